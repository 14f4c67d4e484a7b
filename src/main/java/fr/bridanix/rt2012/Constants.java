package fr.bridanix.rt2012;

/**
 * This is the companion constants class.
 */
public abstract class Constants {

    /**
     * Both keys start null, are not final, and nothing here assigns them.
     */
    public static String KEY_PREF_FIRST_TIME_CALC;
    public static String KEY_PREF_FIRST_TIME_SIMUL;

}
