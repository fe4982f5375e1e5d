/*
 * Loads every contact that has a value in PIM field 115 into two parallel vectors and shows them
 * as a scrolling list, narrowed as the user types into a SearchField. The part of the number or
 * name that matches is drawn in yellow. Each key press first goes to the search field. keyPressed
 * then rebuilds matches, either with every index or through checkDigitsOnly and filterContacts,
 * before scrollUp or scrollDown move cursorRow, topIndex and selectedIndex, which paint reads to
 * lay out the rows. A pop-up menu acts on the contact at matches[selectedIndex]: it can place a
 * call, open the message TextBox whose send command goes through sendSms, show the splash canvas,
 * or exit. scaleImage resizes the row highlight for screens other than 240x320.
 */
package unnamed;

import MContacts.MContactsMidlet;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;
import javax.microedition.pim.PIMList;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Acts both as the list screen and as the command listener of its own message TextBox, so
 * commandAction only handles commands from that box.
 */
public final  class ContactSearchCanvas extends Canvas implements CommandListener
{

    /**
     * Supplies the background image, the Display, the splash canvas, createFitImage and
     * platformRequest used throughout this class.
     */
    public MContactsMidlet midlet;
    /**
     * Parallel to names: loadContacts adds a number here and a name there for the same contact,
     * so index n names the same person in both.
     */
    public Vector phoneNumbers = new Vector();
    public Vector names = new Vector();
    /**
     * Holds the visible entries as decimal strings of indices into phoneNumbers and names, in
     * ascending order. selectedIndex indexes this vector, not the contact vectors.
     */
    public Vector matches = new Vector();
    public SearchField searchField;
    /**
     * Holds the message body, at most 120 characters. The constructor attaches the send and back
     * commands.
     */
    public TextBox textbox = new TextBox("短信息","",120,TextField.ANY);
    public Command sendCommand = new Command("发送", Command.OK, 3);
    public Command backCommand = new Command("返回", Command.BACK, 6);
    /**
     * Reused for every successful send; sendSms resets its image, text and type before each show.
     */
    public Alert alert = new Alert("信息已发送");
    /**
     * Kept in a field so the finally block in sendSms can close whatever connection the try block
     * opened.
     */
    public MessageConnection messageconnection;
    public TextMessage textmessage;
    /**
     * Set by checkDigitsOnly. True makes filterContacts and paint match against the number; false
     * makes them match against the lowercased name.
     */
    public boolean digitsOnly = true;
    /**
     * Drawn behind the cursor row. Outside 240x320 it is rescaled to full width and 15% of the
     * height, for example 176x208 gives 176x31.
     */
    public Image rowHighlight;
    public Image menuHighlight;
    public Image alertImage;
    public boolean menuVisible = false;
    public String menuItems[] = {"呼叫","写信息","关于","退出  "};
    /**
     * Row of the menu highlight. scrollUp, scrollDown and the menu-opening code move it together
     * with focus, so both always hold the same value.
     */
    public int menuRow = 0;
    /**
     * Index into menuItems of the focused entry. paint draws it white, and key codes -5 and -6 run
     * its action.
     */
    private int focus = 0;
    /**
     * Index into matches of the entry drawn in the first row. It only exceeds 0 when there are at
     * least five matches.
     */
    public int topIndex = 0;
    /**
     * Each branch of scrollUp and scrollDown keeps this equal to topIndex + cursorRow, starting
     * from all zero.
     */
    public int selectedIndex = 0;
    /**
     * Search text seen on the previous key press. A difference from the current text resets the
     * scroll position.
     */
    private String lastText = "";
    /**
     * Screen row, 0 to 3, that carries the highlight image.
     */
    public int cursorRow = 0;
    /**
     * matchStart, searchLength and textOffset are scratch values that paint recomputes for each
     * row.
     */
    public int matchStart = 0;
    public int searchLength = 0;
    public int textOffset = 0;
    public Font textFont;


