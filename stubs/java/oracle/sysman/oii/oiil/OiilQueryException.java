// Stand-in for the installer's query API: the error a query reports to the installer.
package oracle.sysman.oii.oiil;

public class OiilQueryException extends Exception {
  public OiilQueryException(String message) {
    super(message);
  }
}
