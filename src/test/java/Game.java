import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the PinBall MIDlet as its host does, in MicroEmulator's headless host inside this JVM,
 * with the game server's stand-in from stubs/ behind the JVM's HTTP proxy setting. Each test
 * class runs in a JVM of its own (see the pom), so each starts the game once.
 */
public class Game
{
	// The default device's key codes.
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	// The game's own timings: a frame of GameCanvas, the splash's wait and its give-up time.
	static final long FRAME = 60, SPLASH = 8000, GIVE_UP = 18000;
	// Room for a slow machine on top of a game timing.
	static final long MARGIN = 5000;

	static final Vector serverLines = new Vector();
	static long startTime;

	interface Check
	{
		boolean ok() throws Exception;
	}

	static void start(boolean withServer) throws Exception
	{
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		if (withServer)
			startServer(port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		startTime = System.currentTimeMillis();
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "PinBall" });
	}

	private static void startServer(int port) throws Exception
	{
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		final Process server = new ProcessBuilder(java, "stubs/GameServer.java", String.valueOf(port))
				.redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run()
			{
				server.destroy();
			}
		});
		Thread reader = new Thread() {
			public void run()
			{
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream()));
					for (String line; (line = in.readLine()) != null;)
						serverLines.add(line);
				} catch (Exception e) {
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
		waitFor("the stand-in to listen", 30000, new Check() {
			public boolean ok()
			{
				return serverLines.contains("GameServer listening on " + port);
			}
		});
	}

	static long elapsed()
	{
		return System.currentTimeMillis() - startTime;
	}

	static void waitFor(String what, long timeout, Check check) throws Exception
	{
		long end = System.currentTimeMillis() + timeout;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end)
				fail("no " + what + " within " + timeout + " ms");
			Thread.sleep(20);
		}
	}

	/** A key held for three frames, so that a game cycle sees it, then released as long. */
	static void press(int keyCode) throws Exception
	{
		hold(keyCode, 3 * FRAME);
	}

	static void hold(int keyCode, long ms) throws Exception
	{
		Store.gameCanvas.keyPressed(keyCode);
		Thread.sleep(ms);
		Store.gameCanvas.keyReleased(keyCode);
		Thread.sleep(3 * FRAME);
	}

	static Object screen() throws Exception
	{
		return field(Store.gameCanvas, "currentScreen");
	}

	static Object field(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void set(Object o, String name, Object value) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	static int intField(Object o, String name) throws Exception
	{
		return ((Number) field(o, name)).intValue();
	}

	static boolean flag(Object o, String name) throws Exception
	{
		return ((Boolean) field(o, name)).booleanValue();
	}

	static boolean quit()
	{
		return MIDletBridge.getMIDletContext(Store.parent) == null;
	}

	static MenuScreen waitForMenu() throws Exception
	{
		waitFor("main menu", SPLASH + MARGIN, new Check() {
			public boolean ok() throws Exception
			{
				return screen() instanceof MenuScreen && intField(screen(), "showScreen") == 1;
			}
		});
		return (MenuScreen) screen();
	}

	/** Waits for the engine screen that a menu key opens. */
	static EngineScreenZ waitForEngine() throws Exception
	{
		waitFor("engine screen", MARGIN, new Check() {
			public boolean ok() throws Exception
			{
				return screen() instanceof EngineScreenZ;
			}
		});
		return (EngineScreenZ) screen();
	}

	/** Waits out the engine screen's loading countdown: eleven steps of divide * 100 ms. */
	static void waitForCountdown(final Object engine) throws Exception
	{
		waitFor("end of the loading countdown", 11 * intField(engine, "divide") * 100 + MARGIN, new Check() {
			public boolean ok() throws Exception
			{
				return !flag(engine, "gameLoading");
			}
		});
	}

	/**
	 * Pulls the plunger to full strength (twelve steps of 100 ms) and lets go, then waits for the
	 * ball to come round the top arc (37 frames) into play.
	 */
	static void launch(final Object engine) throws Exception
	{
		waitFor("the ball on the plunger", MARGIN, new Check() {
			public boolean ok() throws Exception
			{
				return !flag(engine, "gameLoading") && intField(engine, "y") == 173;
			}
		});
		hold(DOWN, 1300);
		waitFor("the ball in play", 40 * FRAME + MARGIN, new Check() {
			public boolean ok() throws Exception
			{
				return flag(engine, "gameStart");
			}
		});
	}
}
