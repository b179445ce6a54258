import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest
{
	@Test
	public void loadingPictureLevelOnePlungerFlippersScoreAndPause() throws Exception
	{
		Game.start(true);
		Game.waitForMenu();
		Game.press(Game.SELECT);
		final EngineScreenZ engine = Game.waitForEngine();
		assertTrue(Game.flag(engine, "gameLoading"));

		// The loading screen shows the stand-in's picture, not the logo the game falls back on.
		Game.waitFor("level picture", Game.MARGIN, new Game.Check() {
			public boolean ok()
			{
				return Store.download != null && !Store.downimage;
			}
		});
		assertEquals(120, Store.download.getWidth());
		assertEquals(90, Store.download.getHeight());

		Game.waitForCountdown(engine);
		assertEquals(1, Store.level);

		// A ball swinging back down through the rest point after a weak pull is not pulled again:
		// that would shoot it down, out of the table.
		synchronized (Store.gameCanvas) {
			Game.set(engine, "startSpeed", new Integer(3));
			Game.set(engine, "ang", new Integer(90));
			Store.gameCanvas.keyPressed(Game.DOWN);
		}
		Thread.sleep(1300);
		Store.gameCanvas.keyReleased(Game.DOWN);
		Thread.sleep(3 * Game.FRAME);
		assertTrue("the ball stays on the table", Game.intField(engine, "y") < 208);

		Game.launch(engine);
		assertTrue("the ball left the plunger", Game.intField(engine, "y") < 173);

		Game.waitFor("flippers free", Game.MARGIN, new Game.Check() {
			public boolean ok() throws Exception
			{
				return !Game.flag(engine, "playTennis") && !Game.flag(engine, "batChe");
			}
		});
		final Flipper[] flippers = (Flipper[]) Game.field(engine, "flipper");
		Store.gameCanvas.keyPressed(Game.LEFT);
		Game.waitFor("left flipper swing", Game.MARGIN, new Game.Check() {
			public boolean ok()
			{
				return flippers[0].mode != 0;
			}
		});
		Store.gameCanvas.keyReleased(Game.LEFT);

		// Points come from the attractions the ball runs into; a ball that drains first is shot
		// again on the next level.
		while (Store.Score == 0) {
			Game.waitFor("points or the end of the level", 120000, new Game.Check() {
				public boolean ok() throws Exception
				{
					return Store.Score > 0 || !Game.flag(engine, "gameStart");
				}
			});
			if (Store.Score == 0)
				Game.launch(engine);
		}

		Game.press(Game.SOFT_RIGHT);
		assertTrue(Game.flag(engine, "gamePause"));
		Game.press(Game.SOFT_LEFT);
		assertTrue(!Game.flag(engine, "gamePause"));
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.SOFT_RIGHT);
		Game.waitForMenu();
	}
}
