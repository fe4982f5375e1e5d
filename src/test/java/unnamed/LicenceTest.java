/*
 * These tests check that accepting the licence leads to the search screen and is remembered across
 * restarts, and that rejecting it ends the MIDlet and is not remembered.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MContacts.MContactsMidlet;

public class LicenceTest {

	@Test
	public void acceptOpensTheSearchScreenAndTheNextStartSkipsTheForm() throws Exception {
		Phone.start(Phone.card("Alice", "123"));
		ContactSearchCanvas screen = Phone.accept();
		assertSame(Phone.midlet().mainScreen, screen);
		// The right soft key exits, and the restart keeps the record store that holds the
		// acceptance.
		Phone.keys(-7);
		Phone.restart();
		assertTrue(Phone.current() instanceof ContactSearchCanvas);
	}

	@Test
	public void rejectEndsTheMidletAndTheNextStartAsksAgain() throws Exception {
		Phone.start(Phone.card("Alice", "123"));
		Phone.command(((LicenseForm) Phone.current()).rejectCommand);
		assertFalse(Phone.running() instanceof MContactsMidlet);
		Phone.restart();
		assertTrue(Phone.current() instanceof LicenseForm);
	}
}
