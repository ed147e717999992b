/*
 * Holds two global static switches that any code can change.
 */
package unnamed;

public class FeatureFlags {

  public static boolean testMode  = false;
  public static boolean debugMode;

}
