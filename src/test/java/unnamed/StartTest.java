/*
 * The test checks the start sequence: the splash for about three seconds, then the licence form,
 * then the search screen listing the address book.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTheSplashForAboutThreeSecondsThenTheLicenceFormThenTheContacts() throws Exception {
		long splash = Phone.start(Phone.card("Alice", "123"));
		// The bounds allow for emulator start-up and polling on top of a splash of about three
		// seconds.
		assertTrue("splash showed " + splash + " ms", splash >= 2500 && splash < 6000);
		assertTrue(Phone.current() instanceof LicenseForm);
		assertEquals("Alice", Phone.accept().names.elementAt(0));
	}
}
