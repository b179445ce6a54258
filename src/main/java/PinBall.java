/*
 * Starts the game as a MIDlet: on first start it builds the canvas, records its size in Store and
 * shows the splash screen. Quit ends the application through destroyApp and notifyDestroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class PinBall extends MIDlet {

	public void startApp() {
		try {
			// The null check keeps a resumed MIDlet from building a second canvas.
			if (Store.gameCanvas == null) {
				Store.gameCanvas = new GameCanvas(this);	

				Store.DisplayWidth = Store.gameCanvas.getWidth();
				Store.DisplayHeight = Store.gameCanvas.getHeight();
				
				Store.parent = this;								
				Store.splashScreen = new SplashScreen();				
				Store.gameCanvas.SetScreen(Store.splashScreen);				
				Display.getDisplay(this).setCurrent(Store.gameCanvas);
			}
		} catch (Exception ex) {
				ex.printStackTrace();
		}
	}	
		
	public void pauseApp(){}
	
	public void destroyApp(boolean unconditional) {
		
	}
	
	public void Quit() 
	{
		try
		{
			System.gc();
			destroyApp(false);
			notifyDestroyed();
		}catch(Exception e){}		
	}
}
