/**
 * 16.16 fixed-point arithmetic: ONE is 1.0 and angles are in fixed-point radians (PI = 205887).
 */
public class FixedPoint
{
	public static final int SHIFT = 16;
	public static final int ONE = 1 << SHIFT;

	public static int mult(int a, int b)
	{
		return (int) (((long) a * b) >> SHIFT);
	}

	// The dividend is widened before the shift, so the intermediate cannot overflow.
	public static int div(int a, int b)
	{
		return (int) (((long) a << SHIFT) / b);
	}

	public static int sqrt(int a)
	{
		return (int) Math.sqrt((double) a * ONE);
	}

	public static int sin(int a)
	{
		return (int) (Math.sin((double) a / ONE) * ONE);
	}

	public static int cos(int a)
	{
		return (int) (Math.cos((double) a / ONE) * ONE);
	}
}
