import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest
{
	@Test
	public void rightSoftKeyShowsThePictureThroughTheCountdownThenQuits() throws Exception
	{
		Game.start(true);
		Game.waitForMenu();
		Game.press(Game.SOFT_RIGHT);
		long pressed = System.currentTimeMillis();
		EngineScreenZ engine = Game.waitForEngine();
		assertSame(Store.engineScreen, engine);
		assertTrue(Store.gameExit);
		assertTrue(Game.flag(engine, "gameLoading"));

		Game.waitFor("quit", 11 * Game.intField(engine, "divide") * 100 + Game.MARGIN, new Game.Check() {
			public boolean ok()
			{
				return Game.quit();
			}
		});
		long countdown = 10 * Game.intField(engine, "divide") * 100;
		assertTrue("not before the countdown", System.currentTimeMillis() - pressed >= countdown);
		assertEquals("the stand-in's picture", 120, Store.download.getWidth());
		assertFalse(Store.downimage);
	}
}
