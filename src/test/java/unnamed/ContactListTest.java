/*
 * These tests check how the search screen builds its list from the vCard book: which contacts
 * appear, which name and number each shows, and what happens when the book cannot be read.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class ContactListTest {

	@Test
	public void listsEachContactWithANumberByNameAndFirstNumber() throws Exception {
		// Nobody has no number and is left out, and Alice shows only her first number.
		Phone.start(Phone.card("Alice", "111", "222") + Phone.card("Nobody") + Phone.card("Bob", "333"));
		ContactSearchCanvas screen = Phone.accept();
		assertEquals(asList("Alice", "Bob"), screen.names);
		assertEquals(asList("111", "333"), screen.phoneNumbers);
		// The matches hold, as strings, indexes into names and phoneNumbers.
		assertEquals(asList("0", "1"), screen.matches);
	}

	@Test
	public void aBlankOrMissingNameTakesGivenAndFamilyThenThePlaceholderAndABlankNumberShowsEmpty() throws Exception {
		// In card 1, FN is blank, so N gives "given family". In card 2, FN is a space that the
		// stub trims and N is empty, so the placeholder is shown. Carol's blank number shows as
		// "empty". Card 4 has no FN at all.
		Phone.start("BEGIN:VCARD\nFN:\nN:Wang;Li;;;\nTEL:1\nEND:VCARD\n"
				+ "BEGIN:VCARD\nFN: \nN:;;;;\nTEL:2\nEND:VCARD\n" + Phone.card("Carol", "")
				+ "BEGIN:VCARD\nN:Zhao;Min;;;\nTEL:4\nEND:VCARD\n");
		ContactSearchCanvas screen = Phone.accept();
		assertEquals(asList("Li Wang", "[未命名]", "Carol", "Min Zhao"), screen.names);
		assertEquals(asList("1", "2", "empty", "4"), screen.phoneNumbers);
	}

	@Test
	public void anUnreadableAddressBookGivesTheWarningPimAlert() throws Exception {
		// The path does not exist, so the stub's openPIMList throws PIMException.
		Phone.launch("/nonexistent/contacts.vcf");
		Phone.accept();
		Phone.keys(-7);
		// After the licence is accepted and the MIDlet exited, the restart skips the form, so the
		// alert is the screen after the splash.
		Phone.restart();
		assertEquals("Warning Pim", ((Alert) Phone.current()).getTitle());
	}
}
