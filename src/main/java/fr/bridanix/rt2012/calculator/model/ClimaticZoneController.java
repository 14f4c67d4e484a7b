package fr.bridanix.rt2012.calculator.model;

import android.content.res.Resources;

import fr.bridanix.rt2012.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * @class ClimaticZoneController defines different 
 * interface methods to get climatic zone data.
 * 
 */
public class ClimaticZoneController {

	private ClimaticZone[] climaticZones;
	private String[] departements;
	private Resources resources;
	
	public ClimaticZoneController(Resources resources) {
		setResources(resources);
	}
	
	private Resources getResources() {
		return resources;
	}
	
	public void setResources(Resources resources) {
		this.resources = resources;
	}
	
	/**
	 * Retrieve and create climatic zone array.
	 * 
	 * @return All climatic zone array
	 * @warning Needs to be initialized with setResources function.
	 *          Can be null if error occurs.
	 */
	public ClimaticZone[] getClimaticZones() {
		// Parsed once and cached. A failed load leaves the field null, so the next call tries
		// again.
		if (climaticZones == null) {
			try (InputStream inputStream = getResources().openRawResource(R.raw.climatic_zones)) {
				JsonParser parser = new JsonFactory().createJsonParser(inputStream);
				ObjectMapper mapper = new ObjectMapper();
				// The anonymous TypeReference subclass keeps the array element type, which Jackson
				// needs to build ClimaticZone objects.
				climaticZones = mapper.readValue(parser, new TypeReference<ClimaticZone[]>(){});
			} catch(Exception e) {
				// climaticZones stays null on failure, and the trace is printed
				e.printStackTrace();
			}
		}
		return climaticZones;
	}
	
	/**
	 * Retrieve the different Departement inside the climatic zone array.
	 * 
	 * @return All localisations inside list
	 * @warning Need climatic zone array in order to build departement array.
	 *          Can be null if error occured or if climatic zone is empty.
	 */
	public String[] getDepartements() {
		// Cached once built. An empty or failed zone list leaves it null and retries on the next
		// call.
		if (departements == null) {
			ClimaticZone[] climaticZones = getClimaticZones();
			if (climaticZones != null && climaticZones.length > 0) {
				List<String> localisations = new ArrayList<String>(climaticZones.length);
				// One entry per zone in the same order, duplicates included, so departements[i]
				// belongs to climaticZones[i].
				for (ClimaticZone climaticZone : climaticZones) {
					localisations.add(climaticZone.getLocalisation());
				}
				departements = localisations.toArray(new String[0]);
			}
		}
		return departements;
	}
}
