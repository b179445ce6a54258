import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void splashWithMusicThenPingThenMenu() throws Exception
	{
		Game.start(true);
		Game.waitFor("splash screen", Game.MARGIN, new Game.Check() {
			public boolean ok() throws Exception
			{
				return Game.screen() instanceof SplashScreen;
			}
		});
		assertNotNull("background music", Store.midiPlayer);

		MenuScreen menu = Game.waitForMenu();
		assertTrue("the menu waits out the 8 s splash", Game.elapsed() >= Game.SPLASH);
		assertSame(Store.menuScreen, menu);
		assertTrue(!Game.quit());
	}
}
