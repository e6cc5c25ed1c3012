package dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The secure keyboard service's dialog (CKeyBoardService creates it on the application context and
 * keeps it dismissed; only show and dismiss are called).
 */
public class KeyBoardDialog extends Dialog {

    public KeyBoardDialog(Context context) {
        super(context);
    }
}
