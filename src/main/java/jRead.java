import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Shift cipher over the alphabet alpha: each output character's index is the input character's
 * index plus a passphrase character's index plus a key character's index, wrapped to alpha's
 * length.
 */
public class jRead
{

    private String alpha;
    private String key = "";
    private String encText;
    private String plnText;
    private boolean odd = true;

    /**
     * Writes the current key as one line; every reader takes only the first line. Returns false if
     * the file cannot be opened.
     */
    public boolean exportKey(String fileName)
    {
        PrintWriter writeKey = null;
        try
        {
            writeKey = new PrintWriter(fileName);
            writeKey.println(key);
            writeKey.close();
            return true;
        } catch (FileNotFoundException e2)
        {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Only "13" is accepted, and it selects the same alphabet the constructor sets.
     */
    public boolean switchAlphabet(String alphaDB)
    {
        if (alphaDB.equals("13"))
        {
            alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
                    + "\t\u20ac\u201e\u0160\u0152\u017d\u2122\u00a9\u00a1\u00ae\u00b0\u00a5\u00bf\u00b6\u00e9\u00d1\u00d8\u00f1\u00e6`~+=-_!@#$%^&*\u201d(){}:;[]<>,.?/|'\\ \"";
            return true;
        } else
        {
            return false;
        }
    }

    /*
     * Sets up the default alphabet
     */
    public jRead()
    {
        System.out.println("jRead Library v1.3");
        alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
                + "\t\u20ac\u201e\u0160\u0152\u017d\u2122\u00a9\u00a1\u00ae\u00b0\u00a5\u00bf\u00b6\u00e9\u00d1\u00d8\u00f1\u00e6`~+=-_!@#$%^&*\u201d(){}:;[]<>,.?/|'\\ \"";
    }

    /**
     * Returns an error string instead of throwing when a character is not in alpha.
     */
    public String encrypt(String inText, String pass)
    {

        //ALL LINE BREAKS ARE TURNED INTO THIS CHARACTER:
        //ALL LINE BREAKS ARE TURNED INTO THIS CHARACTER:
        //ALL LINE BREAKS ARE TURNED INTO THIS CHARACTER:
        //  ¶
        //removes whitespace before or after any line break    
        inText = inText.replaceAll("\\s*[\\r\\n]+\\s*", "\u00b6");

        // The line above has already turned "a  \r\n  b" into "a¶b"; trim removes only outer
        // whitespace, never ¶.
        inText = inText.trim();

        int x = 0;
        String crypt = "";
        // Resets the passphrase walk so every call starts at the first passphrase and key
        // character, as decrypt does.
        odd = true;
        int keyPos = 0;
        int pos = 0;
        odd = true;
        int pasPos = 0;

        for (x = 0; x < inText.length(); x++)
        {
            //---------------------------------------------------
            // encode the character into its position in the alphabet
            // ---------------------------------------------------

            pos = alpha.indexOf(inText.charAt(x));
            if (pos == -1)
            { // if it can't find the character
                System.out.println("I have no idea what '" + inText.charAt(x)
                        + "' is!");
                return "error: unrecognized character";
            }

            //--------------------------------------------------------
            // this is where the shuffling will take place. First the passphrase
            // Being shuffled in to the plain text
            // --------------------------------------------------------

            if (pass.length() > 0)
            { //   if there's and actual passphrase

                // A passphrase character not in alpha gives indexOf -1 and shifts by -1; decrypt
                // subtracts the same amount, so the two still match.
                pos += (alpha.indexOf(pass.charAt(pasPos)));

                // The passphrase index bounces and repeats each end: for "abc" it runs
                // 0,1,2,2,1,0,0,1,...
                if (odd)
                {
                    pasPos++;
                }
                if (!odd)
                {
                    pasPos--;
                }

                if (pasPos >= pass.length())
                {
                    odd = false;
                    pasPos = pass.length() - 1;
                }
                if (pasPos < 0)
                {
                    odd = true;
                    pasPos = 0;
                }

            }

            //add key to text
            if (keyPos > key.length() - 1) //if it's at the end of the key
            {
                keyPos = 0;
            }

            // With an empty key, charAt(0) throws StringIndexOutOfBoundsException.
            pos += alpha.indexOf(key.charAt(keyPos)); //encodes the next number
            keyPos++;
            // In order to wrap around if it's over the end of the alphabet
            while (pos > alpha.length() - 1 || pos < 0)
            {
                // Three indexes are added, so pos can run past alpha's length more than once or
                // drop below zero; the loop wraps it as often as needed.
                if (pos > alpha.length() - 1)
                {
                    pos -= alpha.length();
                }
                if (pos < 0)
                {
                    pos += alpha.length();
                }
            }
            // adds the coded letter
            crypt = crypt + alpha.charAt(pos);

        }

        return crypt;
    }

    /**
     * Reverses encrypt with the same key and passphrase, applied in the same order. Accepts
     * "<13...>" (drops the first three and the last character), "<...>" or bare text; an empty
     * input fails at charAt(0).
     */
    public String decrypt(String inText, String pass)
    {
        //determine the alphabet

        if (inText.length() > 2 && switchAlphabet(inText.substring(1, 3)))
        {
            //Changes the alphabet if the Identification code specifies it
            inText = inText.substring(3, inText.length() - 1);
        } else
        {
            if (inText.charAt(0) == '<' && inText.charAt(inText.length() - 1) == '>')
            {
                inText = inText.substring(1, inText.length() - 1);
            }
        }

        String dcrypt = "";
        int x = 0;
        odd = true;
        int pasPos = 0;
        int keyPos = 0;
        int pos = 0;
        for (x = 0; x < inText.length(); x++)
        {
            // encode the character into its position in the alphabet
            pos = alpha.indexOf(inText.charAt(x));

            if (pos == -1)
            {
                System.out.println("I have no idea what '" + inText.charAt(x)
                        + "' is!");

                return "error: unrecognized character";
            }

            //this is where the shuffling will take place. First the passphrase
            // Being shuffled in to the plain text
            if (pass.length() > 0)
            { //   if there's and actual passphrase

                pos -= (alpha.indexOf(pass.charAt(pasPos)));
                if (odd)
                {
                    pasPos++;
                }
                if (!odd)
                {
                    pasPos--;
                }

                if (pasPos >= pass.length())
                {
                    odd = false;
                    pasPos = pass.length() - 1;
                }
                if (pasPos < 0)
                {
                    odd = true;
                    pasPos = 0;
                }

            }
            //remove key
            if (keyPos > key.length() - 1) //if it's at the end of the key
            {
                keyPos = 0;
            }

            pos -= alpha.indexOf(key.charAt(keyPos)); //decodes the next number
            keyPos++;
            // In order to wrap around if it's over the end of the alphabet
            while (pos > alpha.length() || pos < 0)
            {
                if (pos > alpha.length())
                {
                    pos -= alpha.length();
                }
                if (pos < 0)
                {
                    pos += alpha.length();
                }
            }

            // Together with the loop above, which can stop at pos equal to the length, this keeps
            // pos within 0 to length-1.
            if (pos == alpha.length())
            {
                pos = 0;
            }

            dcrypt = dcrypt + alpha.charAt(pos);
        }
        // Turns the ¶ markers back into line breaks; trim then drops any break at either end.
        dcrypt = dcrypt.replaceAll("\u00b6", "\n");
        dcrypt = dcrypt.trim();

        return dcrypt;
    }

    public String getEncText()
    {
        return encText;
    }

    public void changeKey(String newKey)
    {
        key = newKey;
    }

    public void setEncText(String newEncText)
    {
        encText = newEncText;
    }

    public String getPlnText()
    {
        return plnText;
    }

    public String mkKey(int Len)
    {
        Random rnd = new SecureRandom();
        int x = 0;
        key = "";
        while (x < Len)
        {
            // Draws only from alpha, so a generated key has no characters outside it. Replaces the
            // stored key; Len below 1 gives an empty key.
            key = key + alpha.charAt(rnd.nextInt(alpha.length())); //adds a random character
            x++;
        }
        return (key);
    }

    public void setPlnText(String newPlnText)
    {
        plnText = newPlnText;
    }
}
