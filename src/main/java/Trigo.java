/**
 * Points on a circle in whole pixels, with the angle in degrees and screen y growing downward, so
 * 90 degrees points down and 270 up.
 */
public class Trigo
{
	public static int circlex(int r, int deg)
	{
		return (int) (r * Math.cos(deg * Math.PI / 180));
	}

	public static int circley(int r, int deg)
	{
		return (int) (r * Math.sin(deg * Math.PI / 180));
	}
}
