/*
 * Connects the member screen to MemberModel. It asks the model for the invitation info, checks
 * that the server accepted the request, parses retData as a JSON object and passes it to the
 * screen's bindInviteInfo. The screen is called only when the answer succeeds and parses.
 */
package com.fenvetix.shoudanmax.presenter;

import android.content.Context;

import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.callback.InviteInfoCallback;
import com.fenvetix.shoudanmax.model.MemberModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the invitation info through the model and hands it to the member screen; a refusal shows its message.
 */
public class MemberPresenter {
    private final InviteInfoCallback view;
    private final MemberModel model;

    public MemberPresenter(InviteInfoCallback view, MemberModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * context is used both for the request's loading indicator and for any error toast, so it
     * should stay valid until the answer arrives.
     */
    public void requestInviteInfo(final Context context, boolean showLoading) {
        model.requestInviteInfo(context, showLoading, new HttpListener() {
            @Override
            public void onResult(ResultServices result) {
                // A refused request shows the server's retMsg and never reaches the screen.
                if (!result.isSuccess()) {
                    ToastUtil.toast(context, result.retMsg);
                    return;
                }
                try {
                    view.bindInviteInfo(new JSONObject(result.retData));
                } catch (JSONException e) {
                    // When retData is not a JSON object, the screen is not called and the server's
                    // retMsg is shown instead.
                    ToastUtil.toast(context, result.retMsg);
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent event) {
            }
        });
    }
}
