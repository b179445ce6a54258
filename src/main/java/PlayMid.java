/*
 * Plays one sound resource through a Mobile Media API Player. The constructor creates and
 * prefetches the player and sets its volume; startSound stops it and starts playback from a new
 * thread, stopSound stops it, and freeMemory deallocates and drops it, after which setVolume,
 * stopSound and run do nothing and GetMediaTime returns 0.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class PlayMid implements Runnable {
	private Player player;
	private Thread soundThread;

	public PlayMid(String filename, byte loopCount, String type, byte volumeLevel) {
		player = this.createPlayer(filename, "audio/" + type, loopCount);
		setVolume(volumeLevel);
	}

	public void stopSound() {
		try {
			if (player != null)
				player.stop();
			soundThread = null;
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}

	public long GetMediaTime() {
		try
		{
			return player.getMediaTime();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}

	public void freeMemory() {
		try {
			player.deallocate();
			player = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void startSound() {
		stopSound();
		soundThread = new Thread(this);
		soundThread.start();
	}

	public void setVolume(byte vol) {
		if (player != null) {
			VolumeControl vc = (VolumeControl) player
					.getControl("VolumeControl");
			if (vc != null)
				vc.setLevel(vol * 10);
		}
	}

	private Player createPlayer(String filename, String format, byte loopCount) {
		Player created = null;
		try {
			// Any failure here leaves the player null, which the other methods check.
			InputStream is = getClass().getResourceAsStream(filename);
			created = Manager.createPlayer(is, format);
			created.setLoopCount(loopCount);
			created.prefetch();
		} catch (Exception e) {
		}
		return created;
	}

	public void run() {
		if (player != null) {
			try {
				player.start();
			} catch (Exception e) {
			}
		}
	}
}
