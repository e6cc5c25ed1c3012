/*
 * Dismisses the dialog on any button, whatever index was pressed.
 */
package bankcard;

import android.view.View;

import alert.AlertDialogBuilder;
import alert.AlertDialogBuilder.ClickHandler;

public class DismissHandler extends ClickHandler {


	@Override
	public void onClick(AlertDialogBuilder dialog, View self, int which) {
		dialog.dismissAllowingStateLoss();
	}
}
