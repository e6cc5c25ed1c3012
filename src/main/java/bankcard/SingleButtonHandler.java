/*
 * Forwards any button click and its index to one DialogInterface listener, along with the
 * builder's underlying Dialog. A null listener makes the click do nothing here.
 */
package bankcard;

import android.content.DialogInterface;
import android.view.View;

import alert.AlertDialogBuilder;
import alert.AlertDialogBuilder.ClickHandler;

public class SingleButtonHandler extends ClickHandler {

	public final DialogInterface.OnClickListener listener;

	public SingleButtonHandler(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(AlertDialogBuilder dialog, View self, int which) {
		if (listener != null) {
			listener.onClick(dialog.getDialog(), which);
		}
	}
}
