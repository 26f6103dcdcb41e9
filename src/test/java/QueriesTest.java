/*
 * Runs each query through performQuery with name/value inputs like the installer's and compares
 * the returned String[] with fixed expectations from the files under stubs/oracle_home. Results
 * are flat arrays: disks as path, size and status triples, disk groups as name, two sizes and
 * redundancy, and ASM instances as home then SID. Some tests set the oracle.installer.NatLibDir
 * system property, and it stays set for tests that run later in the same JVM.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The four queries as the installer runs them, against the stand-in ORACLE_HOME in stubs/. */
public class QueriesTest {
  static final String HOME = "stubs/oracle_home";

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @SuppressWarnings("unchecked")
  static String[] run(OiilQuery query, String... pairs) throws Exception {
    Vector inp = new Vector();
    // Arguments alternate name then value, so ("orahome_path", HOME) becomes one input element.
    for (int i = 0; i < pairs.length; i += 2)
      inp.addElement(new OiilActionInputElement(pairs[i], pairs[i + 1]));
    return (String[]) query.performQuery(inp);
  }

  @Test
  public void disksAreListedAsCandidates() throws Exception {
    File dir = tmp.newFolder();
    // 3 << 20 is 3,145,728 bytes, and the expected size is "3", so sizes come back in whole units
    // of 2^20 bytes.
    Files.write(new File(dir, "disk1").toPath(), new byte[3 << 20]);
    Files.write(new File(dir, "disk2").toPath(), new byte[5 << 20]);
    System.setProperty("oracle.installer.NatLibDir", HOME + "/bin/");
    assertArrayEquals(new String[] {dir + "/disk1", "3", "CANDIDATE", dir + "/disk2", "5", "CANDIDATE"},
        run(new GetASMDisks(), "discovery_string", dir.getPath()));
  }

  @Test
  public void diskGroupsGiveNameThenSizesAndRedundancy() throws Exception {
    assertArrayEquals(new String[] {"DATA", "10240", "8192", "EXTERN", "FRA", "4096", "3072", "NORMAL"},
        run(new GetASMDiskGroups(), "orahome_path", HOME, "orahome_sid", "+ASM"));
  }

  @Test
  public void asmInstancesGiveHomeThenSid() throws Exception {
    assertArrayEquals(new String[] {HOME, "+ASM"}, run(new GetASMOHAndSID(), "orahome_path", HOME));
  }

  @Test
  public void instancesUsingAsmComeFromTheScript() throws Exception {
    System.setProperty("oracle.installer.NatLibDir", "target/classes/");
    assertArrayEquals(new String[] {"orcl", "sales"},
        run(new GetInstancesUsingASM(), "orahome_path", HOME, "orahome_sid", "+ASM"));
  }

  @Test
  public void kgxgncinGivesNull() throws Exception {
    File home = tmp.newFolder();
    // Only bin is linked, so the programs under HOME still run while nothing else from HOME is
    // present. Both queries must then return null.
    Files.createSymbolicLink(new File(home, "bin").toPath(), new File(HOME, "bin").getAbsoluteFile().toPath());
    assertNull(run(new GetASMOHAndSID(), "orahome_path", home.getPath()));
    assertNull(run(new GetASMDiskGroups(), "orahome_path", home.getPath(), "orahome_sid", "+ASM"));
  }

  @Test
  public void oraErrorGivesNull() throws Exception {
    System.setProperty("oracle.installer.NatLibDir", "target/classes/");
    // The SID +NONE makes both queries return null rather than throw.
    assertNull(run(new GetASMDiskGroups(), "orahome_path", HOME, "orahome_sid", "+NONE"));
    assertNull(run(new GetInstancesUsingASM(), "orahome_path", HOME, "orahome_sid", "+NONE"));
  }

  @Test
  public void programThatCannotStartGivesEmptyResult() throws Exception {
    // For a home with no programs, GetASMOHAndSID returns an empty array but GetInstancesUsingASM
    // returns null.
    assertArrayEquals(new String[0], run(new GetASMOHAndSID(), "orahome_path", "/nonexistent"));
    assertNull(run(new GetInstancesUsingASM(), "orahome_path", "/nonexistent", "orahome_sid", "+ASM"));
  }
}
