// Stand-in for the installer's query API: the interface through which the installer runs a query class.
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilQuery {
  Object performQuery(Vector arg) throws OiilQueryException;
}
