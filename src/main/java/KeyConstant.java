/**
 * Defines the game's own small key codes and turns raw key codes into them through a lookup table
 * indexed by the code plus 50. keyWTK22 and keyMOTO are 108-entry tables. They share the digit,
 * star, pound, up, clear, send and end entries and differ in the soft, down, left, right and
 * select entries. Slots that are not listed stay 0, which matches none of the constants.
 */
public abstract class KeyConstant
{
	public static final byte KEY_UP=1;
	public static final byte KEY_DOWN=2;
	public static final byte KEY_LEFT=3;
	public static final byte KEY_RIGHT=4;
	public static final byte KEY_SELECT=5;
	public static final byte KEY_LEFT_SOFTKEY=6;
	public static final byte KEY_RIGHT_SOFTKEY=7;
	public static final byte KEY_CLEAR=8;
	public static final byte KEY_SEND=9;
	public static final byte KEY_END=10;
	public static final byte KEY_EDIT=12;
	public static final byte KEY_APPLICATIONS=13;

	public static final byte KEY_NUM0=20;
	public static final byte KEY_NUM1=21;
	public static final byte KEY_NUM2=22;
	public static final byte KEY_NUM3=23;
	public static final byte KEY_NUM4=24;
	public static final byte KEY_NUM5=25;
	public static final byte KEY_NUM6=26;
	public static final byte KEY_NUM7=27;
	public static final byte KEY_NUM8=28;
	public static final byte KEY_NUM9=29;

	public static final byte KEY_STAR=40;
	public static final byte KEY_POUND=41;

	public static final byte[] keyWTK22=new byte[108];
	public static final byte[] keyMOTO=new byte[108];

	/**
	 * The raw code is shifted by this amount so that negative codes land at a non-negative index.
	 */
	private static final byte increment=50;

	static{
		keyMOTO[98]=KEY_NUM0;
		keyMOTO[99]=KEY_NUM1;
		keyMOTO[100]=KEY_NUM2;
		keyMOTO[101]=KEY_NUM3;
		keyMOTO[102]=KEY_NUM4;
		keyMOTO[103]=KEY_NUM5;
		keyMOTO[104]=KEY_NUM6;
		keyMOTO[105]=KEY_NUM7;
		keyMOTO[106]=KEY_NUM8;
		keyMOTO[107]=KEY_NUM9;
		keyMOTO[92]=KEY_STAR;
		keyMOTO[85]=KEY_POUND;
		keyMOTO[29]=KEY_LEFT_SOFTKEY;
		keyMOTO[28]=KEY_RIGHT_SOFTKEY;
		keyMOTO[49]=KEY_UP;
		keyMOTO[44]=KEY_DOWN;
		keyMOTO[48]=KEY_LEFT;
		keyMOTO[45]=KEY_RIGHT;
		keyMOTO[30]=KEY_SELECT;
		keyMOTO[42]=KEY_CLEAR;
		keyMOTO[40]=KEY_SEND;
		keyMOTO[39]=KEY_END;

		keyWTK22[98]=KEY_NUM0;
		keyWTK22[99]=KEY_NUM1;
		keyWTK22[100]=KEY_NUM2;
		keyWTK22[101]=KEY_NUM3;
		keyWTK22[102]=KEY_NUM4;
		keyWTK22[103]=KEY_NUM5;
		keyWTK22[104]=KEY_NUM6;
		keyWTK22[105]=KEY_NUM7;
		keyWTK22[106]=KEY_NUM8;
		keyWTK22[107]=KEY_NUM9;
		keyWTK22[92]=KEY_STAR;
		keyWTK22[85]=KEY_POUND;
		keyWTK22[44]=KEY_LEFT_SOFTKEY;
		keyWTK22[43]=KEY_RIGHT_SOFTKEY;
		keyWTK22[49]=KEY_UP;
		keyWTK22[48]=KEY_DOWN;
		keyWTK22[47]=KEY_LEFT;
		keyWTK22[46]=KEY_RIGHT;
		keyWTK22[45]=KEY_SELECT;
		keyWTK22[42]=KEY_CLEAR;
		keyWTK22[40]=KEY_SEND;
		keyWTK22[39]=KEY_END;
	}

	public static byte getGameCodeKey(byte keyCode)
	{
		// The index must fall in 0..107, so keyCode must be between −50 and 57. For example, −52 +
		// 50 = 48 gives KEY_DOWN, while a code outside that range throws
		// ArrayIndexOutOfBoundsException.
		return keyWTK22[keyCode+increment];
	}
}
