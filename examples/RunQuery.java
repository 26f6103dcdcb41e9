/*
 * Loads the query class named by the first argument and builds its input Vector from the remaining
 * name=value arguments. It then runs performQuery and prints each returned string, or a note when
 * the result is null.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;

/**
 * Does the installer's part for one query:
 * java -cp target/classes examples/RunQuery.java QueryClass name=value ...
 */
public class RunQuery {
  @SuppressWarnings("unchecked")
  public static void main (String[] args) throws Exception {
    OiilQuery query = (OiilQuery) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    Vector inp = new Vector();
    for (int i = 1; i < args.length; i++) {
      int eq = args[i].indexOf('=');
      // Splits at the first '=', so a=b=c gives name a and value b=c.
      inp.addElement(new OiilActionInputElement(args[i].substring(0, eq), args[i].substring(eq + 1)));
    }
    // The cast needs performQuery to return a String[] or null.
    String[] retVal = (String[]) query.performQuery(inp);
    if (retVal == null)
      System.out.println("returned null");
    else
      for (String s : retVal)
        System.out.println(s);
  }
}
