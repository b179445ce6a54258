import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public class imageLoader {

    public static final String C_URL_SERVER = "http://games.example/hs?game=4&user_id=USER_ID&score=";

    /**
     * opt 1 sends the score to C_URL_SERVER, on the end of the url; any other value downloads the
     * level image.
     */
    public void downloadImage(int opt) {
        if (opt == 1) {

            new ThumbDoctor().uploadScore(C_URL_SERVER, Store.Score);

        } else {
            String url = Store.level1;
            // Levels outside 1–4 all use level5.
            if (Store.level == 1) {
                url = Store.level1;
            } else if (Store.level == 2) {
                url = Store.level2;
            } else if (Store.level == 3) {
                url = Store.level3;
            } else if (Store.level == 4) {
                url = Store.level4;
            } else {
                url = Store.level5;
            }
            try {
                HttpConnection connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
                // Only a 200 response is decoded; IO and security errors are swallowed, leaving
                // Store.download at its previous value. The stream and connection are closed either
                // way.
                try {
                    if (connection.getResponseCode() == 200) {
                        InputStream is = connection.openInputStream();
                        try {
                            Store.download = Store.createThumbnail(Image.createImage(is), Store.DisplayWidth);
                            Store.downimage = false;
                        } finally {
                            is.close();
                        }
                        is = null;
                    }
                } finally {
                    connection.close();
                }
                connection = null;
            } catch (IOException ioe) {
            } catch (SecurityException se) {
            }
        }
    }
}
