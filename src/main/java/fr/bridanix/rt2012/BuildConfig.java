package fr.bridanix.rt2012;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
