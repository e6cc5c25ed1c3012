package connection;

import android.app.Activity;

/**
 * Finds and keeps the connection to a card reader for a swiper manager.
 */
public interface ConnectionManager {
    void pause();

    void resume();

    void checkConnection(Activity activity);

    void destroy();
}
