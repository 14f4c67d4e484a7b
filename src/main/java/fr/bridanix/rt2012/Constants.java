package fr.bridanix.rt2012;

/**
 * This is the companion constants class.
 */
public abstract class Constants {

    /**
     * Preference keys telling whether the calculator and the simulation hints were shown.
     */
    public static String KEY_PREF_FIRST_TIME_CALC = "first_time_calc";
    public static String KEY_PREF_FIRST_TIME_SIMUL = "first_time_simul";

}
