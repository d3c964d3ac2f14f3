/*
 * Holds one mutable static default count, initially 5.
 */
package common;

public class CommonDefaults {
	public static int defaultCount = 5;
}
