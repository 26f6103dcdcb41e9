import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a local command and keeps the lines it writes to standard output in outStore.
 * A String command goes through the platform's shell; a String[] command runs as it is.
 * env is as Runtime.exec's envp: null keeps this process's environment.
 */
public class RunLocalUnixCommand {
  public String[] outStore = new String[0];

  public RunLocalUnixCommand (String command, int platID) {
    this(command, null, platID);
  }

  public RunLocalUnixCommand (String command, String[] env, int platID) {
    this(shellCommand(command, platID), env, platID);
  }

  public RunLocalUnixCommand (String[] command, String[] env, int platID) {
    Process p;
    try {
      p = Runtime.getRuntime().exec(command, env);
    }
    catch (IOException e) {
      return;
    }
    final InputStream err = p.getErrorStream();
    Thread drain = new Thread() {
      public void run() {
        byte[] buf = new byte[1024];
        try {
          while (err.read(buf) != -1) ;
        }
        catch (IOException e) {
        }
      }
    };
    drain.start();
    List<String> lines = new ArrayList<String>();
    try {
      p.getOutputStream().close();
      BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String line;
      while ((line = out.readLine()) != null)
        lines.add(line);
      out.close();
      p.waitFor();
      drain.join();
    }
    catch (Exception e) {
    }
    outStore = lines.toArray(new String[lines.size()]);
  }

  private static String[] shellCommand (String command, int platID) {
    if(platID == 912 ||
       platID == 233 ||
       platID == 208)
      return new String[] {"cmd", "/c", command};
    return new String[] {"/bin/sh", "-c", command};
  }
}
