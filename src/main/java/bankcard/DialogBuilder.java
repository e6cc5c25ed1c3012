/*
 * Builds an AlertDialogBuilder from a title, a message, a click handler and button labels, without
 * showing it.
 */
package bankcard;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import alert.AlertDialogBuilder;
import alert.AlertDialogBuilder.ClickHandler;
import alert.BaseDialog;

public class DialogBuilder {

	public static BaseDialog newDialog(FragmentActivity activity, String title, String msg, ClickHandler clickHandler,
									   String... buttons) {
		AlertDialogBuilder dialog = new AlertDialogBuilder();
		dialog.activity = activity;
		// A null or empty title or message leaves that part unset. If the text view already exists
		// the text is set now; otherwise it is kept in the pending field.
		if (!TextUtils.isEmpty(title)) {
			TextView titleView = dialog.titleView;
			if (titleView != null) {
				titleView.setText(title);
			} else {
				dialog.pendingTitle = title;
			}
		}
		if (!TextUtils.isEmpty(msg)) {
			TextView messageView = dialog.messageView;
			if (messageView != null) {
				messageView.setText(msg);
			} else {
				dialog.pendingMessage = msg;
			}
		}
		dialog.clickHandler = clickHandler;
		// The button array is sized to the labels but left unfilled. With no labels, both arrays
		// have length zero.
		dialog.buttonTexts = buttons;
		dialog.buttons = new Button[buttons.length];
		return dialog;
	}
}
