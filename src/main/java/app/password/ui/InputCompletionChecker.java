/*
 * Keeps a target view disabled until every registered EditText holds at least its required number
 * of characters. The constructor numbers the fields 0 to n-1 in the map's iteration order, records
 * each required length and attaches a watcher to each field. Each watcher records its field's
 * current length after every edit and then re-checks all fields in index order.
 */
package app.password.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class InputCompletionChecker {
    /**
     * Next index to hand out; after construction it equals the number of fields.
     */
    public int fieldIndex;
    /**
     * Index to the length a field must reach; reaching it or going past it counts as complete.
     */
    public Map<Integer, Integer> maxLengths = new HashMap<Integer, Integer>();
    /**
     * Index to the last seen text length. A field missing here has not been edited yet and counts
     * as incomplete.
     */
    public Map<Integer, Integer> currentLengths = new HashMap<Integer, Integer>();
    public View targetView;

    public InputCompletionChecker(HashMap<EditText, Integer> fieldMap, View targetView) {
        // An empty map leaves targetView null and does not touch the view's state.
        if (fieldMap.size() > 0) {
            this.targetView = targetView;
            targetView.setEnabled(false);
            fieldIndex = 0;
            maxLengths.clear();
            for (Map.Entry<EditText, Integer> object : fieldMap.entrySet()) {
                EditText editText = object.getKey();
                int len = object.getValue();
                editText.addTextChangedListener(new FieldTextWatcher(fieldIndex));
                maxLengths.put(fieldIndex, len);
                fieldIndex++;
            }
        }
    }

    public class FieldTextWatcher implements TextWatcher {

        public int index;

        public FieldTextWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int i, n = maxLengths.size();

            currentLengths.put(index, s.toString().length());
            // Example with required lengths {0:11, 1:6}: typing 11 digits in field 0 keeps the
            // view disabled, because field 1 is absent. Six characters in field 1 then reach i ==
            // 1 with both fields met and enable it. Deleting one character disables it again.
            for (i = 0; i < n; i++) {
                if (!currentLengths.containsKey(i)) {
                    targetView.setEnabled(false);
                    break;
                }
                if (currentLengths.containsKey(i)) {
                    if (currentLengths.get(i) < maxLengths.get(i)) {
                        targetView.setEnabled(false);
                        break;
                    } else {
                        if (i == n - 1) {
                            targetView.setEnabled(true);
                        }
                    }
                }
            }
        }
    }
}
