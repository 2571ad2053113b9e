/*
 * Runs jKeyCrypt end to end as a child JVM whose working folder is a per-test temporary folder,
 * with its error output merged into standard output. One-shot tests pass command-line arguments
 * and read everything the child prints until it exits. The interactive test starts "-nogui" and
 * writes menu answers to the child's stdin, scanning its output for marker text before each next
 * step. The "key" file in the temp folder is the shared state: tests seed it, read it back through
 * key(), and check its length or contents after each menu command. @After destroys each child
 * process.
 */
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * Runs the program as its user does: a separate java process in a temp folder.
 */
public class jKeyCryptTest
{

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Process run;
    private PrintWriter in;
    private BufferedReader out;

    private void start(String... args) throws Exception
    {
        // The folder or jar that jKeyCrypt was loaded from, so the child runs the same compiled
        // classes.
        String classes = new File(jKeyCrypt.class.getProtectionDomain().getCodeSource()
                .getLocation().toURI()).getPath();
        // Uses the running JVM's own java executable, and forces UTF-8 to match the reader and
        // writer wrapped around the child's streams.
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home")
                + "/bin/java", "-Dfile.encoding=UTF-8", "-cp", classes, "jKeyCrypt"));
        cmd.addAll(Arrays.asList(args));
        // Merging error output lets type() find markers printed on either stream.
        run = new ProcessBuilder(cmd).directory(folder.getRoot()).redirectErrorStream(true).start();
        in = new PrintWriter(run.getOutputStream(), true, UTF_8);
        out = new BufferedReader(new InputStreamReader(run.getInputStream(), UTF_8));
    }

    @After
    public void stop()
    {
        run.destroy();
    }

    /*
     * types the lines, then reads the output up to the first line holding the marker
     */
    private String type(String lines, String marker) throws IOException
    {
        // print does not trigger the writer's autoflush, so the flush is what actually sends the
        // text.
        in.print(lines);
        in.flush();
        String line;
        // Non-matching lines are consumed and dropped; if the child exits first, readLine returns
        // null and the assertion below fails.
        while ((line = out.readLine()) != null)
        {
            if (line.contains(marker))
            {
                return line;
            }
        }
        throw new AssertionError("no \"" + marker + "\" in the output");
    }

    private String key() throws IOException
    {
        return Files.readAllLines(new File(folder.getRoot(), "key").toPath(), UTF_8).get(0);
    }

    private void encryptThenDecrypt() throws IOException
    {
        // "&done" ends the multi-line plaintext, and the matched line carries the code after its
        // label.
        String code = type("e\npw\nline one\nline two\n&done\n", "Encoded as <");
        // Keeps the code from '<' onward so it can be typed back to decrypt.
        code = code.substring(code.indexOf('<'));
        assertEquals("Decoded as :line one", type("d\n" + code + "\npw\n", "Decoded as :"));
        assertEquals("line two", out.readLine());
    }

    private String oneShot(String... args) throws Exception
    {
        start(args);
        // readAllBytes returns only once the child closes its output, which here means it has
        // exited.
        return new String(run.getInputStream().readAllBytes(), UTF_8);
    }

    @Test(timeout = 60000)
    public void oneShotCommands() throws Exception
    {
        Files.write(new File(folder.getRoot(), "key").toPath(), "xPxIRq\n".getBytes(UTF_8));
        Pattern encoded = Pattern.compile("Encoded as <(.+)>\n");
        Matcher code = encoded.matcher(oneShot("-e", "pw", "hello world"));
        assertTrue(code.find());
        assertTrue(oneShot("-d", "pw", "<" + code.group(1) + ">").contains("Decoded as <hello world\n"));

        code = encoded.matcher(oneShot("-e", "hello world"));
        assertTrue(code.find());
        assertTrue(oneShot("-d", code.group(1)).contains("Decoded text: <hello world\n"));

        assertTrue(oneShot("-e").contains("In correct arguments"));
    }

    @Test(timeout = 60000)
    public void typedCommands() throws Exception
    {
        File other = folder.newFile("other");
        Files.write(other.toPath(), "Zy9!kQ\n".getBytes(UTF_8));
        start("-nogui");

        // Answering y and 30 at startup creates a 30-character key before the main menu appears.
        type("y\n30\n", "Do you want to (e)ncrypt");
        assertEquals(30, key().length());
        encryptThenDecrypt();

        type("i\n" + other + "\no\n", "Overwrote local key file.");
        assertEquals("Zy9!kQ", key());
        encryptThenDecrypt();

        type("g\n40\no\n", "Overwrote local key file.");
        assertEquals(40, key().length());
        encryptThenDecrypt();

        File exported = new File(folder.getRoot(), "exported");
        // Waiting for the next menu prompt ensures the export has finished before the file is
        // compared.
        type("x\n" + exported + "\n", "Exporting your key file to:");
        type("", "(m)ore or (q)uit");
        assertEquals(key(), Files.readAllLines(exported.toPath(), UTF_8).get(0));
        String kept = key();
        // Exporting into a folder that does not exist, then giving a non-numeric length, must
        // leave the session usable and the key unchanged.
        type("x\n" + new File(folder.getRoot(), "missing/key") + "\n", "Exporting your key file to:");
        type("g\nabc\ns\n", "(s)ingle session"); // a length that is not a number
        encryptThenDecrypt();
        assertEquals(kept, key());

        in.println("q");
        // q must end the program with exit status 0.
        assertEquals(0, run.waitFor());
    }
}
