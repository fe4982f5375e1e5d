package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.CommonInterface;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

import MContacts.MContactsMidlet;

/** Starts MContacts in MicroEmulator headless and works it as a user would: keys and commands go through the display's own event queue. */
class Phone {

	/** Starts the MIDlet on a new emulator with an empty record store and the given vCard address book, and waits out the splash. */
	static long start(String vcards) throws Exception {
		File book = File.createTempFile("contacts", ".vcf");
		book.deleteOnExit();
		FileOutputStream out = new FileOutputStream(book);
		out.write(vcards.getBytes("UTF-8"));
		out.close();
		return launch(book.getPath());
	}

	/** Starts the MIDlet on a new emulator with the address book at the given path, and waits out the splash. */
	static long launch(String book) throws Exception {
		System.setProperty("pim.contacts", book);
		Headless.main(new String[] { "--appclassloader", "system", "MContacts.MContactsMidlet" });
		return waitOutSplash();
	}

	/** A vCard with a formatted name and numbers. */
	static String card(String name, String... numbers) {
		String card = "BEGIN:VCARD\nFN:" + name + "\n";
		for (String number : numbers)
			card += "TEL;CELL:" + number + "\n";
		return card + "END:VCARD\n";
	}

	/** An address book of contacts Name0, Name1, ... with numbers 100, 101, ... */
	static String book(int contacts) {
		String book = "";
		for (int i = 0; i < contacts; i++)
			book += card("Name" + i, "10" + i);
		return book;
	}

	/** Waits until the splash has gone, and returns how long it showed, in milliseconds. */
	static long waitOutSplash() throws Exception {
		long start = System.currentTimeMillis();
		waitFor(() -> running() instanceof MContactsMidlet && current() != null && !(current() instanceof SplashCanvas));
		settle(running());
		return System.currentTimeMillis() - start;
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out on " + current());
			Thread.sleep(20);
		}
	}

	static MIDlet running() {
		return MIDletBridge.getCurrentMIDlet();
	}

	static MContactsMidlet midlet() {
		return (MContactsMidlet) running();
	}

	static Displayable current() {
		MIDlet midlet = running();
		return midlet == null ? null : Display.getDisplay(midlet).getCurrent();
	}

	static ContactSearchCanvas screen() {
		return (ContactSearchCanvas) current();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(running()).getDisplayAccess();
	}

	/** Presses a command of the current screen, as its soft key does. */
	static void command(Command command) throws Exception {
		MIDlet midlet = running();
		display().commandAction(command, current());
		settle(midlet);
	}

	/** Accepts the licence form, as its 接受 soft key does, and returns the search screen. */
	static ContactSearchCanvas accept() throws Exception {
		command(((LicenseForm) current()).acceptCommand);
		return screen();
	}

	/** Presses and releases each key in turn, each within the multi-tap interval of the one before. */
	static void keys(int... codes) throws Exception {
		for (int code : codes) {
			MIDlet midlet = running();
			DisplayAccess display = display();
			display.keyPressed(code);
			display.keyReleased(code);
			settle(midlet);
		}
	}

	/** Types text on the keypad: a digit is one key, a space waits out the multi-tap interval. */
	static void type(String text) throws Exception {
		for (char c : text.toCharArray()) {
			if (c == ' ')
				Thread.sleep(900);
			else
				keys(c);
		}
	}

	/** Starts the MIDlet again on the same emulator, as its launcher does, keeping the record store. */
	static void restart() throws Exception {
		waitFor(() -> running() instanceof Launcher);
		Field common = Launcher.class.getDeclaredField("common");
		common.setAccessible(true);
		((CommonInterface) common.get(running())).initMIDlet(true);
		waitOutSplash();
	}

	/** Paints the search screen as the display does, and returns the first line that holds highlight yellow (not under the selected row's highlight), or -1. */
	static int firstYellowLine() throws Exception {
		ContactSearchCanvas screen = screen();
		int width = screen.getWidth(), height = screen.getHeight();
		Image image = Image.createImage(width, height);
		settle(running(), () -> screen.paint(image.getGraphics()));
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++)
			if ((pixels[i] & 0xffffff) == 0xffff00)
				return i / width;
		return -1;
	}

	static void settle(MIDlet midlet) throws Exception {
		settle(midlet, () -> {});
	}

	/** Runs the action on the MIDlet's event thread after everything posted before, or returns once the MIDlet has ended. */
	static void settle(MIDlet midlet, Runnable action) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		try {
			Display.getDisplay(midlet).callSerially(() -> {
				action.run();
				done.countDown();
			});
		} catch (NullPointerException ended) {
			// MicroEmulator has no display for a MIDlet that has ended.
		}
		waitFor(() -> done.getCount() == 0 || running() != midlet);
	}
}
