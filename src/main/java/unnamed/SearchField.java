/*
 * Keypad text entry for a search box: a fixed char buffer with a length and an insertion cursor,
 * edited by number keys in multi-tap letter mode or in direct digit mode. onKey filters key codes,
 * toggles the mode on '#', and passes editing keys to processKey. processKey updates the buffer,
 * the cursor and the multi-tap state, then rebuilds displayText. drawField and drawModeLabel only
 * read that state, and size the box and cursor as percentages of the width and height given to the
 * constructor.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SearchField {
	/**
	 * Capacity is fixed at 150 chars. The constructor copies txtData without a check, so a longer
	 * initial text throws, while typing stops at maxLength.
	 */
	public char text[] = new char[150];
	public int length;
	public int cursor;

	public Font f;
	public String displayText = "";

	public long lastKeyTime;
	public int lastKey;
	/**
	 * Multi-tap state: lastKey is the last digit index, or -1 when no tap can continue;
	 * lastKeyTime is when that key was pressed; cycleIndex is the position within that key's
	 * letters.
	 */
	public int cycleIndex;
	public int mode;

	public String modeLabels[] = { "#abc", "#123" };
	public String letterKeys[] = { "0 ", "1.@-_", "abc2", "def3", "ghi4",
			"jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };

	public String digitKeys[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
			"9" };

	public String currentKeys[];
	public int width = 0;
	public int height = 0;
	public int maxLength = 15;

	public SearchField(int width, int height, String txtData, int maxLen) {
		this.width = width;
		this.height = height;
		// A maxLen of 0 keeps the default of 15.
		if (maxLen != 0)
			this.maxLength = maxLen;

		length = 0;
		cursor = 0;
		mode = 0;
		if (txtData.length() != 0) {
			for (int i = 0; i < txtData.length(); i++) {
				text[i] = txtData.charAt(i);
			}
			length = txtData.length();
		}
		cursor = length;
		for (int i = 0; i < length; i++) {
			displayText += text[i];
		}

		// Screens shorter than 170 pixels get the small proportional font and taller ones the
		// medium system font; drawField measures the cursor position with the same font.
		if (this.height < 170){
			f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			
		}else
			f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_MEDIUM);

		lastKeyTime = -1;
		lastKey = -1;
		cycleIndex = 0;

		currentKeys = letterKeys;
		mode = 0;

	}

	private void processKey(int key) {
		long now = System.currentTimeMillis();
		// The offset from KEY_NUM0 indexes letterKeys or digitKeys. Nothing
		// is typed once length reaches maxLength.
		if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 && length < maxLength) {
			int numKeyIndex = key - Canvas.KEY_NUM0;
			// Multi-tap: the same key again within 800 ms in letter mode, with no delete, arrow or
			// '*' between, replaces the char before the cursor with the key's next letter. For
			// "abc2" that gives a, b, c, 2, then a again.
			if (numKeyIndex == lastKey && (now - lastKeyTime <= 800L)
					&& mode != 1) {
				cycleIndex = (cycleIndex + 1)
						% currentKeys[numKeyIndex].length();
				if (this.cursor == length) {
					// don't insert. replace
					text[length - 1] = currentKeys[numKeyIndex]
							.charAt(cycleIndex);
				} else if (this.cursor != 0) {
					text[this.cursor - 1] = currentKeys[numKeyIndex]
							.charAt(cycleIndex);
				}
			} else {
				cycleIndex = 0;
				char ch = currentKeys[numKeyIndex].charAt(cycleIndex);
				if (length == this.cursor) {
					text[length++] = ch;
					this.cursor++;

				} else {
					// need to move characters from cursor to EOL by one
					// to the right
					for (int i = length; i >= this.cursor; i--) {
						text[i + 1] = text[i];
					}
					text[this.cursor] = ch;
					this.cursor++;
					length++;
				}
				System.out.println(ch);
			}
			lastKeyTime = System.currentTimeMillis();
			lastKey = numKeyIndex;
		}
		if ((key == -8 || key == -5) && length > 0) {

			// Removes the char before the cursor: for "abc" with cursor 2, the loop moves 'c' to
			// index 1, giving "ac" with cursor 1. With the cursor at 0 and text after it, nothing
			// is removed.
			if (length != this.cursor) {
				if (this.cursor != 0 && this.cursor < length) {
					for (int i = this.cursor; i < length; i++) {

						text[i - 1] = text[i];
					}
					length--;
					this.cursor--;
				}
			} else {
				length--;
				this.cursor--;
			}
			lastKey = -1;
		}
		if (key == -3 && this.cursor != 0) {

			this.cursor--;
			lastKey = -1;
		}
		if (key == -4 && this.cursor < length) {

			this.cursor++;
			lastKey = -1;
		}
		// '*' appends '+' only when the cursor is at the end and length is below maxLength.
		if (key == '*' && length == this.cursor && length < maxLength) {

			text[length++] = '+';
			this.cursor++;
			lastKey = -1;
		}
		// Rebuilt after every call, including keys that changed nothing.
		displayText = "";
		for (int i = 0; i < length; i++) {
			displayText += text[i];
		}
	}

	public final void drawField(Graphics g, int x, int y) {
		g.setColor(0x760202);
		// Two dark outlines drawn 1 and 2 pixels outside the box, then the light fill; on a
		// 240x320 screen the box is 182 by 35 pixels.
		g.fillRoundRect(x - 1, y - 1, 76 * width / 100 + 2, 11 * height / 100 + 2,
				5 * width / 100, 5 * height / 100);
		g.fillRoundRect(x - 2, y - 2, 76 * width / 100 + 4, 11 * height / 100 + 4,
				5 * width / 100, 5 * height / 100);
		g.setColor(0xfffafd);
		g.fillRoundRect(x, y, 76 * width / 100, 11 * height / 100, 5 * width / 100,
				5 * height / 100);

		g.setColor(0xde0c01);
		int pos = f.charsWidth(this.text, 0, this.cursor);
		// Screens taller than 300 pixels get a taller cursor bar (6% of the height) and text
		// placed 2% down instead of 1%.
		if (height > 300) {

			g.drawRect(x + pos + 2, y + 2 * height / 100, 1, 6 * height / 100);
			g.setColor(0x020202);
			g.setFont(f);
			g.drawChars(this.text, 0, this.length, x + 2, y + 2 * height / 100, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawRect(x + pos + 2, y + 2 * height / 100, 1, 5 * height / 100);
			g.setColor(0x020202);
			g.setFont(f);
			g.drawChars(this.text, 0, this.length, x + 2, y + 1 * height / 100, Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void drawModeLabel(Graphics g, int x, int y) {
		g.setColor(0xfffafd);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		g.drawString(modeLabels[mode], x, y, 0);
	}

	public final void onKey(int keyCode) {
		switch (keyCode) {
		case -8:
		case -5:
		case -4:
		case -3:
		// KEY_STAR equals '*', so it reaches the '+' branch in processKey.
		case Canvas.KEY_STAR:
		case Canvas.KEY_NUM0:
		case Canvas.KEY_NUM1:
		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM3:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM5:
		case Canvas.KEY_NUM6:
		case Canvas.KEY_NUM7:
		case Canvas.KEY_NUM8:
		case Canvas.KEY_NUM9:
			processKey(keyCode);
			break;

		case Canvas.KEY_POUND:
			// Switching to digit mode also stops multi-tap, because processKey cycles only when
			// mode is not 1.
			if (mode == 0) {
				currentKeys = digitKeys;
				mode = 1;
			} else if (mode == 1) {
				currentKeys = letterKeys;
				mode = 0;
			}
			break;

		default:
			break;
		}
	}
}
