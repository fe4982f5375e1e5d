/*
 * These tests cover the actions of the search screen's menu and soft keys: call, write message,
 * back, about and exit. Each test builds a vCard address book, starts the MIDlet through Phone and
 * accepts the licence. It then drives keys and commands through the emulator's event queue. It
 * checks the current screen, the emulator's messages or what the SMS connection prints.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.app.ui.Message;

import MContacts.MContactsMidlet;

public class ActionsTest {

	@Test
	public void callAsksThePhoneToDialTheSelectedContact() throws Exception {
		// The listener can run on an emulator thread while waitFor polls on this one, and Vector's
		// methods are synchronized.
		Vector<String> messages = new Vector<String>();
		// MicroEmulator reports the MIDlet's request to open the tel: URL as one of these
		// messages, so collecting their texts is how the test sees the dial request.
		Message.addListener((level, title, text, error) -> messages.add(text));
		Phone.start(Phone.card("Alice", "111") + Phone.card("Bob", "222"));
		Phone.accept();
		// Down moves the selection from Alice to Bob, the left soft key opens the menu, and select
		// picks its first row, call.
		Phone.keys(-2, -6, -5);
		Phone.waitFor(() -> messages.contains("MIDlet requests that the device handle the following URL: tel:222"));
	}

	@Test
	public void writeMessageSendsTheTextToTheSelectedContact() throws Exception {
		// The + in Bob's number checks that a leading plus reaches the SMS address, which the stub
		// connection accepts.
		Phone.start(Phone.card("Alice", "111") + Phone.card("Bob", "+222"));
		ContactSearchCanvas screen = Phone.accept();
		// Down selects Bob, the left soft key opens the menu, down moves to row 1, and the left
		// soft key again chooses that row, write message.
		Phone.keys(-2, -6, -2, -6);
		assertSame(screen.textbox, Phone.current());
		screen.textbox.setString("hello");
		// The stub SMS connection sends by printing to standard output, so output is captured here
		// and restored in finally even if the send throws.
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sent, true, "UTF-8"));
		try {
			Phone.command(screen.sendCommand);
		} finally {
			System.setOut(out);
		}
		assertTrue(sent.toString("UTF-8").contains("SMS to +222: hello"));
		assertEquals("信息已发送", ((Alert) Phone.current()).getString());
	}

	@Test
	public void backLeavesTheMessageAndAnAddressThePhoneRefusesFailsToSend() throws Exception {
		// Alice's number is blank, so the SMS address is not digits and the stub connection's open
		// throws, which the screen shows as a failure alert.
		Phone.start(Phone.card("Alice", ""));
		ContactSearchCanvas screen = Phone.accept();
		// With one contact, no down is needed: menu, row 1, choose.
		Phone.keys(-6, -2, -6);
		Phone.command(screen.backCommand);
		assertSame(screen, Phone.current());
		Phone.keys(-6, -2, -6);
		Phone.command(screen.sendCommand);
		assertEquals("发送失败", ((Alert) Phone.current()).getString());
	}

	@Test
	public void aboutShowsTheSplashWithItsTextAndAnyKeyGoesBack() throws Exception {
		Phone.start(Phone.card("Alice", "111"));
		ContactSearchCanvas screen = Phone.accept();
		// The menu opens, two downs reach row 2, and select opens the about view.
		Phone.keys(-6, -2, -2, -5);
		SplashCanvas about = Phone.midlet().splashCanvas;
		assertSame(about, Phone.current());
		assertTrue(about.showText);
		Phone.keys('1');
		assertSame(screen, Phone.current());
	}

	@Test
	public void exitFromTheMenuOrTheRightSoftKeyEndsTheMidlet() throws Exception {
		Phone.start(Phone.card("Alice", "111"));
		Phone.accept();
		// Up from menu row 0 wraps to the last row, which is exit.
		Phone.keys(-6, -1, -6);
		assertFalse(Phone.running() instanceof MContactsMidlet);
		// The restart keeps the record store, so the licence form is skipped and the right soft
		// key, outside the menu, exits straight away.
		Phone.restart();
		Phone.keys(-7);
		assertFalse(Phone.running() instanceof MContactsMidlet);
	}
}
