/*
 * These tests check that images are scaled to the emulator's 176-wide screen and that
 * createFitImage sizes, keeps the aspect ratio and averages pixels as it should.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import MContacts.MContactsMidlet;

public class FitImageTest {

	@Test
	public void imagesAreFittedToAScreenThatIsNot240x320() throws Exception {
		Phone.start(Phone.card("Alice", "111"));
		ContactSearchCanvas screen = Phone.accept();
		MContactsMidlet midlet = Phone.midlet();
		assertEquals(176, screen.getWidth());
		assertEquals(220, midlet.background.getHeight());
		assertEquals(176, midlet.splashCanvas.aboutImage.getWidth());
		assertEquals(176, screen.rowHighlight.getWidth());
		// The row highlight is 15% of the screen height: 220 * 15 / 100 = 33 pixels.
		assertEquals(220 * 15 / 100, screen.rowHighlight.getHeight());
	}

	@Test
	public void createFitImageGivesTheAskedSizeKeepsTheAspectForHeightMinusOneAndAveragesWithAlpha() throws Exception {
		Phone.start(Phone.card("Alice", "111"));
		// a is black at alpha 0x40 and b is white at alpha 0xc0, laid out as a 4x2 image
		// alternating a, b.
		int a = 0x40000000, b = 0xc0ffffff;
		Image source = Image.createRGBImage(new int[] { a, b, a, b, a, b, a, b }, 4, 2, true);
		Image fitted = Phone.midlet().createFitImage(source, 3, 5);
		assertEquals(3, fitted.getWidth());
		assertEquals(5, fitted.getHeight());
		// A height of -1 keeps the aspect ratio: a 4x2 source at width 2 gives 2 * 2 / 4 = 1 row.
		fitted = Phone.midlet().createFitImage(source, 2, -1);
		assertEquals(1, fitted.getHeight());
		int[] pixels = new int[2];
		fitted.getRGB(pixels, 0, 2, 0, 0, 2, 1);
		// Column 0 averages source columns 0..2 (a, b, a), column 1 columns 2..3 (a, b).
		assertEquals(0x6a555555, pixels[0]);
		// Each channel is a plain mean. Column 0 has alpha 0x140 / 3 = 0x6a and colour 0xff / 3 =
		// 0x55. Column 1 has alpha (0x40 + 0xc0) / 2 = 0x80 and colour 0xff / 2 = 0x7f.
		assertEquals(0x807f7f7f, pixels[1]);
	}
}
