/*
 * Entry point of the MIDlet: startApp captures the Display, loads the shared background image and
 * shows a SplashCanvas, which goes on to create contactStore and choose between the license form
 * and the main screen. The public fields are shared state that the other screens read and assign
 * directly. createFitImage is the common scaler that the splash screen uses to fit images to the
 * screen.
 */
package MContacts;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.ContactSearchCanvas;
import unnamed.RmsStore;
import unnamed.SplashCanvas;

public class MContactsMidlet extends MIDlet {
	
	public SplashCanvas splashCanvas;

	public RmsStore contactStore;

	public ContactSearchCanvas mainScreen;
	
	public Display display;
	
	public Image background;

	public MContactsMidlet() {
	}

	public void startApp() {
		display = Display.getDisplay(this);
		
		try {
			// A missing or unreadable /bg2.jpg is ignored and leaves background null, and
			// createFitImage then returns null for it.
			this.background = Image.createImage("/bg2.jpg");
		} catch (IOException e) {}
		
		this.splashCanvas = new SplashCanvas(this);
		display.setCurrent(this.splashCanvas);

	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {

	}

	// Box-filter resize: rows are averaged horizontally first, then columns vertically (13-bit fixed point steps).
	public Image createFitImage(Image pBaseImage, int pNewWidth, int pNewHeight){
		try{
			int w = pBaseImage.getWidth();
	        int h = pBaseImage.getHeight();
	        int dw = pNewWidth;
	        int dh = pNewHeight;
	        // A height of -1 keeps the aspect ratio: scaling 240x320 to width 120 gives dh =
	        // 120*320/240 = 160.
	        if (pNewHeight == -1){
	                dh = dw * h / w;
	        }
	        int[] xp = new int[w];
	        int[] data1 = new int[dw * dh];
	        // Source pixels per destination pixel in 13-bit fixed point: for w = 240 and dw = 120,
	        // jx = 16384, which is 2.0.
	        int jx = (w << 13) / dw;
	        int jy = (h << 13) / dh;
	        byte[] xr = new byte[dw * h];
	        byte[] xg = new byte[xr.length];
	        byte[] xb = new byte[xr.length];
	        byte[] xa = new byte[xr.length];
	        int pos = 0;
	        for (int iw = 0; iw < h; iw++) {
	            pBaseImage.getRGB(xp, 0, w, 0, iw, w, 1);
	            for (int ww = 0; ww < dw; ww++) {
	                int from = ww * jx >> 13;
	                // The from..to range is inclusive, so neighbouring boxes share an edge pixel:
	                // with jx = 16384, column 0 averages source pixels 0..2 and column 1 averages
	                // pixels 2..4.
	                int to = (ww + 1) * jx >> 13;
	                if (to >= w) to = w - 1;
	                int count = to - from + 1;
	                int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
	                for (; from <= to; from++) {
	                    int c = xp[from];
	                    sumA += c >> 24 & 0xFF;
	                    sumR += c >> 16 & 0xFF;
	                    sumG += c >> 8 & 0xFF;
	                    sumB += c & 0xFF;
	                }
	                xa[pos] = (byte) (sumA / count);
	                xr[pos] = (byte) (sumR / count);
	                xg[pos] = (byte) (sumG / count);
	                xb[pos] = (byte) (sumB / count);
	                pos++;
	            }
	        }
	        for (int ww = 0; ww < dw; ww++) {
	            int target = ww;
	            for (int iy = 0; iy < dh; iy++) {
	                int from = iy * jy >> 13;
	                int to = (iy + 1) * jy >> 13;
	                if (to >= h) to = h - 1;
	                int count = to - from + 1;
	                int src = ww + from * dw;
	                int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
	                while (from <= to) {
	                    // Java bytes are signed, so & 0xFF restores the 0..255 channel value that
	                    // the first pass stored.
	                    sumA += xa[src] & 0xFF;
	                    sumR += xr[src] & 0xFF;
	                    sumG += xg[src] & 0xFF;
	                    sumB += xb[src] & 0xFF;
	                    from++;
	                    src += dw;
	                }
	                data1[target] = sumA / count << 24 | sumR / count << 16 | sumG / count << 8 | sumB / count;
	                target += dw;
	            }
	        }
	        return Image.createRGBImage(data1, dw, dh, true);
		}catch(Exception ex){
			return null;
		}
	}
	
}
