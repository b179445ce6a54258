/*
 * Holds one line segment, endpoints a and b, and draws it in one colour on a screen of the size
 * given to init, which must run before draw. Each coordinate goes through FixedPoint.div by MAX,
 * is multiplied by the screen size and shifted right by SHIFT to give pixels.
 */
import javax.microedition.lcdui.Graphics;

public class Segment
{
	private static final int SHIFT = 16;
	private static final int MAX = 1048575;
	
	private int screenWidth,screenHeight;
	private int color;
	
	public int[] a = new int[2];
	public int[] b = new int[2];
	
	public void init(int w, int h, int color)
	{
		screenWidth = w; screenHeight = h;
		this.color = color;
	}
	
	public void setVertex(int ax,int ay,int bx,int by)
	{
		a[0] = ax; 
		a[1] = ay; 
		b[0] = bx; 
		b[1] = by;
	}
	
	// vertices are fixed-point values scaled by MAX, mapped onto the screen size
	public void draw(Graphics g)
	{
		g.setColor(color);
		int ax = (FixedPoint.div(a[0],MAX) * screenWidth)>>SHIFT;
		int ay = (FixedPoint.div(a[1],MAX) * screenHeight)>>SHIFT;
		int bx = (FixedPoint.div(b[0],MAX) * screenWidth)>>SHIFT;
		int by = (FixedPoint.div(b[1],MAX) * screenHeight)>>SHIFT;
		g.drawLine(ax,ay,bx,by);
	}
}
