/*
 * Holds shared static state and helpers for the game: display size, score, level, volume, the
 * current screens and canvas, the music player, server URLs, and the downloaded image with its
 * flags. Other classes read and write these fields directly. The helpers load images from the
 * /img/ resource folder, rotate or mirror them, draw random numbers, open the ad link through
 * parent's platformRequest, and scale images down to the display width.
 */
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Store {

    public static int DisplayWidth;
    public static int DisplayHeight;
    public static int Score = 0;
    public static int level = 1;
    public static int volume = 10;
    public static int upDownValue;
    public static GameCanvas gameCanvas = null;
    public static SplashScreen splashScreen = null;
    public static MenuScreen menuScreen = null;
    public static EngineScreenZ engineScreen = null;
    public static imageLoader in = new imageLoader();
    public static GetInput inputName;
    public static PlayMid midiPlayer;
    private static final Random rnd = new Random();
    public static String BG_MUSIC = "/sound/bground.midi";
    public static String level1 = "http://www.games.example/image?game=PinBall&user_id=USER_ID";
    public static String level2 = "http://www.games.example/image?game=PinBall&user_id=USER_ID";
    public static String level3 = "http://www.games.example/image?game=PinBall&user_id=USER_ID";
    public static String level4 = "http://www.games.example/image?game=PinBall&user_id=USER_ID";
    public static String level5 = "http://www.games.example/image?game=PinBall&user_id=USER_ID";
    public static String HighScorePath = "http://www.games.example/hs?game=5&user_id=USER_ID&score=";
    public static Image download;
    public static boolean soundRect = false;
    public static long soundTime = 0;
    public static int release = 0;
    public static int lodingCount = 15;
    public static boolean gameExit = false;
    public static boolean downimage = false;
    public static PinBall parent;
    public static String AdLinkPath = "http://www.games.example/link?game=PinBall&user_id=USER_ID";

    public static void GoToAdUrl() {
        try {
            System.out.println("Ad path: " + AdLinkPath);
            // parent must be assigned before this is called. A ConnectionNotFoundException is only
            // printed, not rethrown.
            parent.platformRequest(AdLinkPath);
        } catch (ConnectionNotFoundException cnfe) {
            System.out.println("exception" + cnfe);
        }
    }

    public static Image getImage(String fileName) {
        Image temp = null;
        try {
            // On failure this returns null, and createThumbnail calls getWidth on its argument
            // first, so passing it a missing image fails there.
            temp = Image.createImage("/img/" + fileName);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Cannot load resource: " + fileName + " Error: " + ex);
        }
        return temp;
    }

    public static Image getTransformImage(Image original, int transform) {
        Image trans = null;
        try {
            trans = Image.createImage(original, 0, 0, original.getWidth(), original.getHeight(), transform);
        } catch (Exception ex) {
            System.out.println("Cannot transform resource Error: " + ex);
        }
        return trans;
    }

    public static int Rand(int n) {
        rnd.nextInt();
        rnd.nextInt();
        // Two draws are discarded first. The remainder keeps the magnitude below n, and abs makes
        // it non-negative, giving 0 to n-1. An n of zero throws ArithmeticException.
        return Math.abs(rnd.nextInt() % n);
    }

    // Scales the image down to the given width, keeping its aspect ratio; narrower images are returned unchanged
    public static Image createThumbnail(Image image, int width) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();

        if (sourceWidth > width) {
            int thumbWidth = width;
            // Height keeps the aspect ratio: a 480x320 image scaled to width 240 gives a height of
            // 160.
            int thumbHeight = (thumbWidth * sourceHeight) / sourceWidth;

            Image thumb = Image.createImage(thumbWidth, thumbHeight);
            Graphics g = thumb.getGraphics();

            for (int y = 0; y < thumbHeight; y++) {
                for (int x = 0; x < thumbWidth; x++) {
                    // Nearest-neighbour sampling: each destination pixel is clipped to 1x1, and
                    // the whole source is drawn offset so that source pixel (dx, dy) lands on (x,
                    // y). For x = 10 with a source width of 480 and a thumb width of 240, dx = 20,
                    // so the source is drawn at x = -10.
                    g.setClip(x, y, 1, 1);
                    int dx = (x * sourceWidth) / thumbWidth;
                    int dy = (y * sourceHeight) / thumbHeight;
                    g.drawImage(image, x - dx, y - dy, Graphics.LEFT | Graphics.TOP);
                }
            }

            // The result is an immutable copy of the mutable buffer drawn into above.
            Image immutableThumb = Image.createImage(thumb);

            return immutableThumb;
        } else {
            return image;
        }
    }
}
