/*
 * These tests check how up and down move the selection through a four-row window, where it wraps,
 * and how the menu opens, moves and closes.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MContacts.MContactsMidlet;

public class NavigationTest {

	@Test
	public void upAndDownMoveOverFourRowsAndWrapAtBothEnds() throws Exception {
		Phone.start(Phone.book(6));
		ContactSearchCanvas screen = Phone.accept();
		// Up from the first of six contacts wraps to index 5, shown on the last visible row 3, so
		// the window starts at 5 - 3 = 2.
		Phone.keys(-1);
		assertEquals(5, screen.selectedIndex);
		assertEquals(3, screen.cursorRow);
		assertEquals(2, screen.topIndex);
		// Down from the last contact wraps back to index 0.
		Phone.keys(-2);
		assertEquals(0, screen.selectedIndex);
		// Four downs reach index 4 on the bottom row, so the top is 4 - 3 = 1.
		Phone.keys(-2, -2, -2, -2);
		assertEquals(4, screen.selectedIndex);
		assertEquals(3, screen.cursorRow);
		assertEquals(1, screen.topIndex);
	}

	@Test
	public void underFiveContactsTheSelectionStopsAtBothEnds() throws Exception {
		Phone.start(Phone.book(3));
		ContactSearchCanvas screen = Phone.accept();
		// Three contacts fit on screen, so up at index 0 stays there and three downs stop at index
		// 2 on row 2.
		Phone.keys(-1);
		assertEquals(0, screen.selectedIndex);
		Phone.keys(-2, -2, -2);
		assertEquals(2, screen.selectedIndex);
		assertEquals(2, screen.cursorRow);
	}

	@Test
	public void theLeftSoftKeyOpensTheMenuWhoseFocusWrapsAndTheRightSoftKeyClosesIt() throws Exception {
		Phone.start(Phone.book(1));
		ContactSearchCanvas screen = Phone.accept();
		Phone.keys(-6);
		assertTrue(screen.menuVisible);
		// The menu has four rows, so up from row 0 wraps to row 3 and down from row 3 wraps to row
		// 0.
		Phone.keys(-1);
		assertEquals(3, screen.menuRow);
		Phone.keys(-2);
		assertEquals(0, screen.menuRow);
		// Inside the menu, the right soft key only closes the menu, so the MIDlet keeps running.
		Phone.keys(-7);
		assertFalse(screen.menuVisible);
		assertTrue(Phone.running() instanceof MContactsMidlet);
	}

	@Test
	public void theMenuDoesNotOpenOverAnEmptyList() throws Exception {
		Phone.start(Phone.book(1));
		ContactSearchCanvas screen = Phone.accept();
		// # switches to digit mode, and no number from 100 upward contains 9, so nothing matches.
		Phone.type("#9");
		assertEquals(0, screen.matches.size());
		Phone.keys(-6);
		assertFalse(screen.menuVisible);
	}
}
