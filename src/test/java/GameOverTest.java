import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest
{
	@Test
	public void fiveLevelsThenGameOverThenUploadPrompt() throws Exception
	{
		Game.start(true);
		Game.waitForMenu();
		Game.press(Game.SELECT);
		final EngineScreenZ engine = Game.waitForEngine();
		Game.waitForCountdown(engine);
		Object levelPicture = Store.download;

		for (int level = 1; level <= 5; level++) {
			assertEquals(level, Store.level);
			Game.launch(engine);
			final int playing = level;
			Game.waitFor("the ball to leave level " + level, 180000, new Game.Check() {
				public boolean ok() throws Exception
				{
					return Store.level != playing || Game.flag(engine, "gameOver");
				}
			});
		}
		assertTrue(Game.flag(engine, "gameOver"));
		assertTrue("the loading screen again", Game.flag(engine, "gameLoading"));

		Game.waitFor("upload prompt", 11 * Game.intField(engine, "divide") * 100 + Game.MARGIN, new Game.Check() {
			public boolean ok() throws Exception
			{
				return Game.screen() instanceof MenuScreen && Game.intField(Game.screen(), "showScreen") == 6;
			}
		});
		assertNotSame("downloaded again", levelPicture, Store.download);
		assertEquals("the stand-in's picture", 120, Store.download.getWidth());
		assertEquals(1, Store.level);
		assertTrue(Store.Score > 0);
	}
}
