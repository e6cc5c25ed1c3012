/*
 * Wraps the listener that AlertListDialog calls with its dialog and the tapped row position.
 */
package bankcard;

import android.content.DialogInterface;

public class ItemClickHandler implements AlertListDialog.ItemClickCallback {

	public final DialogInterface.OnClickListener listener;

	public ItemClickHandler(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}
}
