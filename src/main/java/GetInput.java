/**
 * Builds text from number-key presses in multi-tap style. Each digit key owns a row of
 * keyBoardLayout. Pressing the same key again within 2 seconds replaces the last character with
 * the next one in its row; any other digit key, or a longer pause, appends the row's first
 * character. GetString returns the text built so far.
 */
public class GetInput
{
	private String currentText;
	private long lastKeyPressedTime=0;
	private int lastnumber=0;
	private int maxChars;
	private final char[][] keyBoardLayout={{' ','0'},{'.','1','@'},{'A','B','C','2'},
	{'D','E','F','3'},{'G','H','I','4'},{'J','K','L','5'},{'M','N','O','6'},{'P','Q','R','S','7'},
	{'T','U','V','8'},{'W','X','Y','Z','9'}};

	public GetInput(int maxChars)
	{
		this.maxChars=maxChars;
		currentText="";
		lastKeyPressedTime=0;
	}

	public GetInput(String basetext,int maxChars)
	{
		this.maxChars=maxChars;
		currentText=basetext;
		lastKeyPressedTime=0;
	}

	public void passKeys(int keyCode)
	{
		// Deletion drops one character and clears lastnumber, so the next digit appends; empty
		// text is left unchanged.
		if(keyCode==KeyConstant.KEY_LEFT||keyCode==KeyConstant.KEY_CLEAR)
		{
			lastnumber=-1;
			if(currentText.length()>0)
			currentText=currentText.substring(0,currentText.length()-1);//REMOVE THE LAST character
		}
		// This check comes after deletion, so text that has grown past the limit can still be
		// shortened.
		if(this.currentText.length()>maxChars)
		{
			return;
		}
		switch(keyCode)
		{
			case KeyConstant.KEY_NUM0 :
				processKeys(0);
				break;
			case KeyConstant.KEY_NUM1 :
				processKeys(1);
				break;
			case KeyConstant.KEY_NUM2 :
				processKeys(2);
				break;
			case KeyConstant.KEY_NUM3 :
				processKeys(3);
				break;
			case KeyConstant.KEY_NUM4 :
				processKeys(4);
				break;
			case KeyConstant.KEY_NUM5 :
				processKeys(5);
				break;
			case KeyConstant.KEY_NUM6 :
				processKeys(6);
				break;
			case KeyConstant.KEY_NUM7 :
				processKeys(7);
				break;
			case KeyConstant.KEY_NUM8 :
				processKeys(8);
				break;
			case KeyConstant.KEY_NUM9 :
				processKeys(9);
				break;
		}
		// The timestamp is updated for every key that reaches this line. A non-digit key therefore
		// restarts the 2-second window without changing lastnumber.
		lastKeyPressedTime=System.currentTimeMillis();
	}

	private void processKeys(int number)
	{
		try
		{
			// For example, pressing 2 three times quickly gives A, then B, then C. A fourth press
			// gives 2 and a fifth wraps back to A.
			if (((System.currentTimeMillis() - lastKeyPressedTime) < 2000) && lastnumber==number)
			{
				char last=getNextChar(number, currentText.charAt(currentText.length()-1));
				currentText=currentText.substring(0, currentText.length()-1)+last;
			}
			else
			{
				currentText=currentText+keyBoardLayout[number][0];
			}
			lastnumber=number;
		}
		catch (Exception e)
		{}
	}

	private char getNextChar(int lastno, char curchar)
	{
		// Returns the character after curchar in the row, wrapping from the last entry to the
		// first. If curchar is not in the row, a space is returned.
		for(int j=0; j<keyBoardLayout[lastno].length; j++)
		{
			if ((keyBoardLayout[lastno][j] )==curchar)
			{//SEARCH THE CHARACTER
				if(j==keyBoardLayout[lastno].length-1)
				{
					return keyBoardLayout[lastno][0];
				}
				else
				{
					return keyBoardLayout[lastno][j+1];
				}
			}
		}return (' ');
	}

	public String GetString()
	{
		return currentText;
	}
}
