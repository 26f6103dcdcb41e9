/*
 * Runs sqlplus from a given Oracle home as sysdba with a SQL script from the installer's native
 * library directory, and returns its output lines, or null on error. performQuery builds the
 * command as an argument array, passes ORACLE_HOME and ORACLE_SID in the child environment and
 * runs it through RunLocalUnixCommand. Output is upper-cased on three platform IDs and then
 * filtered by line count.
 */
import java.io.File;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class GetInstancesUsingASM implements OiilQuery {

  @SuppressWarnings("unchecked")
  public Object performQuery (Vector arg) throws OiilQueryException {
    String retVal[] = null;
    String SQL_FILE =  "get_instances_using_asm.sql";
    String command[]=new String[4];
    // An unset property leaves pathname empty, so the script is referenced by its bare file name.
    String pathname = System.getProperty("oracle.installer.NatLibDir");
    if(pathname == null)
            pathname = "";

    String orasid   = (String)retItem(arg,"orahome_sid");
    String orahome  = (String)retItem(arg,"orahome_path");


    command[0] = orahome + File.separator + "bin" + File.separator + "sqlplus";
    command[1] = "-s";
    command[2] = "/ as sysdba";
    // No separator is added here, so the script name is joined directly to the property value.
    command[3] = "@" + pathname + SQL_FILE;


    OiixPlatform platform = new OiixPlatform();
    int platID = platform.getCurrentPlatform();

    // The trailing separator is removed only for ORACLE_HOME; the sqlplus path was already built
    // from the unchanged value.
    if(orahome.endsWith(File.separator))
      orahome = orahome.substring(0,orahome.length()-1);

    String[] env = {"ORACLE_HOME=" + orahome, "ORACLE_SID=" + orasid};

    RunLocalUnixCommand commandObject = new RunLocalUnixCommand (command, env, platID);
    String lines[]  = commandObject.outStore;


      // upper-case the output on Windows
      if(platID == 912 ||
         platID == 233 ||
         platID == 208) {
           for(int i=0;i<lines.length;i++)
             lines[i]  = lines[i].toUpperCase();
      }


    // No output lines give null.
    if(lines != null && lines.length==0)
      return null;

    // A single line is returned untrimmed, unless it contains ORA-, in which case the result is
    // null.
    if(lines != null && lines.length==1) {
      retVal = new String[lines.length];
      retVal[0] = lines[0];
      if(retVal[0].indexOf("ORA-") >= 0)
        return null;
      return retVal;
    }
      // skip the first output line
      retVal = new String[lines.length -1];
      for(int j=0;j < retVal.length;j++) {
        retVal[j] = lines[j+1].trim();
        if(retVal[j].indexOf("ORA-") >= 0)
          return null;
      }

    return retVal;
  } //performQuery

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
   * Queries once with a fixed home and SID, and prints only the first entry.
   */
  @SuppressWarnings("unchecked")
  public static void main (String[] args) {
    GetInstancesUsingASM gp = new GetInstancesUsingASM();
    Vector inp = new Vector();
    inp.addElement(new OiilActionInputElement("orahome_path", "/scratch/testuser/orahomes/db10102/"));
    inp.addElement(new OiilActionInputElement("orahome_sid", "+ASM"));
    String[] retVal = null;
    try {
      retVal = (String[])gp.performQuery(inp);
      if(retVal!=null)
        System.out.println(retVal[0]);
      else
        System.out.println("returned null");
    }
    catch(OiilQueryException q) {
      System.out.println(q.getMessage());
    }
  }
}
