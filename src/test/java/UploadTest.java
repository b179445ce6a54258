import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The upload prompt, opened as the engine screen opens it after game over, and the board it
 * keeps.
 */
public class UploadTest
{
	@BeforeClass
	public static void toMenu() throws Exception
	{
		Game.start(true);
		Game.waitForMenu();
	}

	private static void answerPrompt(int score, int keyCode) throws Exception
	{
		// As the engine screen does it after game over, inside a game cycle.
		synchronized (Store.gameCanvas) {
			Store.Score = score;
			Store.inputName = new GetInput(7);
			Store.menuScreen = new MenuScreen((byte) 6);
			Store.gameCanvas.SetScreen(Store.menuScreen);
		}
		Game.press(keyCode);
		Game.waitFor("the main menu", Game.MARGIN, new Game.Check() {
			public boolean ok() throws Exception
			{
				return Game.intField(Store.menuScreen, "showScreen") == 1;
			}
		});
	}

	private static String board()
	{
		String board = "";
		for (int i = 0; i < 5; i++)
			board += rmsRecord.ReadScore(i) + " ";
		return board.trim();
	}

	@Test
	public void noOnlyKeepsTheScoreYesAlsoUploadsItAndTheBoardKeepsTheFiveBestSorted() throws Exception
	{
		// The empty store is seeded with KAR 0..4; each answer puts the score in its place and
		// drops the lowest.
		answerPrompt(300, Game.SOFT_RIGHT);
		assertEquals("KAR|300 KAR|4 KAR|3 KAR|2 KAR|1", board());
		answerPrompt(2, Game.SOFT_RIGHT);
		assertEquals("KAR|300 KAR|4 KAR|3 KAR|2 KAR|2", board());
		answerPrompt(3, Game.SOFT_RIGHT);
		assertEquals("KAR|300 KAR|4 KAR|3 KAR|3 KAR|2", board());
		assertEquals(5, rmsRecord.ScoreCount());

		answerPrompt(9300, Game.SOFT_LEFT);
		Game.waitFor("the upload at the stand-in", Game.MARGIN, new Game.Check() {
			public boolean ok()
			{
				return Game.serverLines.contains("score game=5 user=USER_ID score=9300");
			}
		});
		assertEquals("KAR|9300 KAR|300 KAR|4 KAR|3 KAR|3", board());
		int uploads = 0;
		for (int i = 0; i < Game.serverLines.size(); i++)
			if (((String) Game.serverLines.get(i)).startsWith("score game=5 "))
				uploads++;
		assertEquals("NO uploads nothing", 1, uploads);
	}

	@Test
	public void theImageLoadersScoreReportReachesTheServer() throws Exception
	{
		Store.Score = 4400;
		Store.in.downloadImage(1);
		Game.waitFor("the report at the stand-in", Game.MARGIN, new Game.Check() {
			public boolean ok()
			{
				return Game.serverLines.contains("score game=4 user=USER_ID score=4400");
			}
		});
	}
}
