/*
 * Fires Encrypt and Decrypt action events at listen and reads results back from static GUI fields,
 * with no window shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.PrintWriter;

import org.junit.Test;

public class listenTest
{

    private static void press(listen hear, String button)
    {
        hear.actionPerformed(new ActionEvent(hear, ActionEvent.ACTION_PERFORMED, button));
    }

    @Test
    public void encryptThenDecryptInTheWindow() throws Exception
    {
        // The relative path writes the key into the process working folder before listen is
        // created.
        PrintWriter writeKey = new PrintWriter("key"); // Surefire's working folder, under target/
        writeKey.println("q7Zr!x2Lm");
        writeKey.close();
        listen hear = new listen();
        String text = "first line\nsecond line";
        GUI.pass.setText("pw");

        GUI.setPlain(text);
        press(hear, "Encrypt");
        String code = GUI.getEncrypt();
        assertTrue(code, code.startsWith("<") && code.endsWith(">") && code.length() > 2);
        // The plaintext is cleared so only Decrypt can refill it.
        GUI.setPlain("");
        press(hear, "Decrypt");
        assertEquals(text, GUI.getPlain());

        GUI.hideLbl.setSelected(false);
        press(hear, "Encrypt");
        // With hideLbl cleared, the same text and password give the earlier code with "13"
        // inserted after '<', and it still decodes.
        assertEquals("<13" + code.substring(1), GUI.getEncrypt());
        GUI.setPlain("");
        press(hear, "Decrypt");
        assertEquals(text, GUI.getPlain());
    }
}
