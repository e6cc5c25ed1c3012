/*
 * Makes a stretch of text tappable. A tap opens the bind-card protocol page.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;

public class ProtocolClickSpan extends ClickableSpan {
    public final BindCardActivity activity;

    public ProtocolClickSpan(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Starts the page from the bind-card activity's context field. The span keeps its activity
        // reference for as long as the text holds the span.
        ProtocalActivity.start(activity.context, ProtocalType.BIND_CARD_PROTOCAL);
    }
}
