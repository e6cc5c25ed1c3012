package receipt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import database.DatabaseHelper;

/**
 * Finishing work of one receipt after the TC check: the pending steps run in key order, then the
 * completion callback. Also encodes the fields of a stored TC record and keeps the database.
 */
public class ReceiptHelper {

    /** Called once every pending step has run. */
    public interface CompleteCallback {
        void onComplete();
    }

    public final Map<Integer, Runnable> pendingSteps = new LinkedHashMap<>();
    public CompleteCallback completeCallback;
    public DatabaseHelper databaseHelper;

    /** Runs the step under key, then the next one, and completes after the last. */
    public void processStep(Integer key, Iterator<Integer> remaining) {
        Runnable step = pendingSteps.get(key);
        if (step != null) {
            step.run();
        }
        if (remaining.hasNext()) {
            processStep(remaining.next(), remaining);
        } else {
            complete();
        }
    }

    public void complete() {
        pendingSteps.clear();
        if (completeCallback != null) {
            completeCallback.onComplete();
        }
    }

    /** A field of a TC record; "_" separates the fields, so it is escaped, and null is "". */
    public String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("%", "%25").replace("_", "%5F");
    }
}
