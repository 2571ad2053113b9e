/*
 * Builds the program's single Swing window: text areas for plain and encrypted text, a passphrase
 * field, Encrypt and Decrypt buttons, a label checkbox, a combo box and File and Help menus. Every
 * button, menu item and the combo box report to one shared listener, which is created when this
 * object is constructed. The text areas, passphrase field and checkbox are static, so the listener
 * can read and write them through the static accessors below without holding a reference to the
 * window.
 */
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class GUI
{

    /**
     * This is a field initializer, so constructing the window object already runs the listener's
     * constructor, which reads the key file and shows an error dialog if it is missing or blank.
     */
    ActionListener hear = new listen();

    static JTextArea plain = new JTextArea();
    static JTextArea encr = new JTextArea();
    static JScrollPane plainS = new JScrollPane(plain);
    static JScrollPane encrS = new JScrollPane(encr);
    JLabel pLbl = new JLabel();
    JLabel eLbl = new JLabel();
    JLabel passLbl = new JLabel();
    static JPasswordField pass = new JPasswordField();
    JButton enB = new JButton();
    JButton deB = new JButton();
    JMenuBar menu = new JMenuBar();
    JMenu mFile = new JMenu("File");
    JMenuItem mImport = new JMenuItem("Import Key");
    JMenuItem mExport = new JMenuItem("Export Key");
    JMenuItem mQuit = new JMenuItem("Quit");
    JMenu mHelp = new JMenu("Help");
    JMenuItem mAbout = new JMenuItem("About");
    JMenuItem mNKey = new JMenuItem("Generate New Key");
    String db[] =
    {
        " v1.3 (Default)"
    };
    JComboBox dbList = new JComboBox(db);
    /**
     * Starts checked; while checked, the listener writes encrypted text with no "13" marker after
     * the opening bracket.
     */
    static JCheckBox hideLbl = new JCheckBox("Hide Label", true);

    public void draw()
    {

        /**
         * put text on the labels
         */
        pLbl.setText("Plain Text:   ");
        eLbl.setText("Encrypted Text:");
        passLbl.setText("Passphrase:");
        // The listener dispatches on the action command, which for these buttons and the menu
        // items defaults to their text, so renaming a label also means changing the matching
        // string in the listener.
        enB.setText("Encrypt");
        deB.setText("Decrypt");

        /*
         * Creat the window for the main settings
         */
        JFrame sett = new JFrame();
        sett.setTitle("jKeyCrypt v1.3.2");
        sett.setSize(900, 600);

        sett.setJMenuBar(menu);

        menu.add(mFile);
        menu.add(mHelp);
        mFile.add(mImport);
        mFile.add(mExport);
        mFile.add(mNKey);
        mFile.add(mQuit);
        mHelp.add(mAbout);
        mImport.addActionListener(hear);
        mExport.addActionListener(hear);
        mNKey.addActionListener(hear);
        mAbout.addActionListener(hear);
        mQuit.addActionListener(hear);
        dbList.addActionListener(hear);
        enB.addActionListener(hear);
        deB.addActionListener(hear);

        /*
         * This container will hold everything, it will have all of the labels
         * and stuff in it
         */
        Container sp = sett.getContentPane();
        // Components fill the grid row by row, two to a row, in the order they are added below, so
        // the add order decides which items sit side by side.
        sp.setLayout(new GridLayout(6, 2));

        sp.add(pLbl);
        sp.add(eLbl);
        sp.add(plainS);
        sp.add(encrS);
        sp.add(passLbl);
        sp.add(pass);
        sp.add(enB);
        sp.add(deB);
        sp.add(dbList);
        sp.add(hideLbl);

        pass.setEchoChar('*');

        /*
         * Closing the window exits the program
         */
        sett.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        sett.setVisible(true);

    }

    public static String getPlain()
    {
        return plain.getText();
    }

    public static String getEncrypt()
    {
        return encr.getText();
    }

    public static void setPlain(String pln)
    {
        plain.setText(pln);
    }

    public static void setEncrypt(String enc)
    {
        encr.setText(enc);
    }

    /**
     * An empty field yields an empty string, which makes the cipher skip its passphrase step.
     */
    public static String getPass()
    {
        return pass.getText();
    }

    public static boolean getHideLbl()
    {
        return hideLbl.isSelected();
    }
}
