package fr.bridanix.rt2012.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {
	
	private static final String TAG = "IOUtils";

	/**
	 * readLine drops line terminators, so lines are joined with no separator: "a\nb" gives "ab".
	 * Returns null if reading fails.
	 */
	public static String toString(InputStream inputStream) {
		String inputStreamAsString = null;

		try {
			// BufferedStream can be faster than
			// from directly text file content
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			// For faster access instead using
			// string concatenation, string builders are used
			StringBuilder inputStreamAsStringBuilder =
				new StringBuilder(inputStream.available());
			// available() only sizes the builder initially; it grows as needed.
			String line;
			while((line = bufferedReader.readLine()) != null) {
				inputStreamAsStringBuilder.append(line);
			}
			// Return the final result
			inputStreamAsString = inputStreamAsStringBuilder.toString();

		} catch (IOException e) {

		}
		return inputStreamAsString;
	}

}
