/*
 * Loads the shop list from a JSON raw resource on first request and caches it, then derives a
 * region array parallel to it, so index i in both arrays names the same shop. Both caches last for
 * the life of the object, and setResources only changes the source for a load that has not
 * happened yet.
 */
package fr.bridanix.rt2012.contact;

import android.content.res.Resources;

import fr.bridanix.rt2012.R;

import java.io.InputStream;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Keep all Bridanix shops and provides some tools to manage them.
 *
 */
public class BridanixShops {

	private BridanixShop[] mBridanixShops;
	private String[] mRegions;
	private Resources mResources;

	public BridanixShops(Resources resources) {
		setResources(resources);
	}

	private Resources getResources() {
		return mResources;
	}

	public void setResources(Resources resources) {
		mResources = resources;
	}

	public BridanixShop[] getBridanixShops() {
		if (mBridanixShops == null) {
			// Jackson maps the whole JSON array into shop objects in one pass; on any exception
			// the stack trace is printed and the field stays null, so the next call tries the load
			// again.
			try (InputStream resourceAsStream = getResources().openRawResource(R.raw.bridanix_shops)) {
				JsonParser jsonParser = new JsonFactory().createJsonParser(resourceAsStream);
				ObjectMapper mapper = new ObjectMapper();
				mBridanixShops = mapper.readValue(jsonParser, new TypeReference<BridanixShop[]>() {});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mBridanixShops;
	}

	public String[] getRegions() {
		if (mRegions == null) {
			BridanixShop[] bridanixShops = getBridanixShops();
			mRegions = new String[bridanixShops.length];
			// One entry per shop in file order, with duplicates kept, so two shops in one region
			// give two identical rows.
			for (int i = 0; i < bridanixShops.length; i++) {
				mRegions[i] = bridanixShops[i].getRegion();
			}
		}
		return mRegions;
	}
}
