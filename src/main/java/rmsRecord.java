import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

/**
 * The high-score board in the phone's record store: entry i (0..4) is record i + 1, holding
 * "name|score". The store is opened for each call and closed again, so every write is kept.
 */
public class rmsRecord
{
	private static final String STORE_NAME = "PinBallScores";

	public static int ScoreCount()
	{
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
			try {
				return rs.getNumRecords();
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Returns null when the entry cannot be read.
	 */
	public static String ReadScore(int i)
	{
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
			try {
				return new String(rs.getRecord(i + 1));
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void WriteScore(int i, String s)
	{
		byte[] data = s.getBytes();
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
			try {
				try {
					rs.setRecord(i + 1, data, 0, data.length);
				} catch (InvalidRecordIDException e) {
					rs.addRecord(data, 0, data.length);
				}
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
