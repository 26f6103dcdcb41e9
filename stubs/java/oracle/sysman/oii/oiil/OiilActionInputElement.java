// Stand-in for the installer's query API: one named input that the installer hands a query.
package oracle.sysman.oii.oiil;

public class OiilActionInputElement {
  private final String name;
  private final Object value;

  public OiilActionInputElement(String name, Object value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public Object getObject() {
    return value;
  }
}
