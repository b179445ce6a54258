import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on: collision times and the physics step, the flipper swing, targets,
 * name entry, music with no player, key codes, thumbnails.
 */
public class RulesTest
{
	private static final int ONE = 65536, R = ONE / 4, PI = 205887;
	// The table's side bounds, as EngineScreenZ sets them.
	private static final int LEFT = 13981, RIGHT = EngineScreenZ.MAX - LEFT;

	@BeforeClass
	public static void startHost() throws Exception
	{
		// Images need the host's device, which comes up with the MIDlet.
		Game.start(false);
		Game.waitFor("splash screen", Game.MARGIN, new Game.Check() {
			public boolean ok()
			{
				return Store.splashScreen != null;
			}
		});
	}

	/** A ball of radius R after calcFuture for a whole step at velocity (vx, vy). */
	private static Ball ball(int x, int y, int vx, int vy)
	{
		Ball b = new Ball();
		b.init(R, 176, 208);
		b.setPosition(x, y);
		b.setVelocity(vx, vy);
		b.calcFuture(ONE);
		return b;
	}

	private static void near(int expected, int actual)
	{
		assertTrue("expected about " + expected + " but was " + actual, Math.abs(expected - actual) <= 4);
	}

	@Test
	public void wallHitTimes()
	{
		near(ONE / 2, ball(RIGHT - R - 10000, ONE, 20000, 0).intersectLeftRight(LEFT, RIGHT));
		near(ONE / 4, ball(LEFT + R + 10000, ONE, -40000, 0).intersectLeftRight(LEFT, RIGHT));
		assertEquals("short of the wall", -1, ball(RIGHT - R - 10000, ONE, 5000, 0).intersectLeftRight(LEFT, RIGHT));
		assertEquals("no sideways movement", -1, ball(RIGHT - R - 10000, ONE, 0, ONE).intersectLeftRight(LEFT, RIGHT));
	}

	@Test
	public void ballBallHitTimes()
	{
		Ball still = ball(3 * ONE, ONE, 0, 0);
		// The gap of 1.5 between the surfaces closes at 2 a step.
		near(3 * ONE / 4, Ball.intersect(ball(ONE, ONE, 2 * ONE, 0), still));
		assertEquals("beyond the step", -1, Ball.intersect(ball(ONE, ONE, ONE, 0), still));
		assertEquals("passing by", -1, Ball.intersect(ball(ONE, 2 * ONE, 2 * ONE, 0), still));
		assertEquals("separating", -1, Ball.intersect(ball(ONE, ONE, -2 * ONE, 0), still));
		assertEquals("overlapping", -1, Ball.intersect(ball(3 * ONE - R, ONE, 2 * ONE, 0), still));
	}

	@Test
	public void segmentHits()
	{
		int[] a = { 0, 2 * ONE }, b = { 4 * ONE, 2 * ONE };
		// Falling 1 a step, the ball's underside at 1.25 meets the segment at 2 within the step.
		near(3 * ONE / 4, ball(2 * ONE, ONE, 0, ONE).intersect(a, b, a, b));
		assertEquals("rising away", -1, ball(2 * ONE, ONE, 0, -ONE).intersect(a, b, a, b));
		assertEquals("falling short", -1, ball(2 * ONE, ONE / 4, 0, ONE).intersect(a, b, a, b));
		int[] c = { 3 * ONE, 2 * ONE };
		assertEquals("beside a shorter segment", -1, ball(2 * ONE, ONE, 0, ONE).intersect(c, b, c, b));
	}

	@Test
	public void aHitAtTheStartOfAPieceStillLetsTheStepEnd() throws Exception
	{
		final EngineScreenZ engine = new EngineScreenZ(0);
		final Method game = EngineScreenZ.class.getDeclaredMethod("game");
		game.setAccessible(true);
		Ball ball = (Ball) Game.field(engine, "ball");
		// The ball touches the resting left flipper's face and leaves it: that hit comes at time 0.
		ball.setPosition(406693, 1008662);
		ball.setVelocity(75881, -57342);
		Game.set(engine, "x", new Integer(63));
		Game.set(engine, "deltaSeconds", new Integer(ONE / 4));
		Thread step = new Thread() {
			public void run()
			{
				try {
					game.invoke(engine);
				} catch (Exception e) {
				}
			}
		};
		step.setDaemon(true);
		step.start();
		step.join(5000);
		assertFalse("the step never ends", step.isAlive());
	}

