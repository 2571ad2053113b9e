/*
 * Entry point: it checks the arguments, loads a key into a jRead instance from the first line of
 * the file named "key" in the working directory, and then runs in one of three modes. With two or
 * three arguments led by -e or -d it encrypts or decrypts once and exits; with -nogui it runs an
 * interactive console loop; otherwise it opens the Swing window. A missing or blank key file is
 * replaced by a generated key before any mode starts. The window builds its own listener, which
 * reads the key file again, so the file is written before the window is created.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.NoSuchElementException;
import java.util.Scanner;

import javax.swing.JOptionPane;

public class jKeyCrypt
{

    /**
     * Holds a key line only briefly; the normal load path clears it right after handing it to the
     * cipher object.
     */
    private static String key = "";
    static int x = 0;
    /**
     * Cleared by a first argument of -nogui; it chooses dialogs or console prompts when the key
     * file is missing or blank, and the console loop or the window at the end of main.
     */
    static boolean gui = true;

    public static void main(String[] args)
    {
        String in = "";
        String resp = "";
        String text = "";
        String pass = "";
        PrintWriter writeKey = null;
        PrintWriter mkKey = null;
        Scanner newText = null;

        Scanner cmd = new Scanner(System.in);
        System.out.println("jKeyCrypt v1.3");
        System.out.println("by SampleDev   \n\n"
                + "https://project.example/\n\n");

        // Cipher object used by every console and one-shot path; its constructor sets the default
        // alphabet, and its key stays empty until changeKey or mkKey runs.
        jRead mcp = new jRead();

        /**
         * first I will deal with the command line stuff
         */
        if (args.length != 0)
        {

            if (args[0].equals("-nogui"))
            {
                System.out.println("Command line mode");
                gui = false;
            }
            // Exits unless there are exactly two or three arguments or the first is -nogui: a lone
            // -e exits here, while -nogui passes with any count; two or three arguments with an
            // unknown first word pass, match neither -e nor -d below, and end in window mode.
            if (args.length != 3 && !args[0].equals("-nogui")
                    && args.length != 2)
            {
                System.out.println("In correct arguments:\n it should be "
                        + "jKeyCrypt.jar (encrypy '-e' /decrypty '-d') passphrase"
                        + "  Text\n example: jKeyCrypt.jar -e password \"hello "
                        + "world\"");
                System.exit(0);
            }
        }

        int reply;
        Scanner keyText = null;
        File readKey = new File("key");

        /**
         * this following section will import a key file from inside the folder
         * with the name 'key'
         */
        try
        {
            // Only the first line of the file is used as the key; a file with no line makes
            // nextLine throw NoSuchElementException, which is handled below.
            keyText = new Scanner(readKey); // get the key
            key = keyText.nextLine();
            keyText.close();
            mcp.changeKey(key);
            key = null;
        } /**
         * if can't find the file, make one
         */
        catch (FileNotFoundException e)
        {
            if (gui)
            {
                // Only a NO answer exits; closing the dialog returns a different code, so a key is
                // generated in that case too.
                reply = JOptionPane.showConfirmDialog(null, "Generate one?",
                        "No key File Found!", JOptionPane.YES_NO_OPTION);
                if (reply == JOptionPane.NO_OPTION)
                {
                    JOptionPane.showMessageDialog(null, "Key File "
                            + "Required!", "Error!", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                }

                try
                {
                    mkKey = new PrintWriter("key");
                    // mkKey both returns the new 250-character key and installs it in mcp, so the
                    // key is in use for this run as well as written to disk.
                    mkKey.println(mcp.mkKey(250));
                    mkKey.close();

                } catch (FileNotFoundException e1)
                {
                    JOptionPane.showMessageDialog(null,
                            "Key File Required!",
                            "Could not write file!",
                            JOptionPane.ERROR_MESSAGE);
                    e1.printStackTrace();
                    System.exit(1);
                }
            }
            if (!gui)
            {
                System.out.println("\nNo key File Found!, Generate one?\n\n"
                        + "(y)es  or (n)o");
                in = "";
                in = cmd.nextLine();
                // Any answer other than y or Y ends the program.
                if (!in.equalsIgnoreCase("y"))
                {
                    System.out.println("We cannot continue without a key file"
                            + ".\nProgram terminated!");
                    System.exit(0);
                }
                try
                {
                    mkKey = new PrintWriter("key");
                    System.out.println("\nKey File Length:  (250+ suggested):");
                    in = "";
                    in = cmd.nextLine();
                    int keyLen;
                    try
                    {
                        // Non-numeric input falls back to 20 characters, and so do zero and
                        // negative numbers: "abc" gives 20, "-5" gives 20, "300" gives 300.
                        keyLen = Integer.valueOf(in);
                    } catch (NumberFormatException e2)
                    {
                        keyLen = 20;
                    }
                    if (keyLen < 1)
                    {
                        keyLen = 20;
                    }
                    mkKey.println(mcp.mkKey(keyLen));
                    mkKey.close();
                } catch (FileNotFoundException e1)
                {
                    System.err.println("Could not write file!");
                    e1.printStackTrace();
                    System.exit(1);
                }
            }
        } /**
         * if it can't read
         */
        catch (NoSuchElementException e1)
        {
            // The file opened but held no line, so the scanner is closed before the file is
            // replaced with a generated key: 250 characters in window mode, 20 in console mode.
            keyText.close();
            if (gui)
            {
                JOptionPane.showMessageDialog(null, "Key File Blank!",
                        "Can't read file!", JOptionPane.ERROR_MESSAGE);
                key = mcp.mkKey(250);
                try
                {
                    writeKey = new PrintWriter("key");
                    writeKey.println(key);
                    writeKey.close();
                    JOptionPane.showMessageDialog(null, "I filled it in for you.",
                            "Temporary File created", JOptionPane.INFORMATION_MESSAGE);
                } catch (FileNotFoundException e2)
                {
                    e2.printStackTrace();
                }
            }
            if (!gui)
            {
                System.out.println("Keyfile Blank!");
                key = mcp.mkKey(20);
                try
                {
                    writeKey = new PrintWriter("key");
                    writeKey.println(key);
                    writeKey.close();
                    System.out.println("I filled it in for you.\nTemporary File created");
                } catch (FileNotFoundException e2)
                {
                    e2.printStackTrace();
                }
                e1.printStackTrace();
            }
        }

        // One-shot mode takes the arguments as flag, passphrase, text, so -e secret "hello"
        // encrypts "hello" with the passphrase "secret". The printed code has no "13" marker, and
        // decrypt strips surrounding angle brackets only when both are present.
        if (args.length == 3)
        {
            if (args[0].equals("-e"))
            {
                System.out.println("\nEncoded as <" + mcp.encrypt(args[2], args[1])
                        + ">\nthe begining '<' and ending '>' are not part of the code, "
                        + "But copy everyting that's inside.\n\n");
                System.exit(0);
            }
            if (args[0].equals("-d"))
            {
                System.out.println("\nDecoded as <" + mcp.decrypt(args[2], args[1])
                        + "\n");
                System.exit(0);
            }
        }
        // Two arguments mean no passphrase: the empty string makes the cipher skip the passphrase
        // shift, so only the key is applied.
        if (args.length == 2)
        {
            if (args[0].equals("-e"))
            {
                System.out.println("\nEncoded as <" + mcp.encrypt(args[1], "")
                        + ">\nthe begining '<' and ending '>' are not part of the code, "
                        + "But copy everyting that's inside.\n\n");
                System.exit(0);
            }
            if (args[0].equals("-d"))
            {
                System.out.println("\nDecoded text: <" + mcp.decrypt(args[1], "")
                        + "\n");
                System.exit(0);
            }
        }

        //Command line mode
        if (!gui)
        {
            System.out.println("Do you want to (e)ncrypt text or (d)ecrypt text? "
                    + "or (m)ore options?\nType e or d or m, then press enter");
            // Each pass reads one command line and compares it case-insensitively; q ends the
            // program through System.exit inside the loop, and an unrecognised line just reprints
            // the prompt.
            while (!in.equalsIgnoreCase("q"))
            {
                in = cmd.nextLine();
                if (in.equalsIgnoreCase("m"))
                {
                    System.out.println("type: i  to import a key file!");
                    System.out.println("type: x  to export your key file!");
                    System.out.println("type: g  to generate a new key file!");
                }
                if (in.equalsIgnoreCase("i"))
                {
                    System.out.println("\n Please type the path to the file you wish to import:");
                    resp = cmd.nextLine();
                    try
                    {
                        readKey = new File(resp);
                        keyText = new Scanner(readKey); // get the key
                        // The file's first line is installed as the key before the overwrite
                        // question, so choosing a single session still switches keys for the rest
                        // of the run.
                        key = keyText.nextLine();
                        keyText.close();
                        mcp.changeKey(key);
                        System.out.println("new key imported, Would you like to overwrite\n "
                                + "your old key file? or just use the key for this session only?");
                        resp = "";
                        // Asks again until o or s is typed, in either case.
                        while (!resp.equalsIgnoreCase("o") && !resp.equalsIgnoreCase("s"))
                        {
                            System.out.println("\n (o)verwrite? or (s)ingle session");
                            resp = cmd.nextLine();
                        }
                        if (resp.equalsIgnoreCase("o"))
                        {
                            writeKey = new PrintWriter("key");
                            writeKey.println(key);
                            writeKey.close();
                            System.out.println("Overwrote local key file.");
                        }

                    } catch (FileNotFoundException e2)
                    {
                        // Also reached when the local key file cannot be written during an
                        // overwrite, because that PrintWriter sits inside the same try.
                        System.err.println("Could not open file:\n" + resp);
                        e2.printStackTrace();
                        System.err.println("\n Key not imported, will proccede with old key");

                        System.out.println("\n(e)ncrypt text or (d)ecrypt text or (m)ore (q)uit");
                    } catch (NoSuchElementException e2)
                    {
                        keyText.close();
                        System.err.println("Keyfile Blank!\n Key not imported, will proccede with old key");
                    }

                }

                if (in.equalsIgnoreCase("x"))
                {
                    System.out.println("\n Please type the path to export your key file to:");
                    resp = cmd.nextLine();
                    System.out.println("Exporting your key file to:\n" + resp);
                    mcp.exportKey(resp);
                }

                if (in.equalsIgnoreCase("g"))
                {
                    System.out.println("\nKey File Length:  (250+ suggested):");
                    int keyLen;
                    try
                    {
                        keyLen = Integer.valueOf(cmd.nextLine());
                    } catch (NumberFormatException e2)
                    {
                        keyLen = 20;
                    }
                    if (keyLen < 1)
                    {
                        keyLen = 20;
                    }
                    // The returned key is not kept here because mkKey already installs it in mcp;
                    // exportKey("key") then writes that same key.
                    mcp.mkKey(keyLen);
                    resp = "";
                    while (!resp.equalsIgnoreCase("o") && !resp.equalsIgnoreCase("s"))
                    {
                        System.out.println("\n (o)verwrite? or (s)ingle session");
                        resp = cmd.nextLine();
                    }
                    if (resp.equalsIgnoreCase("o"))
                    {
                        if (mcp.exportKey("key"))
                        {
                            System.out.println("Overwrote local key file.");
                        }
                    }
                }

                if (in.equalsIgnoreCase("e"))
                {
                    System.out.println("Passphrase:");
                    pass = cmd.nextLine();
                    System.out.println("\n\ntype your text below, it's multi line so"
                            + " pressing [enter] will\n give you a new line, when your"
                            + " done typing,\npress [enter] and on the new line type: "
                            + "&done   then press [enter");
                    text = "";
                    String tmp = "";

                    // Each line is added with a newline in front, so "hi" then "there" gives
                    // "\nhi\nthere". Encrypt turns each line break and its surrounding whitespace
                    // into ¶, giving "¶hi¶there", and decrypt turns ¶ back into newlines and trims
                    // the leading one. The end marker &done is matched in any case.
                    while (!tmp.equalsIgnoreCase("&done"))
                    {
                        tmp = cmd.nextLine();
                        if (!tmp.equalsIgnoreCase("&done"))
                        {
                            text = text + "\n" + tmp;
                        }
                    }
                    System.out.println("\nEncoded as <" + mcp.encrypt(text, pass)
                            + ">\nthe begining '<' and ending '>' are not part of the code,"
                            + "\nYou can leave them in,and it will still work (as long as you copied both)\n");

                    in = "";
                }

                // A q command ends the program here, so the loop condition itself never stops the
                // loop after a q command.
                if (in.equalsIgnoreCase("q"))
                {
                    System.exit(0);
                }

                if (in.equalsIgnoreCase("d"))
                {
                    System.out.println("\n\nText:");
                    // Decryption reads a single line because the alphabet holds no newline, so
                    // encrypted text never spans lines.
                    text = cmd.nextLine();
                    System.out.println("Passphrase:");
                    pass = cmd.nextLine();
                    System.out.println("Decoded as :" + mcp.decrypt(text, pass) + "\n\n");
                    in = "";
                }

                System.out.println("\n(e)ncrypt text or (d)ecrypt text or (m)ore or (q)uit");
            }
            return;
        }
        //GUI mode
        GUI face = new GUI();
        face.draw();

    }
}
