/*
 * Runs kfod from a given Oracle home with op=insts and returns pairs of fields: for each output
 * line with at least two tokens, its last token and then the one before it. performQuery reads
 * orahome_path through retItem, builds the command for the platform ID, runs it through
 * RunLocalUnixCommand and splits lines with splitString. Only the listed platform IDs run
 * anything. An unlisted ID, a kgxgncin line, or ORA- in the second entry gives null.
 */
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class GetASMOHAndSID implements OiilQuery {
  public static String SOLKFOD  = "kfod n=true ";
  public static String LINUXKFOD  = "kfod n=true ";
  public static String WINKFOD  = "kfod.exe \" nohdr=true ";

  public String pathname = "";

  /**
   * Splits on any separator character, skipping empty tokens and trimming each one; input with no
   * tokens gives a zero-length array.
   */
  private String[] splitString (String Source, String separator) {
    StringTokenizer strtok = new StringTokenizer(Source, separator);
    String retArr[] = new String[strtok.countTokens()];
    int i = 0;
    while (strtok.hasMoreTokens()) {
      retArr[i] = strtok.nextToken().trim();
      i++;
    }
    return retArr;
  }

  @SuppressWarnings("unchecked")
  public Object performQuery (Vector arg) throws OiilQueryException {

    String retVal[] = null;
    String command  = "";

    String orahome  = (String)retItem(arg,"orahome_path");

    // A trailing separator is added only to a non-empty home that lacks one.
    if(orahome != null && !orahome.equals("") && !orahome.endsWith(File.separator))
      orahome = orahome + File.separator;

    OiixPlatform platform = new OiixPlatform();
    int platID = platform.getCurrentPlatform();
    // IDs outside this list skip to the final return with retVal still null.
    if(platID == 453 ||
       platID == 23  ||
       platID == 173 ||
       platID == 267 ||
       platID == 610 ||
       platID == 197 ||
       platID == 2   ||
       platID == 912 ||
       platID == 233 ||
       platID == 208 ||
       platID == 46  ) {


       // Sent to the child process for the non-kfod.exe IDs; the kfod.exe branch replaces it with
       // null.
       String[] env = {"ORACLE_HOME=" + orahome};
       if(platID == 453 ||
                    platID == 23  ||
                    platID == 173 ||
                    platID == 267 ||
                    platID == 610 ||
                    platID == 197 ||
                    platID == 2
        ) {
            String argument = " op=insts";
            command = orahome + File.separator + "bin" + File.separator + SOLKFOD + argument;
        }
        // ID 46 uses LINUXKFOD, which holds the same text as SOLKFOD, so it builds the same
        // command as the group above.
        if(platID == 46) {
              String argument = " op=insts";   
              command = orahome + File.separator + "bin" + File.separator + LINUXKFOD + argument;
        }
                
        // The leading double quote before the home path is closed inside WINKFOD, after kfod.exe.
        if(platID == 912 ||
                    platID == 233 ||
                    platID == 208){
                        env = null;

                        String argument = " op=insts";
                        command = "\"" + orahome + File.separator + "bin" + File.separator + WINKFOD + argument;
        }

        RunLocalUnixCommand commandObject = new RunLocalUnixCommand (command, env, platID);
                String lines[]  = commandObject.outStore;
                String tokens[] = null;
                int    tokenLen = 0;

      

        // Room for two entries per line; a line with fewer than two tokens leaves trailing nulls.
        // Example: the tokens a b c give c, then b.
        retVal = new String[lines.length * 2];

        // a kgxgncin error discards the whole result
        int rIdx = 0;
        for(int j=0;j < lines.length;j++) {
                if(lines[j].indexOf("kgxgncin") != -1) {
                  retVal = null;
                  break;
                }
                tokens = splitString(lines[j].trim()," ");
                tokenLen = tokens.length;
                if(tokenLen >= 2) {
                  retVal[rIdx++]= tokens[tokenLen-1];
                  retVal[rIdx++]= tokens[tokenLen-2];
                }
        }

        // display retVal as null if there is a ORA- error
        if(retVal != null && retVal.length > 1 && retVal[1] != null && retVal[1].indexOf("ORA-") >= 0 ){
          // Index 1 is the second-to-last token of the first line that had two or more tokens.
          retVal = null;
        }

        return retVal;
  }
  // Reached only for unlisted platform IDs, so the result is null.
  return(retVal);
  }

  /**
   * Returns the object of the element found for key s, or null when vectIndexOf reports -1.
   */
  public Object retItem(Vector source, String s) {
    int idx = OiixVectorOps.vectIndexOf(source, s);
    if(idx == -1)
      return null;
    OiilActionInputElement aie = (OiilActionInputElement) source.elementAt(idx);
    return aie.getObject();
  }

  /**
   * Queries once with a fixed home path and prints each slot, or prints "returned null".
   */
  @SuppressWarnings("unchecked")
  public static void main (String[] args) {
    GetASMOHAndSID gp = new GetASMOHAndSID();
    Vector inp = new Vector();
    inp.addElement(new OiilActionInputElement("orahome_path", "/private/qatest/qauser/asmtest"));
    String[] retVal = null;
    try {
      retVal = (String[])gp.performQuery(inp);
      int i=0;
      if(retVal == null)
        System.out.println("returned null");
      else
        for(i=0;i<retVal.length;i++)
          System.out.println(retVal[i]);
    }
    catch(OiilQueryException q) {
      System.out.println(q.getMessage());
    }
  }
}
