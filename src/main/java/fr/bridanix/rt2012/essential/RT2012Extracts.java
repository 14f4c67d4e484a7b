/*
 * Loads the array of extracts from a JSON raw resource on first request and caches it. Any read or
 * parse failure is printed and leaves the cache null, so the call returns null and the next call
 * tries again.
 */
package fr.bridanix.rt2012.essential;

import android.content.res.Resources;

import fr.bridanix.rt2012.R;

import java.io.InputStream;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class RT2012Extracts {

	private Resources mResources;
	private RT2012Extract[] mRT2012Extracts;
	
	public RT2012Extracts(Resources resources){
		setResources(resources);
	}

	private Resources getResources() {
		return mResources;
	}

	public void setResources(Resources resources) {
		mResources = resources;
	}
	
	public RT2012Extract[] getRt2012Extracts() {
		if (mRT2012Extracts == null){
			try (InputStream resourceAsStream = getResources().openRawResource(R.raw.rt2012extracts)) {
				JsonParser jsonParser = new JsonFactory().createJsonParser(resourceAsStream);
				ObjectMapper mapper = new ObjectMapper();
				// The TypeReference subclass lets the mapper produce an array of RT2012Extract
				// rather than generic maps.
				mRT2012Extracts = mapper.readValue(jsonParser, new TypeReference<RT2012Extract[]>() { });
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return mRT2012Extracts;
	}


}
