/*
 * Routes dialog button clicks to one of two DialogInterface listeners, passing the builder's
 * underlying Dialog and the button index.
 */
package bankcard;

import android.content.DialogInterface;
import android.view.View;

import alert.AlertDialogBuilder;
import alert.AlertDialogBuilder.ClickHandler;

public class PositiveNegativeHandler extends ClickHandler {

    public final DialogInterface.OnClickListener positiveListener;
    public final DialogInterface.OnClickListener negativeListener;

    public PositiveNegativeHandler(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, View self, int which) {
        // Index 0 goes to the positive listener and index 1 to the negative one. Any other index,
        // or a null listener, does nothing, and this method never dismisses the dialog.
        if (which == 0) {
            if (positiveListener != null) {
                positiveListener.onClick(dialog.getDialog(), which);
            }
        } else if (which == 1) {
            if (negativeListener != null) {
                negativeListener.onClick(dialog.getDialog(), which);
            }
        }
    }


}