	@Test
	public void flippersSwingFromRestThroughTheirPeriodBackToRest()
	{
		for (int side = 0; side < 2; side++) {
			Flipper f = new Flipper();
			f.flip = side == 1;
			f.hinge.setPosition(349525, 1020981);
			f.init(1018616, 0x01ffff, LEFT, RIGHT, 176, 208, 0xff, 0xff00, false, new Ball());
			int rest = side == 0 ? 0 : PI;
			assertEquals(rest, f.angle);

			f.swing();
			int low = rest, high = rest, steps = 0;
			while (f.mode != 0 && steps < 100) {
				f.calcFuture(ONE / 4);
				f.swapState();
				low = Math.min(low, f.angle);
				high = Math.max(high, f.angle);
				if (++steps == 10) {
					int phase = f.phase;
					f.swing();
					assertEquals("no restart mid-swing", phase, f.phase);
				}
			}
			// A sine period of a third of pi either way, at ONE/4 * 63351 a step: 27 steps.
			assertEquals(28, steps);
			// Sampled a step at a time, the swing comes within 1% of its extremes.
			assertTrue(low >= rest - PI / 3 && low < rest - PI / 3 * 99 / 100);
			assertTrue(high <= rest + PI / 3 && high > rest + PI / 3 * 99 / 100);
			assertEquals(rest, f.angle);
			assertEquals(0, f.angleDelta);
		}
	}

	@Test
	public void tennisReturnsTheBallAtAllFiveAngles() throws Exception
	{
		// An engine screen of its own, not shown: nothing but this test runs its methods.
		EngineScreenZ engine = new EngineScreenZ(0);
		Method tennisMatch = EngineScreenZ.class.getDeclaredMethod("tennisMatch");
		tennisMatch.setAccessible(true);
		Ball ball = (Ball) Game.field(engine, "ball");
		Set returns = new HashSet();
		for (int i = 0; i < 200; i++) {
			// The ball enters the box by the net with no return under way.
			Game.set(engine, "x", new Integer(65));
			Game.set(engine, "y", new Integer(25));
			Game.set(engine, "tenPlayerHit", Boolean.FALSE);
			tennisMatch.invoke(engine);
			returns.add(new Integer(ball.velocity[0]));
		}
		assertEquals(new HashSet(Arrays.asList(new Integer[] { new Integer(-59921), new Integer(-39921),
				new Integer(-9921), new Integer(4921), new Integer(12991) })), returns);
	}

	@Test
	public void theSwimAndLeftGlowTargetsScoreAgainOnTheNextBall() throws Exception
	{
		EngineScreenZ engine = new EngineScreenZ(0);
		Method kickFunc = EngineScreenZ.class.getDeclaredMethod("kickFunc");
		Method leftCurveFunc = EngineScreenZ.class.getDeclaredMethod("leftCurveFunc");
		Method refresh = EngineScreenZ.class.getDeclaredMethod("refresh");
		kickFunc.setAccessible(true);
		leftCurveFunc.setAccessible(true);
		refresh.setAccessible(true);
		for (int ball = 0; ball < 2; ball++) {
			// The ball hits the swim target (300) and the left glow (450), then drains while
			// their points still show.
			int score = Store.Score;
			Game.set(engine, "x", new Integer(90));
			Game.set(engine, "y", new Integer(137));
			kickFunc.invoke(engine);
			Game.set(engine, "x", new Integer(46));
			Game.set(engine, "y", new Integer(162));
			leftCurveFunc.invoke(engine);
			assertEquals("ball " + (ball + 1), score + 750, Store.Score);
			refresh.invoke(engine);
		}
	}

	@Test
	public void multiTapAppendsAfterADeletion()
	{
		GetInput input = new GetInput(7);
		input.passKeys(KeyConstant.KEY_NUM2);
		input.passKeys(KeyConstant.KEY_NUM2);
		input.passKeys(KeyConstant.KEY_NUM3);
		assertEquals("BD", input.GetString());
		input.passKeys(KeyConstant.KEY_CLEAR);
		input.passKeys(KeyConstant.KEY_NUM0);
		assertEquals("B ", input.GetString());
	}

	@Test
	public void musicWithNoPlayerStartsAndStopsSilently()
	{
		// The host makes no player for a type it can't play, as a phone makes none for missing
		// music; the splash and menu start and stop their music all the same.
		PlayMid music = new PlayMid(Store.BG_MUSIC, (byte) -1, "none", (byte) 10);
		music.startSound();
		music.stopSound();
	}

	@Test
	public void deviceKeyCodesBecomeGameCodes()
	{
		Screen screen = new Screen() {
			public void drawScreen(Graphics g)
			{
			}

			public void GameCycle(long ticks)
			{
			}
		};
		int[][] codes = { { -1, 1 }, { -2, 2 }, { -3, 3 }, { -4, 4 }, { -5, 5 }, { -6, 6 }, { -7, 7 },
				{ '0', 20 }, { '5', 25 }, { '9', 29 }, { 0, 0 }, { 'a', 0 }, { -100, 0 } };
		for (int i = 0; i < codes.length; i++) {
			screen.SetKeyState((byte) codes[i][0]);
			assertEquals("device code " + codes[i][0], codes[i][1], screen.GetKeyState());
		}
	}

	@Test
	public void thumbnailsScaleDownToTheWidthKeepingTheAspect()
	{
		Image logo = Store.getImage("logo.png");
		Image thumb = Store.createThumbnail(logo, 176);
		assertEquals(176, thumb.getWidth());
		assertEquals(320 * 176 / 240, thumb.getHeight());
		assertSame("no wider than the width", logo, Store.createThumbnail(logo, 240));
		assertSame(logo, Store.createThumbnail(logo, 300));
	}
}
