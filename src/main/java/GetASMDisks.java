/*
 * Runs the kfod utility kept in the installer's native library directory to list ASM disks,
 * optionally limited by a discovery string, and returns three fields per parsed output line.
 * performQuery sets the pathname field from the oracle.installer.NatLibDir property and builds the
 * command by platform ID. For the first platform group it sets mode 0774 on the executable through
 * setPermission; for ID 912 it first copies msvcr71.dll beside kfod. Lines are split with
 * splitString, and a line containing kgxgncin makes the whole result null.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class GetASMDisks implements OiilQuery {
  public static String SOLKFOD  = "kfod n=true";
  public static String WINKFOD  = "kfod.exe \" nohdr=true ";

  public String pathname = "";

  /**
   * Splits on any character in separator and skips empty tokens; each token is trimmed, and input
   * with no tokens gives a zero-length array.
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
  
  /**
   * Copies src to dst in 1024-byte chunks, overwriting dst; try-with-resources closes both streams
   * even when a read or write throws, and the IOException reaches the caller.
   */
  void copy(File src, File dst) throws IOException {
      try (InputStream in = new FileInputStream(src);
           OutputStream out = new FileOutputStream(dst)) {
          byte[] buf = new byte[1024];
          int len;
          while ((len = in.read(buf)) > 0){
              out.write(buf, 0, len);
          }
      }
  }

  @SuppressWarnings("unchecked")
  public Object performQuery (Vector arg) throws OiilQueryException {

    String retVal[] = null;
    String command  = "";
    // pathname is a field, so each call overwrites it; it ends with a separator, so file names are
    // appended to it directly.
    pathname = System.getProperty("oracle.installer.NatLibDir") + File.separator;
    RunLocalUnixCommand commandObject;

    OiixPlatform platform = new OiixPlatform();
    int platID = platform.getCurrentPlatform();

    String argument = "";

    String discovery_string   = (String)retItem(arg,"discovery_string");


    // A discovery string that already starts with a single quote is only trimmed; any other is
    // trimmed and wrapped, so /dev/rdsk becomes asm_diskstring='/dev/rdsk'. A null or empty value
    // leaves argument empty.
    if(discovery_string!=null && !discovery_string.equals("")){
          if(discovery_string.startsWith("'")){
              argument = " asm_diskstring="+ discovery_string.trim();
          }
          else{
                argument = " asm_diskstring='"+ discovery_string.trim()+"'";
          }
    }  
    if(platID == 453 ||
       platID == 23  ||
       platID == 173 ||
       platID == 267 ||
       platID == 610 ||
       platID == 197 ||
       platID == 2   ||
       platID == 46  ){
      // For these IDs kfod runs straight from pathname, not from an Oracle home's bin directory.
      command = pathname + SOLKFOD + argument;
      setPermission(pathname + SOLKFOD);
    }

    if(platID == 912 ||
       platID == 233 ||
       platID == 208){
      // The double quote opened before pathname is closed inside WINKFOD, after kfod.exe.
      command = "\"" + pathname + WINKFOD + argument;
    }
    
    if(platID == 912 ||
       platID == 233 ||
       platID == 208){
        String libpath = System.getProperty("oracle.installer.library_loc");
        String envp[]={"path="+libpath};

        // Only ID 912 copies the library. A failed copy is reported on standard output and the
        // query goes on.
        try {
            if(platID == 912){
                File file_src = new File(libpath + "\\msvcr71.dll");
                File file_dest = new File(pathname+"msvcr71.dll");
                copy(file_src,file_dest);
            }
         } catch(Exception e) {
              System.out.println("GetASMDisks:Copying Failed for msvcr");
         }

         commandObject = new RunLocalUnixCommand (command, platID);
    }
    else
    {
      commandObject = new RunLocalUnixCommand (command, platID);
    }


    String lines[]     = commandObject.outStore;
    String tokens[]    = null;
    int    tokenLen    = 0;

    // Room for three entries per line; a line with fewer than two tokens leaves trailing nulls.
    // Example: the tokens a b c give c, b, CANDIDATE.
    retVal = new String[lines.length * 3];

    int rIdx = 0;
    for(int j=0;j < lines.length;j++) {
      // A kgxgncin line discards the partial result and ends parsing, so null is returned.
      if(lines[j].indexOf("kgxgncin") != -1) {
        retVal = null;
        break;
      }
      tokens = splitString(lines[j].trim()," ");
      tokenLen = tokens.length;

      // last two columns of each line, marked as candidate
      if(tokenLen >= 2) {
        retVal[rIdx++]= tokens[tokenLen-1];
        retVal[rIdx++]= tokens[tokenLen-2];
        retVal[rIdx++]= "CANDIDATE";
      }
    }
    return retVal;
  } //performQuery

  /**
   * Runs /bin/chmod 0774 on execname and waits for it to finish; any exception, including an
   * interrupted wait, prints a resource message from OiQueryFileRes instead of propagating.
   */
  public static void setPermission(String execname) {
    Runtime rt      = Runtime.getRuntime();
    String command  = "";

    try {
      command = "/bin/chmod 0774 " + execname;
      Process p = rt.exec(command);
      p.waitFor();
    }
    catch (Exception e) {
      System.out.println(OiQueryFileRes.getString("SetPermissionException_desc"));
    }
  }

  /**
   * Returns the object of the element that vectIndexOf finds for key s, or null when it reports
   * -1.
   */
  public Object retItem(Vector source, String s) {
    int idx = OiixVectorOps.vectIndexOf(source, s);
    if(idx == -1)
      return null;
    OiilActionInputElement aie = (OiilActionInputElement) source.elementAt(idx);
    return aie.getObject();
  }
  /**
   * Queries once with a fixed discovery string and prints each slot, or prints "returned null".
   */
  @SuppressWarnings("unchecked")
  public static void main (String[] args) {
    GetASMDisks gp = new GetASMDisks();
    Vector inp = new Vector();
    inp.addElement(new OiilActionInputElement("discovery_string", "/dev/rdsk"));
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
