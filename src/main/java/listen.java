/*
 * Handles every action from the window by comparing the action command to fixed label strings and
 * running the matching branch: encrypt the plain text area, decrypt the encrypted one, generate,
 * import or export a key, show the about box, or quit. It owns a separate jRead instance, which
 * the constructor loads from the first line of the file "key"; a missing or blank file only shows
 * an error and leaves that key empty. A generated or imported key replaces the in-memory key at
 * once, and the user is then asked whether to also overwrite the local file.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.NoSuchElementException;
import java.util.Scanner;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class listen implements ActionListener
{

    /**
     * Holds a generated or imported key only until it has been written out; each branch sets it
     * back to null afterwards.
     */
    private String key = null;
    private int reply = -1;
    String usrInput;
    /**
     * A single chooser is reused for import and export, so it opens in the last directory it was
     * in.
     */
    JFileChooser browser = new JFileChooser();
    jRead mcp = new jRead();

    listen()
    {
        Scanner keyText = null;
        try
        { // get the key from /key
            File readKey = new File("key");
            keyText = new Scanner(readKey);
            String key = keyText.nextLine();
            keyText.close();
            mcp.changeKey(key);
            key = null;
        } catch (FileNotFoundException e)
        {
            JOptionPane.showMessageDialog(null, "The File could not be read!",
                    "Error!", JOptionPane.ERROR_MESSAGE);
            System.err.println("Could not read from the file!");

        } catch (NoSuchElementException e)
        {
            keyText.close();
            JOptionPane.showMessageDialog(null, "Key File Blank!",
                    "Can't read file!", JOptionPane.ERROR_MESSAGE);
        }

    }

    @Override
    public void actionPerformed(ActionEvent did)
    {
        if (did.getActionCommand().equals("Encrypt"))
        {
            // Wraps the cipher text in angle brackets. When the checkbox is cleared, "13" follows
            // the "<"; decrypt recognises that marker and strips it along with the last character,
            // so "<13Ab>" decrypts "Ab".
            GUI.setEncrypt("<" + (GUI.getHideLbl() ? "" : "13")
                    + mcp.encrypt(GUI.getPlain(), GUI.getPass()) + ">");

        }
        if (did.getActionCommand().equals("Decrypt"))
        {
            GUI.setPlain(mcp.decrypt(GUI.getEncrypt(), GUI.getPass()));
        }
        if (did.getActionCommand().equals("Generate New Key"))
        {
            String sKeyLen = JOptionPane.showInputDialog("Key File Length:  "
                    + "(250+ suggested) :");
            if (sKeyLen == null)
            {
                return; // dialog cancelled
            }
            int keyLen;
            try
            {
                // Non-numeric text and values below 1 both fall back to a 20-character key.
                keyLen = Integer.valueOf(sKeyLen);
            } catch (NumberFormatException e)
            {
                keyLen = 20;
            }
            if (keyLen < 1)
            {
                keyLen = 20;
            }
            // mkKey already installs the key in mcp; changeKey repeats that, and the returned
            // string is kept only so it can be written to the file.
            key = mcp.mkKey(keyLen);
            mcp.changeKey(key);
            reply = JOptionPane.showConfirmDialog(null, "Overwrite Local key file?",
                    "Key Loaded into memory!", JOptionPane.YES_NO_OPTION);
            if (reply == JOptionPane.YES_OPTION)
            {
                try
                {
                    PrintWriter mkKey;
                    mkKey = new PrintWriter("key");
                    mkKey.println(key);
                    mkKey.close();
                    key = null;
                    JOptionPane.showMessageDialog(null, "Done!",
                            "Local Key file overwritten!",
                            JOptionPane.PLAIN_MESSAGE);

                } catch (FileNotFoundException e1)
                {
                    JOptionPane.showMessageDialog(null,
                            "Key File I/O Error",
                            "Could not write file!",
                            JOptionPane.ERROR_MESSAGE);
                    key = null;
                    e1.printStackTrace();
                    // A failed write of the local key file ends the program with status 1, even
                    // though the new key is already loaded.
                    System.exit(1);
                }

                key = null;

            }
            key = null;
        }
        if (did.getActionCommand().equals("Import Key"))
        {
            int returnVal = browser.showOpenDialog(null);
            if (returnVal != JFileChooser.APPROVE_OPTION)
            {
                return; // no file chosen
            }
            usrInput = browser.getSelectedFile().getPath();
            Scanner keyText = null;
            try
            {
                File readKey = new File(usrInput);
                keyText = new Scanner(readKey); // get the key
                key = keyText.nextLine();
                keyText.close();
                // The key is installed before the overwrite question, so answering No still uses
                // it for this session.
                mcp.changeKey(key);
                reply = JOptionPane.showConfirmDialog(null,
                        "Overwrite Local key file?",
                        "Key Loaded into memory!",
                        JOptionPane.YES_NO_OPTION);
                if (reply == JOptionPane.YES_OPTION)
                {
                    try
                    {
                        PrintWriter mkKey;
                        mkKey = new PrintWriter("key");
                        mkKey.println(key);
                        mkKey.close();
                        key = null;
                        JOptionPane.showMessageDialog(null, "Done!",
                                "Local Key file overwritten!",
                                JOptionPane.PLAIN_MESSAGE);

                    } catch (FileNotFoundException e1)
                    {
                        JOptionPane.showMessageDialog(null,
                                "Key File I/O Error",
                                "Could not write file!",
                                JOptionPane.ERROR_MESSAGE);
                        key = null;
                        e1.printStackTrace();
                        System.exit(1);
                    }

                    key = null;

                }
                key = null;
            } catch (FileNotFoundException e)
            {
                JOptionPane.showMessageDialog(null, "The File could not be read!",
                        "Error!", JOptionPane.ERROR_MESSAGE);
                System.err.println("Could not read from the file!");
            } catch (NoSuchElementException e)
            {
                // Reached when the chosen file has no line, because nextLine throws before the key
                // is changed, so the previous key stays in use.
                keyText.close();
                JOptionPane.showMessageDialog(null, "Key File Blank!",
                        "Can't read file!", JOptionPane.ERROR_MESSAGE);
            }
        }

        if (did.getActionCommand().equals("Export Key"))
        {
            int returnVal = browser.showSaveDialog(null);
            if (returnVal != JFileChooser.APPROVE_OPTION)
            {
                return; // no file chosen
            }
            usrInput = browser.getSelectedFile().getPath();
            // exportKey writes mcp's current key followed by a line break. Its success flag is not
            // shown to the user; on failure it only prints a stack trace.
            mcp.exportKey(usrInput);

        }
        if (did.getActionCommand().equals("About"))
        {
            JOptionPane.showMessageDialog(null,
                    "By SampleDev\nhttp://project.example/",
                    "jKeyCrypt v1.3.2", JOptionPane.INFORMATION_MESSAGE);
        }
        if (did.getActionCommand().equals("Quit"))
        {
            System.exit(0);
        }
    }

}
