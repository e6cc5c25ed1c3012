package app.navigation;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenvetix.shoudanmax.ui.pay.business.BindTerminalBusiness;

import app.protocol.BaseMessage;

import dialog.AlertDialogBuilder;

/**
 * Merchant-check outcomes for the bind-card-reader entry: a merchant that has not opened is asked
 * to open first; otherwise the terminal check (and binding) page starts.
 */
public class BindSwiperCallback extends BaseMessage {
    public final Context context;

    public BindSwiperCallback(CustomerServiceHelper customerServiceHelper, Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public void onNotOpened() {
        // The context must be a FragmentActivity for the dialog to show.
        AlertDialogBuilder.showTip((FragmentActivity) context,
                "提示", "忽略", "去开通", "开通商户后才能绑定刷卡器，快去开通吧！");
    }

    @Override
    public void onPendingStatus() {
        new BindTerminalBusiness(context).startCheckTerminal();
    }
}
