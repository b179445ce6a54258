import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NoServerTest
{
	@Test
	public void warningThenQuitAfterEighteenSeconds() throws Exception
	{
		Game.start(false);
		Game.waitFor("must-allow warning", Game.SPLASH + Game.MARGIN, new Game.Check() {
			public boolean ok() throws Exception
			{
				return Game.flag(Store.splashScreen, "ShowMustAllowInternet");
			}
		});
		assertTrue(Game.elapsed() >= Game.SPLASH);
		assertTrue("no menu without the server", Game.screen() instanceof SplashScreen);
		assertFalse(Game.quit());

		Game.waitFor("quit", Game.GIVE_UP + Game.MARGIN, new Game.Check() {
			public boolean ok()
			{
				return Game.quit();
			}
		});
		assertTrue("quits only after 18 s", Game.elapsed() >= Game.GIVE_UP);
	}
}
