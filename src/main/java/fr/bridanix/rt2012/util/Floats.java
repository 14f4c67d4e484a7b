/*
 * Truncates a float toward zero to hundredths, e.g. 3.149f gives 3.14.
 */
package fr.bridanix.rt2012.util;

public class Floats {
    public static float withTwoDecimal(float originalValue) {
      int truncatedHundredths = (int) (originalValue * 100);
      return truncatedHundredths / 100f;
    }
}
