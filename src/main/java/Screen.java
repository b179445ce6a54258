import javax.microedition.lcdui.Graphics;

/**
 * A screen shown by GameCanvas. The canvas hands over the raw device key code, cut to a byte;
 * the screens read it back as a game code of KeyConstant.
 */
public abstract class Screen
{
	private byte keyState;

	public abstract void drawScreen(Graphics g);

	public abstract void GameCycle(long ticks);

	public void SetKeyState(byte keyCode)
	{
		// Codes outside the table (see KeyConstant.getGameCodeKey) are no game key.
		if(keyCode >= -50 && keyCode <= 57)
			keyState=KeyConstant.getGameCodeKey(keyCode);
		else
			keyState=0;
	}

	public byte GetKeyState()
	{
		return keyState;
	}
}
