package dornelix;

import android.content.Intent;

/**
 * Receives the results that come back to the web container (DorneLixActivity.resultHandler).
 */
public interface ActivityResultHandler {
    void onActivityResult(int requestCode, Intent data);
}
