/*
 * Plays background music while a timed splash sequence shows a logo, a splash picture and a
 * network-access prompt. After eight seconds each game cycle pings a server; on success it stops
 * the music and hands the canvas to a new menu screen. If the ping fails, a warning image is
 * shown, and the game quits once eighteen seconds have passed. GameCycle sets startingTime on its
 * first call, and drawScreen reads it to choose what to draw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Screen {

    private long startingTime = 0;
    private Image backImage = null;
    private Image logoImg = null;
    private Image allowImage = null;
    private Image mustAllowImage = null;
    private boolean img = false;
    private boolean ShowMustAllowInternet = false;

    public SplashScreen() {
        Store.midiPlayer = new PlayMid(Store.BG_MUSIC, (byte) -1, "midi", (byte) Store.volume);

        Store.midiPlayer.startSound();
        logoImg = Store.createThumbnail(Store.getImage("logo.png"), Store.DisplayWidth);
        backImage = Store.createThumbnail(Store.getImage("splash.png"), Store.DisplayWidth);
        allowImage = Store.createThumbnail(Store.getImage("AllowAccessImage.png"), Store.DisplayWidth);
        mustAllowImage = Store.createThumbnail(Store.getImage("AllowAccessImageAFTER.png"), Store.DisplayWidth);
    }

    public void GameCycle(long ticks) {
        // Zero means no cycle has run yet. Until then drawScreen measures elapsed time from zero,
        // so it skips the timed images.
        if (startingTime == 0) {
            startingTime = System.currentTimeMillis();
        }

        if (System.currentTimeMillis() - startingTime > 8000) {
            if (!tryInternetConnection()) {
                ShowMustAllowInternet = true;
            } else {
                // The player is stopped, freed and its shared reference cleared before the menu
                // screen is built, so the music does not keep playing behind the menu.
                Store.midiPlayer.stopSound();
                Store.midiPlayer.freeMemory();
                Store.midiPlayer = null;
                Store.menuScreen = new MenuScreen((byte) 1);
                // Drops the logo and splash references and asks for garbage collection before the
                // canvas switches screens.
                refresh();
                Store.gameCanvas.SetScreen(Store.menuScreen);
            }
        }


        if (System.currentTimeMillis() - startingTime > 8000 && !tryInternetConnection()) {
            ShowMustAllowInternet = true;
        }
        // Give up if network access is still refused after the warning has been shown
        if (System.currentTimeMillis() - startingTime > 18000 && ShowMustAllowInternet) {
            Store.gameCanvas.Quit();
        }

    }

    public boolean tryInternetConnection() {
        try {

            // Any exception from the ping counts as no connection.
            new ThumbDoctor().ping("http://www.games.example");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void drawScreen(Graphics g) {

        // The elapsed-time windows are: under 2000 ms, the logo centred on white; 2000–3999 ms,
        // the splash picture; 4000–7999 ms, the access prompt; after that, the warning only if
        // flagged. For example, at 5000 ms the access prompt is drawn.
        if (System.currentTimeMillis() - startingTime < 2000) {
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, Store.DisplayWidth, Store.DisplayHeight);

            // Halving the leftover space centres the logo: a 240-wide display with a 200-wide logo
            // gives x = 20.
            g.drawImage(logoImg, (Store.DisplayWidth - logoImg.getWidth()) >> 1, (Store.DisplayHeight - logoImg.getHeight()) >> 1, 0);

            img = true;
        } else if (System.currentTimeMillis() - startingTime < 4000) {

            g.drawImage(backImage, 0, 0, 0);
        } else if (System.currentTimeMillis() - startingTime < 8000) {
            g.drawImage(allowImage, 0, 0, 0);
        } else if (ShowMustAllowInternet) {
            g.drawImage(mustAllowImage, 0, 0, 0);
        }

    }

    private void refresh() {
        logoImg = null;
        backImage = null;

        System.gc();
    }
}
