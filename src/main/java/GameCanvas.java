/*
 * Runs the game loop on its own thread, started in the constructor. Each pass hands the latest key
 * state to the current Screen, runs its GameCycle, waits out the rest of a 60 ms frame and
 * repaints. While paused, the update and the wait are skipped and paint shows a pause message. Key
 * events keep only the last pressed code, and a release clears it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable
{

	private Screen currentScreen;
    private static final long MS_PER_FRAME = 60;
	private boolean paused=false;
	private boolean endGame=false;
	private byte keyStates;
	private PinBall midlet;
	public Thread thread;
	public static boolean running = true;



	public GameCanvas(PinBall mid)
	{
		midlet=mid;
		setFullScreenMode(true);
		thread = new Thread(this);
		thread.start();
	}

	public void SetScreen(Screen screen)
	{
		// Set to null before the gc call so the old screen is no longer referenced.
		currentScreen=null;
		System.gc();
		// A key still held from the old screen is not handed on as a new press to the new one.
		releaseKey();
		currentScreen=screen;
	}

	protected void paint(Graphics g)
	{
		if(currentScreen!=null&&!paused) {
			currentScreen.drawScreen(g);
		} else {
			g.setColor(0,0,0);
			g.fillRect(0,0,Store.DisplayWidth,Store.DisplayHeight);
			g.setColor(255,255,255);
			g.drawString("Game Paused",55, 100, 0);	
		}
		g.setColor(255,255,255);
	}

	public void Quit()
	{
		midlet.Quit();
		endGame=true;
	}

	public void run(){

			long delta = 0;
            long midTime;


        try {



			for (midTime = System.currentTimeMillis(); running;) {
				if (endGame) {
					return;
				}
				if (!paused) {

					synchronized (this) {

						if (currentScreen != null) {
							currentScreen.SetKeyState(keyStates);
							currentScreen.GameCycle(midTime);
						}
							// delta is the time this pass's work took. For example, a 25 ms cycle
							// waits 35 ms, while a cycle over 60 ms only yields.
							delta = System.currentTimeMillis() - midTime;
							midTime = System.currentTimeMillis();
					}


                    if(delta < MS_PER_FRAME){
						synchronized (this) {
	                    	this.wait(MS_PER_FRAME - delta);
						}
                    }else{
                 		Thread.yield();
					}


				}
		     	repaint();
  				serviceRepaints();
			}
        }catch(Exception e){
            e.printStackTrace();
        }


	}

	protected void keyPressed(int keyCode)
	{
		// Holds a single code, so a second press replaces the first.
		keyStates=(byte) keyCode;
	}

	protected void keyReleased(int code)
	{
		keyStates=0;
		Store.release=code;
	}

	public void paused(boolean pause)
	{
		paused=pause;
	}

	public void releaseKey()
	{
		keyStates=0;
	}

}
