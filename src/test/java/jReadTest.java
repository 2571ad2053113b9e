/*
 * Calls jRead directly with a fixed key: it checks a round trip, a wrong password that does not
 * decode, an empty password, rejection of characters outside its alphabet, and export to a missing
 * folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class jReadTest
{

    @Test
    public void errorPaths()
    {
        jRead mcp = new jRead();
        mcp.changeKey("q7Zr!x2Lm");
        String code = mcp.encrypt("meet me at noon", "right");
        assertEquals("meet me at noon", mcp.decrypt(code, "right"));
        assertNotEquals("meet me at noon", mcp.decrypt(code, "wrong"));
        assertEquals("hi", mcp.decrypt(mcp.encrypt("hi", ""), "")); // a bare two-character code

        assertEquals("error: unrecognized character", mcp.encrypt("caf\u00e8", "right"));
        assertEquals("error: unrecognized character", mcp.decrypt("ab\u00e8c", "right"));

        mcp.exportKey("no such folder/key"); // reports the error and returns
    }
}
