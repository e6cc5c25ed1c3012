/*
 * Click handler for the dismiss control of an update overlay view: it removes the overlay from the
 * activity's content frame and, if a listener is registered, reports the update as cancelled;
 * unlike ConfirmUpdateClickListener it starts no permission request or download.
 */
package app.update;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import home.UpdateActionHandler;

public class RemoveOverlayClickListener implements View.OnClickListener {
    public final UpdateManager updateManager;
    public final FragmentActivity activity;
    public final View overlayView;

    public RemoveOverlayClickListener(UpdateManager updateManager, FragmentActivity activity, View overlayView) {
        this.updateManager = updateManager;
        this.activity = activity;
        this.overlayView = overlayView;
    }

    @Override
    public void onClick(View v) {
        ViewGroup decor = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        decor.removeView(overlayView);
        if (updateManager.listener != null) {
            ((UpdateActionHandler) this.updateManager.listener).onUpdateCancelled();
        }
    }
}
