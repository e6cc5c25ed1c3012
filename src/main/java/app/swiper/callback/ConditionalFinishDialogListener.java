/*
 * Dismisses the dialog and, only when finishOnDismiss was set at construction, finishes the
 * activity. The isFinishing check keeps finish from being called on an activity that is already
 * closing.
 */
package app.swiper.callback;

import android.app.Activity;
import android.content.DialogInterface;

public class ConditionalFinishDialogListener implements DialogInterface.OnClickListener {

  private final boolean finishOnDismiss;
  private final Activity activity;

  public ConditionalFinishDialogListener(boolean finishOnDismiss, Activity activity) {
    this.finishOnDismiss = finishOnDismiss;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (finishOnDismiss && !activity.isFinishing()) {
      activity.finish();
    }
  }
}
