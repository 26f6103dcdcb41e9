// Stand-in for the installer's query API: lookups in the Vector of inputs handed to a query.
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiixVectorOps {
  /** Index of the input element named name, -1 when there is none. */
  public static int vectIndexOf(Vector source, String name) {
    for (int i = 0; i < source.size(); i++) {
      Object element = source.elementAt(i);
      if (element instanceof OiilActionInputElement
          && name.equals(((OiilActionInputElement) element).getName()))
        return i;
    }
    return -1;
  }
}
