/**
 * Real roots of a*t^2 + b*t + c = 0 with 16.16 fixed-point coefficients and roots.
 */
public class Solver
{
	/**
	 * roots[0] gets the number of real roots (0, 1 or 2), roots[1] and roots[2] the roots, earliest
	 * first. With a = 0 the linear root of b*t + c is taken.
	 */
	public static void solveQuadratic(int[] roots, int a, int b, int c)
	{
		double da = (double) a / FixedPoint.ONE;
		double db = (double) b / FixedPoint.ONE;
		double dc = (double) c / FixedPoint.ONE;
		if (a == 0) {
			if (b == 0) {
				roots[0] = 0;
			} else {
				roots[0] = 1;
				roots[1] = toFixed(-dc / db);
			}
			return;
		}
		double disc = db * db - 4 * da * dc;
		if (disc < 0) {
			roots[0] = 0;
		} else if (disc == 0) {
			roots[0] = 1;
			roots[1] = toFixed(-db / (2 * da));
		} else {
			double s = Math.sqrt(disc);
			double t1 = (-db - s) / (2 * da);
			double t2 = (-db + s) / (2 * da);
			roots[0] = 2;
			roots[1] = toFixed(Math.min(t1, t2));
			roots[2] = toFixed(Math.max(t1, t2));
		}
	}

	private static int toFixed(double t)
	{
		return (int) (t * FixedPoint.ONE);
	}
}
