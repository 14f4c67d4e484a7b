/*
 * Plain data pair linking a location label to its climatic zone code. The no-argument constructor
 * and setters let Jackson's ObjectMapper fill instances when ClimaticZoneController reads the
 * climatic zones JSON.
 */
package fr.bridanix.rt2012.calculator.model;

/**
 * @class ClimaticZone represents a Zone with its 
 * associate localisation.
 * 
 */
public class ClimaticZone {
	private String localisation;
	private String climaticZone;
	
	public ClimaticZone() {
	}
	
	public ClimaticZone(String localisation, String climaticZone) {
		setLocalisation(localisation);
		setClimaticZone(climaticZone);
	}
	
	public String getLocalisation() {
		return localisation;
	}
	
	public void setLocalisation(String localisation) {
		this.localisation = localisation;
	}
	
	public String getClimaticZone() {
		return climaticZone;
	}
	
	public void setClimaticZone(String climaticZone) {
		this.climaticZone = climaticZone;
	}
}
