/*
 * Click handler that forwards every click to the signature screen's submitSignature, whichever
 * view was clicked.
 */
package app.swiper.callback;

import android.view.View;

import com.dorledex.swiper.activity.SignatrueActivity;

public class SignatureActionClickListener implements View.OnClickListener {

    private final SignatrueActivity activity;

    public SignatureActionClickListener(SignatrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSignature();
    }
}
