import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Talks to the game server over HTTP.
 */
public class ThumbDoctor
{
	/**
	 * Makes a request to url and throws when the server cannot be reached.
	 */
	public void ping(String url) throws IOException
	{
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			connection.getResponseCode();
		} finally {
			connection.close();
		}
	}

	/**
	 * Sends the score as the end of url; IO and security errors are swallowed.
	 */
	public void uploadScore(String url, int score)
	{
		try {
			ping(url + score);
		} catch (IOException ioe) {
		} catch (SecurityException se) {
		}
	}
}
