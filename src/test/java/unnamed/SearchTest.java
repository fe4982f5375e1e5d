/*
 * These tests check the search field: multi-tap letters, digit mode, cursor editing and the
 * 15-character limit. They also check that letters filter contacts by name and digits by number,
 * and that the matched part of the first row is painted yellow. Each press goes through
 * Phone.keys, and a space in Phone.type waits out the multi-tap interval.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import org.junit.Test;

public class SearchTest {

	@Test
	public void digitsKeepTheContactsWhoseNumberHoldsThemWithTheMatchInYellow() throws Exception {
		Phone.start(Phone.card("Alice", "5551234") + Phone.card("Bob", "1234555") + Phone.card("Carol", "999"));
		ContactSearchCanvas screen = Phone.accept();
		// Four quick presses of 5 cycle through its letters and land on the digit 5 itself.
		Phone.type("5555");
		assertEquals("5", screen.searchField.displayText);
		// # switches to digit mode, where each 5 is appended as it is.
		Phone.type("#55");
		assertEquals("#123", screen.searchField.modeLabels[screen.searchField.mode]);
		assertEquals("555", screen.searchField.displayText);
		// Both numbers that contain 555 match, and Carol's 999 does not.
		assertEquals(asList("0", "1"), screen.matches);
		// Moving the selection off row 0 stops its highlight from covering the yellow match, which
		// firstYellowLine skips.
		Phone.keys(-2);
		int line = Phone.firstYellowLine();
		assertTrue("line " + line, line >= screen.getHeight() * 25 / 100 && line < screen.getHeight() * 35 / 100);
	}

	@Test
	public void lettersKeepTheContactsWhoseNameHoldsThemInAnyCaseWithTheMatchInYellow() throws Exception {
		Phone.start(Phone.card("Alice", "1") + Phone.card("Bob", "2") + Phone.card("ALINA", "3"));
		ContactSearchCanvas screen = Phone.accept();
		// 555 gives l, the space starts a new letter, and 444 gives i, so the text is "li". Alice
		// and ALINA match regardless of case.
		Phone.type("555 444");
		assertEquals("li", screen.searchField.displayText);
		assertEquals(asList("0", "2"), screen.matches);
		Phone.keys(-2);
		int line = Phone.firstYellowLine();
		assertTrue("line " + line, line >= screen.getHeight() * 17 / 100 && line < screen.getHeight() * 25 / 100);
	}

	@Test
	public void multiTapCyclesAKeyWithin800msAndStartsANewLetterAfterItOrAnEditKey() throws Exception {
		Phone.start(Phone.card("Alice", "1"));
		ContactSearchCanvas screen = Phone.accept();
		// Clear ends the multi-tap, so the next 2 starts a new a, and * appends +.
		Phone.keys('2', -8, '2', '*', '2');
		assertEquals("a+a", screen.searchField.displayText);
		Phone.keys(-8, -8, -8);
		// 22 gives b, and the wait lets the last 2 start a new a.
		Phone.type("22 2");
		assertEquals("ba", screen.searchField.displayText);
		// Five presses of 3 go d, e, f, 3 and wrap back to d.
		Phone.type("33333");
		assertEquals("bad", screen.searchField.displayText);
	}

	@Test
	public void clearAndSelectDeleteBeforeTheCursorArrowsMoveItAndStarAppendsPlus() throws Exception {
		Phone.start(Phone.card("Alice", "1"));
		ContactSearchCanvas screen = Phone.accept();
		Phone.type("#1234");
		// Two lefts put the cursor after 2, and clear removes the 2.
		Phone.keys(-3, -3, -8);
		assertEquals("134", screen.searchField.displayText);
		// At the start of the text, clear has nothing before the cursor and * adds nothing.
		Phone.keys(-3, -8, '*');
		assertEquals("134", screen.searchField.displayText);
		// Three rights reach the end, where * appends +. Select then deletes it as clear does.
		Phone.keys(-4, -4, -4, '*');
		assertEquals("134+", screen.searchField.displayText);
		Phone.keys(-5);
		assertEquals("134", screen.searchField.displayText);
	}

	@Test
	public void theTextStopsAt15AndAChangedTextPutsTheSelectionOnTheFirstRow() throws Exception {
		Phone.start(Phone.book(6));
		ContactSearchCanvas screen = Phone.accept();
		// # changes the mode but not the text, so the selection stays at index 2.
		Phone.keys(-2, -2, '#');
		assertEquals(2, screen.selectedIndex);
		Phone.type("1");
		assertEquals(0, screen.selectedIndex);
		assertEquals(0, screen.cursorRow);
		// "1" plus these 16 digits stops at 15 characters, and 15 clears empty the field so all
		// six contacts match again.
		Phone.type("0123456789012345");
		assertEquals("101234567890123", screen.searchField.displayText);
		for (int i = 0; i < 15; i++)
			Phone.keys(-8);
		assertEquals(6, screen.matches.size());
	}
}