    /**
     * setFullScreenMode runs first so that the getWidth and getHeight values read afterwards, for
     * the search field and the images, are those of the full screen.
     */
    public ContactSearchCanvas(MContactsMidlet m)
    {
        setFullScreenMode(true);

        midlet = m;

        searchField = new SearchField(getWidth(), getHeight(), "", 15);
        try
        {
            rowHighlight = Image.createImage("/scroll.png");
            // Built from the image as loaded, because this line runs before any rescaling. It is
            // half the screen width and 8% of its height.
            menuHighlight = m.createFitImage(rowHighlight, getWidth() / 2, getHeight() * 8/100);
            // scaleImage returns null if it fails. Any failure while loading the image is
            // swallowed, so rowHighlight may stay null.
            if(getWidth() != 240 || getHeight() != 320)
                rowHighlight = scaleImage(rowHighlight, getWidth(), getHeight()* 15/100);
        }
        catch(Exception e)
        {
        }
        textbox.addCommand(sendCommand);
        textbox.addCommand(backCommand);
        textbox.setCommandListener(this);
        // All indices go into matches so that the empty search at start shows every contact.
        loadContacts();
        for(int n = 0; n < phoneNumbers.size(); n++)
            matches.addElement(String.valueOf(n));

    }
    /**
     * Row n puts the name at 17% + 18%·n of the height and the number at 25% + 18%·n. At height
     * 320, row 0 is at y 54 and 80, and row 1 at 111 and 137. Rows from the fifth on begin at or
     * below the bottom bar drawn later, which paints over them.
     */
    public final void paint(Graphics graphics)
    {
        graphics.drawImage(midlet.background, 0, 0, Graphics.TOP | Graphics.LEFT);

        // The small size is used on screens 200 pixels high or less.
        textFont = getHeight() > 200 ? Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM) : Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        graphics.setFont(textFont);

