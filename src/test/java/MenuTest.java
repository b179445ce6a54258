import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest
{
	private static MenuScreen menu;

	@BeforeClass
	public static void toMenu() throws Exception
	{
		Game.start(true);
		menu = Game.waitForMenu();
	}

	/** Presses a key and waits for the button animation, which blocks navigation while it runs. */
	private static void navigate(int keyCode, int expected) throws Exception
	{
		Game.press(keyCode);
		Game.waitFor("button animation", Game.MARGIN, new Game.Check() {
			public boolean ok() throws Exception
			{
				int[][] btnX = (int[][]) Game.field(menu, "btnX");
				return Game.flag(menu, "btnChe") && btnX[Store.upDownValue][1] > 125;
			}
		});
		assertEquals(expected, Store.upDownValue);
	}

	private static void moveTo(int button) throws Exception
	{
		while (Store.upDownValue != button)
			navigate(Game.DOWN, Store.upDownValue % 4 + 1);
	}

	private static void showsScreen(final int screen) throws Exception
	{
		Game.waitFor("menu screen " + screen, Game.MARGIN, new Game.Check() {
			public boolean ok() throws Exception
			{
				return Game.intField(menu, "showScreen") == screen;
			}
		});
	}

	@Test
	public void navigationWrapsAndVolumeIsClamped() throws Exception
	{
		moveTo(1);
		navigate(Game.DOWN, 2);
		navigate('2', 3);
		navigate(Game.UP, 2);
		navigate('8', 1);
		navigate(Game.UP, 4);
		navigate(Game.DOWN, 1);

		assertEquals(10, Store.volume);
		Game.press('9');
		assertEquals(10, Store.volume);
		assertTrue("volume indicator", Store.soundRect);
		for (int i = 0; i < 11; i++)
			Game.press('7');
		assertEquals(0, Store.volume);
		Game.press('9');
		assertEquals(1, Store.volume);
	}

	private static void opensAndGoesBack(int button) throws Exception
	{
		moveTo(button);
		Game.press(Game.SELECT);
		showsScreen(button);
		assertNotNull(Game.field(menu, "aboutScreenImg"));
		Game.press(Game.SOFT_RIGHT);
		showsScreen(1);
		assertNull(Game.field(menu, "aboutScreenImg"));
	}

	@Test
	public void aboutOpensAndGoesBack() throws Exception
	{
		opensAndGoesBack(2);
	}

	@Test
	public void helpOpensAndGoesBack() throws Exception
	{
		opensAndGoesBack(3);
	}

	@Test
	public void highScoresAreSeededFromTheEmptyRecordStore() throws Exception
	{
		assertEquals(0, rmsRecord.ScoreCount());
		moveTo(4);
		Game.press(Game.SELECT);
		showsScreen(5);
		assertEquals(5, rmsRecord.ScoreCount());
		// Seeded best first, as the board is kept and shown.
		int[] shown = (int[]) Game.field(menu, "scoreValue");
		String[] names = (String[]) Game.field(menu, "scoreString");
		for (int i = 0; i < 5; i++) {
			assertEquals("KAR|" + (4 - i), rmsRecord.ReadScore(i));
			assertEquals("KAR|" + (4 - i), names[i] + "|" + shown[i]);
		}
		Game.press(Game.SOFT_RIGHT);
		showsScreen(1);
	}
}
