/*
 * Full-screen splash that also runs startup: the constructor creates midlet.contactStore, loads
 * the about image fitted to the screen, and schedules a timer task to run after 10 ms and then
 * every 3000 ms. The first run loads scaledImage, rescales it and midlet.background, then reads
 * record 1 from the store. It builds a LicenseForm when that read gives null or throws, and the
 * main screen otherwise. The second run cancels the timer and shows whichever screen was built.
 * While showText is true the task only cancels the timer, and paint draws three lines of text over
 * scaledImage.
 */
package unnamed;

import MContacts.MContactsMidlet;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
	public MContactsMidlet midlet;
	public LicenseForm licenseForm;
	public Timer timer;
	public TimerTask task;
	
	public Image aboutImage;
	public Image scaledImage;
	
	public boolean firstRun = true;
	/**
	 * Set true when the license form has to be shown rather than the main screen.
	 */
	private boolean accepted;
	public boolean showText = false;
	
	public void setShowText(boolean show){
		this.showText = show;
		this.repaint();
	}
	public SplashCanvas(MContactsMidlet midlet) {
		this.setFullScreenMode(true);
		
		this.midlet = midlet;
		this.midlet.contactStore = new RmsStore(this.midlet);
		
		
		this.showText = false;
		accepted = false;
		try{
			aboutImage = Image.createImage("/aboutus.jpg");
			// Images are treated as sized for 240x320; other screens get a scaled copy, which is
			// null if scaling fails.
			if(this.getWidth() != 240 || this.getHeight() != 320){
				aboutImage = this.midlet.createFitImage(aboutImage, this.getWidth(), this.getHeight());
			}
		}catch(Exception e){
		}
		
		timer = new Timer();
		task = new TimerTask() {

			public final void run() {
				
				if(!showText){
					if(firstRun){
						
						firstRun = false;
						try {
							scaledImage = Image.createImage("/aboutus.jpg");
						} catch (IOException e) {
							
							e.printStackTrace();
						}
						
						if(SplashCanvas.this.getWidth() != 240 || SplashCanvas.this.getHeight() != 320){
							scaledImage = midlet.createFitImage(scaledImage, SplashCanvas.this.getWidth(), SplashCanvas.this.getHeight());

							midlet.background = midlet.createFitImage(midlet.background, SplashCanvas.this.getWidth(), SplashCanvas.this.getHeight());
						
						}
						
						String user = null;
						try {
							user = SplashCanvas.this.midlet.contactStore.readString(1);
						} catch (Exception e5) { 
							
						}
						
						if(user == null) {
							licenseForm = new LicenseForm(midlet);
							accepted = true;
							
						} else {
							midlet.mainScreen = new ContactSearchCanvas(SplashCanvas.this.midlet);
						}
										
					}else{
						timer.cancel();
						task = null;
						if(accepted){
							
							midlet.display.setCurrent(licenseForm);
						}else{
							
							midlet.display.setCurrent(midlet.mainScreen);
						}
					}
				}else{
					if(timer != null){
						timer.cancel();
						task = null;
					}
				}
				
			}
		};
		timer.schedule(task, 10, 3000);

	}
	
	public final void paint(Graphics g){
		g.drawImage(aboutImage, 0,0, 0);
		if(showText){
			g.drawImage(scaledImage, 0,0, 0);
			
			
			g.setColor(0xffffff);
			Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			
			g.setFont(f);
			
			String[] lines = {"Northwind Mobile Co", "©Example汉化组Tester汉化", "www.northwind-mobile.example "};
			for(int i = 0; i < lines.length; i++){
			
			
			int xpos = (this.getWidth()/2 - f.charsWidth(lines[i].toCharArray(), 0, lines[i].toCharArray().length)/2);
			if(xpos < 0)
				xpos = 0;
			if(i == 2){
				g.setColor(0xfff600);
			}
			// Lines start at 42% of the height and sit 9% apart: on a 320-pixel screen they are
			// drawn at y = 134, 162 and 190.
			g.drawString(lines[i],xpos, (42) * this.getHeight()/100 + 9 * this.getHeight()/100 * i ,0 );
			}
		}
	}
	
	/**
	 * Any key jumps to the main screen, but only while the text is shown.
	 */
	public final void keyPressed(int keyCode){
		if(showText)
		midlet.display.setCurrent(midlet.mainScreen);
	}
}