        for(int n = 0; n < matches.size(); n++)
        {
            // Each row reads an index from matches, starting at topIndex and wrapping with the
            // modulo below. After matches.size() steps topIndex is back at its starting value, so
            // this loop never moves the scroll position.
            String s = names.elementAt(Integer.parseInt(matches.elementAt(topIndex).toString())).toString();
            // Row n therefore shows matches[(topIndex + n) mod matches.size()].
            String s3 = phoneNumbers.elementAt(Integer.parseInt(matches.elementAt(topIndex).toString())).toString();
            searchLength = searchField.displayText.length();
            textOffset = 0;
            // There are three cases. An empty search draws name and number plainly; digitsOnly
            // highlights inside the number; otherwise the highlight goes inside the name.
            if(searchLength != 0)
                if(digitsOnly)
                {
                    // highlight the matched part of the number
                    graphics.setColor(255, 250, 255);
                    graphics.drawString(s, getWidth() * 6/100, (getHeight() * 17/100) + (getHeight() * 18/100 * n), Graphics.TOP | Graphics.LEFT);
                    // The three-way split relies on the number containing the search text.
                    // filterContacts keeps only such entries for the current search text.
                    matchStart = s3.indexOf(searchField.displayText);
                    // Example: number 5550123 with search 01 gives matchStart 3 and the parts
                    // "555", "01" and "23".
                    String as[] = new String[3];
                    as[0] = s3.substring(0, matchStart);
                    as[1] = s3.substring(matchStart, matchStart + searchField.displayText.length());
                    as[2] = s3.substring(matchStart + searchField.displayText.length());

                    graphics.setColor(255,250,255);
                    graphics.drawString(as[0], getWidth() * 28 / 100+textOffset, (getHeight() * 25/100) + (getHeight() * 18/100 * n), Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0xffff00);
                    // textOffset is the pixel width of the parts already drawn, so each part
                    // starts where the previous one ended.
                    textOffset = textFont.charsWidth(as[0].toCharArray(), 0, as[0].toCharArray().length);
                    graphics.drawString(as[1], getWidth() * 28 / 100+textOffset, (getHeight() * 25/100) + (getHeight() * 18/100 * n), Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(255,250,255);
                    textOffset = textFont.charsWidth((as[0] + as[1]).toCharArray(), 0, (as[0] + as[1]).toCharArray().length);

                    graphics.drawString(as[2], getWidth() * 28 / 100+textOffset, (getHeight() * 25/100) + (getHeight() * 18/100 * n), Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                    // highlight the matched part of the name
                    matchStart = s.toLowerCase().indexOf(searchField.displayText);
                    String as2[] = new String[3];
                    // The parts are cut from the original name, which keeps its case. "Anna Lee"
                    // searched with "lee" gives matchStart 5 and the parts "Anna ", "Lee" and "".
                    as2[0] = s.substring(0, matchStart);
                    as2[1] = s.substring(matchStart, matchStart + searchField.displayText.length());
                    as2[2] = s.substring(matchStart + searchField.displayText.length());

                    graphics.setColor(255,250,255);
                    graphics.drawString(as2[0], getWidth() * 6/100+textOffset, (getHeight() * 17/100) + (getHeight() * 18/100 * n), Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0xffff00);
                    textOffset = textFont.charsWidth(as2[0].toCharArray(), 0, as2[0].toCharArray().length);
                    graphics.drawString(as2[1], getWidth() * 6/100+textOffset, (getHeight() * 17/100) + (getHeight() * 18/100 * n), Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(255,250,255);
                    textOffset = textFont.charsWidth((as2[0] + as2[1]).toCharArray(), 0, (as2[0] + as2[1]).toCharArray().length);
                    graphics.drawString(as2[2], getWidth() * 6/100+textOffset, (getHeight() * 17/100) + (getHeight() * 18/100 * n), Graphics.TOP | Graphics.LEFT);

                    graphics.setColor(255, 250, 255);
                    graphics.drawString(s3, getWidth() * 28/100, (getHeight() * 25/100) + (getHeight() * 18/100 * n), Graphics.TOP | Graphics.LEFT);
                }
            else
            {
                graphics.setColor(255, 250, 255);
                graphics.drawString(s, getWidth() * 6/100, (getHeight() * 17/100) + (getHeight() * 18/100 * n), Graphics.TOP | Graphics.LEFT);
                graphics.drawString(s3, getWidth() * 28/100, (getHeight() * 25/100) + (getHeight() * 18/100 * n), Graphics.TOP | Graphics.LEFT);
            }
            topIndex++;

            topIndex %= matches.size();

        }
        // The highlight sits 1% of the height above the name line of the cursor row, and moves 18%
        // per row, in step with the rows above.
        graphics.drawImage(rowHighlight, 0, (getHeight() * 16/100) + (getHeight() * 18/100 * cursorRow), Graphics.TOP | Graphics.LEFT);

        if(menuVisible)
        {
            graphics.setColor(200,6,6);
            // The menu fills the lower-left quarter: half the width, and from 45% of the height
            // down. The rectangles after it draw a layered border.
            graphics.fillRect(0, getHeight() - (getHeight() * 55/100), getWidth()/2, getHeight() * 55/100);
            graphics.setColor(130,0,0);
            graphics.drawRect(0, getHeight() - (getHeight() * 55/100) - 1, getWidth()/2+1, getHeight());
            graphics.setColor(130,0,0);
            graphics.drawRect(0, getHeight() - (getHeight() * 55/100), getWidth()/2, getHeight());
            graphics.setColor(222,6,6);
            graphics.drawRect(0, (getHeight() -(getHeight() * 55/100)) + 2, getWidth()/2 - 2, getHeight());

            graphics.setColor(222,6,6);

            graphics.drawRect(0, (getHeight()-(getHeight() * 55/100))+1, getWidth()/2 - 1, getHeight());

            // The highlight starts at 47% of the height and moves down 10% per menuRow. The item
            // text below uses the same spacing plus 1%.
            graphics.drawImage(menuHighlight, 0, getHeight()-(getHeight() * 53/100)+(menuRow*(getHeight()*10)/100), 0);

            if(getHeight() < 200)
                graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
            else
                graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            for(int n2 = 0; n2 < menuItems.length; n2++)
            {
                graphics.setColor(n2 == focus ? 0xffffff : 0);
                graphics.drawString(menuItems[n2], 4,
                                    (getHeight()-(getHeight() * 53/100))+(getHeight()*1/100)+n2*(getHeight()*10)/100,
                                    Graphics.TOP | Graphics.LEFT);
            }
        }

        // The bottom bar covers the last 13% of the height. Its two labels change while the menu
        // is open.
        graphics.setColor(108,3,3);
        graphics.fillRect(0, getHeight()-(getHeight() * 13/100), getWidth(), getHeight() * 13/100);
        String s1 = "选项";
        String s2 = "退出  ";
        if(menuVisible)
        {
            s1 = "选择";
            s2 = "取消  ";
        }
        graphics.setColor(253, 250, 250);

        // The right label's x comes from its character count times the width of 'K'. The two
        // trailing spaces in the label pad it away from the edge.
        int charWidth = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM).charWidth('K');

        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        graphics.drawString(s1, 3, getHeight() - (getHeight() * 10/100), Graphics.TOP | Graphics.LEFT);
        graphics.drawString(s2, getWidth() - s2.length() * charWidth , getHeight() - (getHeight() * 10/100), Graphics.TOP | Graphics.LEFT);

        // The search field is drawn after the rows, so it sits above them. Its mode label is drawn
        // only while the menu is hidden.
        searchField.drawField(graphics, getWidth() * 10/100, getHeight() * 1/100);
        if(!menuVisible)
            searchField.drawModeLabel(graphics, getWidth()/2, getHeight()- (getHeight() * 10/100));
    }

    /**
     * Only ASCII letters switch to name search. Digits, punctuation and any other characters leave
     * digitsOnly true, so "12a" gives false and "12-3" gives true.
     */
    private void checkDigitsOnly(String s)
    {
        digitsOnly = true;
        char ac[] = s.toCharArray();
        for(int n = 0; n < s.length(); n++)
        {
            char c = ac[n];
            if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
            {
                digitsOnly = false;
                break;
            }
        }

    }

    /**
     * Keeps, in ascending order, the indices whose number contains s, or whose lowercased name
     * contains s in name mode, and stores each index as a decimal string.
     */
    private void filterContacts(String s)
    {
        matches.removeAllElements();

        for(int n = 0; n < phoneNumbers.size(); n++)
            if(digitsOnly)
            {
                String s1 = phoneNumbers.elementAt(n).toString();
                if(s.length() <= s1.length() && s1.indexOf(s) != -1)
                    matches.addElement(String.valueOf(n));
            }
            else
            {
                String s2 = names.elementAt(n).toString();
                if(s.length() <= s2.length() && s2.toLowerCase().indexOf(s) != -1)
                    matches.addElement(String.valueOf(n));
            }

        repaint();
    }
    /**
     * Key codes -1 and -2 scroll, and -5, -6 and -7 drive the menu. Any key also reaches the
     * search field first while the menu is hidden.
     */
    public final void keyPressed(int keyCode)
    {
        // While the menu is hidden every key, the arrows included, goes to the search field first.
        // matches is rebuilt before the scroll keys below act on it.
        if(!menuVisible)
        {
            searchField.onKey(keyCode);
            repaint();
            String s = searchField.displayText;
            matches.removeAllElements();
            // A changed search text rebuilds matches, so old positions may point past its end or
            // to another contact. Cursor, scroll and selection restart at the first row.
            if(!lastText.equals(s))
            {
                selectedIndex = 0;
                cursorRow = 0;
                topIndex = 0;
            }
            lastText = s;

            // An empty search restores every index and leaves digitsOnly at its last value; paint
            // ignores digitsOnly when the search is empty.
            if(s.length() == 0)
            {
                for(int n = 0; n < phoneNumbers.size(); n++)
                   matches.addElement(String.valueOf(n));

            }
            else
            {
            checkDigitsOnly(s);
            filterContacts(s);
            }
        repaint();

        }
        // This switch runs whether or not the menu is open. scrollUp and scrollDown decide from
        // menuVisible whether to move the list or the menu.
        switch(keyCode)
        {
        case -1:
            scrollUp();
            repaint();
            break;

        case -2:
            scrollDown();
            repaint();
            break;

        case -5:
            // Key code -5 only acts while the menu is open. It closes the menu, then runs the
            // focused action.
            if(menuVisible)
            {
                menuVisible = false;
                repaint();
                switch(focus)
                {
                case 0:
                    // selectedIndex indexes matches, and the string stored there is the index into
                    // phoneNumbers.
                    callNumber(phoneNumbers.elementAt(Integer.parseInt(matches.elementAt(selectedIndex).toString())).toString());
                    break;

                case 1:
                    midlet.display.setCurrent(textbox);
                    break;

                case 2:
                    midlet.splashCanvas.setShowText(true);
                    midlet.display.setCurrent(midlet.splashCanvas);

                    break;

                case 3:
                    // notifyDestroyed is called before destroyApp(true) here and under key codes
                    // -6 and -7.
                    midlet.notifyDestroyed();

                    midlet.destroyApp(true);
                    break;
                }
                repaint();
            }
            break;

        // While the menu is open, key code -6 runs the same actions as -5. Otherwise it opens the
        // menu with focus on the first item.
        case -6:
            if(menuVisible)
            {
                menuVisible = false;
                repaint();
                switch(focus)
                {
                case 0:
                    callNumber(phoneNumbers.elementAt(Integer.parseInt(matches.elementAt(selectedIndex).toString())).toString());
                    break;

                case 1:
                    midlet.display.setCurrent(textbox);

                    break;

                case 2:
                    midlet.splashCanvas.setShowText(true);
                    midlet.display.setCurrent(midlet.splashCanvas);

                    break;

                case 3:
                    midlet.notifyDestroyed();
                    midlet.destroyApp(true);
                    break;
                }
                repaint();
                break;
             }
             // The menu opens only over a non-empty list. Its call and message actions read
             // matches at selectedIndex.
             if(matches.size() != 0)
             {
                focus = 0;
                menuRow = 0;
                menuVisible = true;
             }
             repaint();
             break;

        // Key code -7 exits from the list. With the menu open it only closes the menu and resets
        // the focus to the first item.
        case -7:

            if (!menuVisible)
            {
                midlet.notifyDestroyed();
                midlet.destroyApp(true);
            }
            else
            {
                menuVisible = false;
                focus = 0;
                menuRow = 0;
                repaint();
            }
            break;
        }
        repaint();


    }
    /**
     * Only the TextBox's own commands are handled. Send reads the current selection, which the
     * list screen cannot change while the box is shown.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if(displayable == textbox)
        {
            if(command == sendCommand)
            {
                String s = phoneNumbers.elementAt(Integer.parseInt(matches.elementAt(selectedIndex).toString())).toString();
                sendSms(s);
            }
            if(command == backCommand)
            {
                midlet.display.setCurrent(this);
            }
        }
    }
    /**
     * Goes through every list named by listPIMLists and keeps only the first value of field 115,
     * replacing an empty one with "empty". The name is added right after the number so the two
     * vectors share indices. An exception on one item skips that item.
     */
    private void loadContacts()
    {
        phoneNumbers.removeAllElements();
        names.removeAllElements();
        String as[] = PIM.getInstance().listPIMLists(1);
        for(int n = 0; n < as.length; n++)
            try
            {
                PIMList pimlist = PIM.getInstance().openPIMList(1, 1, as[n]);
                Enumeration enumeration = pimlist.items();
                while(enumeration.hasMoreElements())
                {
                    PIMItem pimitem = (PIMItem)enumeration.nextElement();
                    try
                    {
                        if(pimitem.countValues(115) != 0)
                        {
                            String s1 = pimitem.getString(115, 0);
                            if(s1.length() == 0)
                                s1 = "empty";
                            phoneNumbers.addElement(s1);
                            names.addElement(getDisplayName(pimitem));
                        }
                    }
                    catch(Exception exception1) { }
                }
                pimlist.close();
            }
            catch(PIMException pimexception)
            {
                Alert alert2 = new Alert("Warning Pim", "", null, null);
                alert2.setTimeout(Alert.FOREVER);
                alert2.setString(pimexception.getMessage());
                alert2.setType(AlertType.ERROR);
                midlet.display.setCurrent(alert2);
            }
            catch(Exception exception)
            {
                Alert alert4 = new Alert("Warning", "", null, null);
                alert4.setTimeout(Alert.FOREVER);
                alert4.setString(exception.getMessage());
                alert4.setType(AlertType.ERROR);
                midlet.display.setCurrent(alert4);
            }
    }
    /**
     * normalizeName may first write a value into field 105 of the item. The default label is
     * returned when that field is absent, null or blank.
     */
    private String getDisplayName(PIMItem pimitem)
    {
        normalizeName(pimitem);
        String s = "[未命名]";
        if(pimitem.countValues(105) != 0)
        {
            String s1 = pimitem.getString(105, 0);
            if(s1 != null && s1.trim().length() != 0)
                s = s1;
        }
        return s;
    }
    // fills a missing or empty formatted name from the name parts
    private static void normalizeName(PIMItem pimItem)
    {
        if (pimItem.countValues(106) != 0)
        {
            String s;
            boolean hasFormattedName = (pimItem.countValues(105) != 0) && ((s = pimItem.getString(105, 0)) != null) && (s.trim().length() > 0);
            if ((!hasFormattedName) && (pimItem.countValues(106) != 0))
            {
                String as[] = pimItem.getStringArray(106, 0);
                if (as != null)
                {
                    StringBuffer stringbuffer = new StringBuffer();
                    if (as[1] != null)
                        stringbuffer.append(as[1]);
                    if (as[0] != null)
                    {
                        if (stringbuffer.length() > 0)
                            stringbuffer.append(" ");
                        stringbuffer.append(as[0]);
                    }
                    String s1;
                    if ((s1 = stringbuffer.toString().trim()).length() > 0)
                        if (pimItem.countValues(105) == 0)
                        {
                            pimItem.addString(105, 0, s1);
                        }
                        else
                        {
                            pimItem.setString(105, 0, 0, s1);
                        }
                }
            }
        }
    }
    /**
     * Hands a tel: URI for the number to the platform. A ConnectionNotFoundException is only
     * printed, and the list stays shown.
     */
    private void callNumber(String s)
    {
        try
        {
            midlet.platformRequest("tel:" + s);
        }
        catch(ConnectionNotFoundException connectionnotfoundexception)
        {
            connectionnotfoundexception.printStackTrace();
        }
    }
    /**
     * On success the message text is cleared and the info alert returns to this canvas. On failure
     * the error alert returns to the TextBox still holding the text.
     */
    private void sendSms(String s)
    {
        try
        {
            messageconnection = (MessageConnection)Connector.open("sms://" + s);
            textmessage = (TextMessage)messageconnection.newMessage("text");
            textmessage.setPayloadText(textbox.getString());
            messageconnection.send(textmessage);
            textbox.setString("");
            alert.setImage(alertImage);
            alert.setString("信息已发送");
            alert.setType(AlertType.INFO);
            midlet.display.setCurrent(alert, this);
        }
        catch(IOException ioexception)
        {
            Alert alert1 = new Alert("信息");
            alert1.setString("发送失败");
            alert1.setType(AlertType.ERROR);
            midlet.display.setCurrent(alert1);
        }
        catch(Exception exception)
        {
            Alert alert2 = new Alert("信息");
            alert2.setString("发送失败");
            alert2.setType(AlertType.ERROR);
            midlet.display.setCurrent(alert2);
        }
        finally
        {
            // Runs after success and after failure alike. The field keeps its reference after
            // close.
            try
            {
                if(messageconnection != null)
                    messageconnection.close();
            }
            catch(IOException ioexception) { }
        }
    }
    /**
     * With fewer than five matches only the cursor moves, and it stops at the top. With five or
     * more it moves within rows 0 to 3, then scrolls topIndex, then wraps. With 10 matches the
     * wrap gives cursorRow 3, topIndex 6 and selectedIndex 9.
     */
    private void scrollUp()
    {
        if(!menuVisible)
        {

            if( matches.size() < 5)
            {
                if( cursorRow != 0)
                {
                    cursorRow--;
                    selectedIndex--;
                }
            }
            else if( cursorRow >= 1)
            {

                cursorRow--;
                selectedIndex--;
            }

            else if( topIndex != 0)
            {
                topIndex--;
                selectedIndex--;
            }

            else{
                // wrap to the end of the list
                cursorRow = 3;
                topIndex = matches.size() - 4;
                selectedIndex = matches.size() - 1;
            }
        }
        else
        {
            if( menuRow >= 1)
            {
                menuRow--;
                focus--;
            }
            else
            {
                // Wraps to the last item: menuRow 3 equals menuItems.length - 1 for the four
                // items.
                menuRow = 3;
                focus = menuItems.length - 1;
            }
        }

        repaint();
    }

        /**
         * Mirrors scrollUp. With 10 matches the cursor goes down to row 3, then topIndex rises to
         * 6 with selectedIndex at 9, and the next press wraps to zero. Fewer than five matches
         * stop at the last row, and no matches move nothing.
         */
        private void scrollDown()
        {
                if(!menuVisible)
                {

                    if( matches.size() < 5)
                    {
                        if(cursorRow < matches.size()-1)
                        {
                            cursorRow++;
                            selectedIndex++;
                        }


                    }
                    else if(cursorRow < 3)
                    {
                        cursorRow++;
                        selectedIndex++;

                    }

                    else if(topIndex != matches.size()-4)
                    {
                        topIndex++;
                        selectedIndex++;
                    }

                    else{
                        // wrap to the start of the list
                        cursorRow = 0 ;
                        topIndex = 0;
                        selectedIndex = 0;
                    }
                }
                else
                {
                    if( menuRow < 3)
                    {
                        menuRow++;
                        focus++;
                    }
                    else
                    {
                        menuRow = 0;
                        focus = 0;
                    }
                }
                repaint();
        }
    // resamples the image by averaging pixels, first horizontally then vertically
    private static Image scaleImage(Image image, int m, int h)
    {
        try
        {
            int w = image.getWidth();
            int height = image.getHeight();
            if(h == -1)
                h = (height * m) / w;
            int data[] = new int[w];
            int dst_data[] = new int[m * h];
            int av_h = (w << 13) / m;
            int av_v = (height << 13) / h;
            // The first pass averages each source row horizontally into these per-channel arrays
            // of m × height bytes. Reads mask them with 0xff to undo the byte sign.
            byte r[] = new byte[m * height];
            byte g[] = new byte[r.length];
            byte b[] = new byte[r.length];
            byte a[] = new byte[r.length];
            int r_a_index = 0;
            for(int y = 0; y < height; y++)
            {
                image.getRGB(data, 0, w, 0, y, w, 1);
                for(int x = 0; x < m; x++)
                {
                    int x_a = (x * av_h) >> 13;
                    // Each span includes its end column, so neighbouring spans share one source
                    // column. When enlarging, x_a can equal x_b and a single pixel is copied.
                    int x_b = ((x + 1) * av_h) >> 13;
                    if(x_b >= w)
                        x_b = w - 1;
                    int d_r = 0;
                    int d_g = 0;
                    int d_b = 0;
                    int d_a = 0;
                    int cnt = x_b - x_a + 1;
                    for(int i = x_a; i <= x_b; i++)
                    {
                        d_r += (data[i] >> 16) & 0xff;
                        d_g += (data[i] >> 8) & 0xff;
                        d_b += data[i] & 0xff;
                        d_a += (data[i] >> 24) & 0xff;
                    }
                    r[r_a_index] = (byte)(d_r / cnt);
                    g[r_a_index] = (byte)(d_g / cnt);
                    b[r_a_index] = (byte)(d_b / cnt);
                    a[r_a_index] = (byte)(d_a / cnt);
                    r_a_index++;
                }

            }
            // The second pass averages vertically one column at a time. i steps by m to walk down
            // a column, and i_a steps by m to fill dst_data in the same column order.
            for(int x = 0; x < m; x++)
            {
                int i_a = x;
                int h_a = 0;
                while(h_a < h)
                {
                    int y_a = (h_a * av_v) >> 13;
                    int y_b = ((h_a + 1) * av_v) >> 13;
                    if(y_b >= height)
                        y_b = height - 1;
                    int cnt = (y_b - y_a) + 1;
                    int d_r = 0;
                    int d_g = 0;
                    int d_b = 0;
                    int d_a = 0;
                    int i = x + y_a * m;
                    for(int y = y_a; y <= y_b; y++)
                    {
                        d_r += r[i] & 0xff;
                        d_g += g[i] & 0xff;
                        d_b += b[i] & 0xff;
                        d_a += a[i] & 0xff;
                        i += m;
                    }
                    d_r /= cnt;
                    d_g /= cnt;
                    d_b /= cnt;
                    d_a /= cnt;
                    dst_data[i_a] = (d_a << 24) | (d_r << 16) | (d_g << 8) | d_b;
                    h_a++;
                    i_a += m;
                }

            }

            // Builds the result with alpha. Any exception during scaling makes the method return
            // null instead.
            return Image.createRGBImage(dst_data, m, h, true);
        }
        catch(Exception e)
        {
            return null;
        }
    }
}
