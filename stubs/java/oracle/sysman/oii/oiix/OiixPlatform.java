// Stand-in for the installer's query API: the platform id of this machine.
package oracle.sysman.oii.oiix;

public class OiixPlatform {
  /** 912 (Windows) where os.name starts with Windows, else 46 (Linux). */
  public int getCurrentPlatform() {
    return System.getProperty("os.name", "").startsWith("Windows") ? 912 : 46;
  }
}
