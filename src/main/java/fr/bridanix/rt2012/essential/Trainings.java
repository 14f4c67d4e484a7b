package fr.bridanix.rt2012.essential;

import android.content.res.Resources;

import fr.bridanix.rt2012.R;

import java.io.InputStream;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class Trainings {
	private Resources mResources;
	private TrainingInformations[] mTrainingInformations;

	public Trainings(final Resources resources) {
		setResources(resources);
	}

	private Resources getResources() {
		return mResources;
	}

	public void setResources(final Resources resources) {
		mResources = resources;
	}

	public TrainingInformations[] getTrainings() {
		// Parsed once and cached. If reading or mapping throws, the field stays null, so this
		// returns null and the next call tries again.
		if (mTrainingInformations == null) {
			// read the raw JSON training resource, closed once parsed or failed
			try (InputStream in = getResources()
						.openRawResource(R.raw.training)) {
				// some Jackson voodoo to get the ObjectMapper that will
				// do all of the magic for converting json to objects

				JsonParser jp = new JsonFactory().createJsonParser(in);
				ObjectMapper mapper = new ObjectMapper();
				// The anonymous subclass keeps the array element type for Jackson, so each JSON
				// object becomes a TrainingInformations.
				mTrainingInformations = mapper.readValue(jp, new TypeReference<TrainingInformations[]>() {
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mTrainingInformations;
	}
}
