/*
 * Keeps the queries' message texts in an in-memory ListResourceBundle and returns them by key.
 */
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/** Text resources of the queries. */
public class OiQueryFileRes {
  private static final ResourceBundle bundle = new ListResourceBundle() {
    protected Object[][] getContents() {
      return new Object[][] {
        {"SetPermissionException_desc", "Could not set the execute permission on kfod."},
      };
    }
  };

  /**
   * A key not in the table makes getString throw MissingResourceException.
   */
  public static String getString (String key) {
    return bundle.getString(key);
  }
}
