/*
 * When an EditText loses focus, strips the spaces from its text. If 14 to 19 digits remain, it
 * starts one card-bin query per registered listener, each routed through RxHelper and subscribed
 * by that listener.
 */
package widget;

import android.view.View;
import android.widget.EditText;

import com.fenvetix.shoudanmax.request.ApiClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import network.RxHelper;

/**
 * 信用卡号输入框失去焦点时，卡号为 14 到 19 位数字就查询卡 bin（发卡行、卡类型），结果交给 listeners
 */
public class CardFocusHelper {
    public static final String CARD_PATH = "credit";
    public final Object owner;
    @SuppressWarnings("rawtypes")
    public final List<Observer> listeners = new ArrayList<>();

    public CardFocusHelper(Object owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus || !(view instanceof EditText)) {
            return;
        }
        // With the spaces removed, grouped input such as "1234 5678 9012 3456" counts as 16
        // digits.
        String cardNo = ((EditText) view).getText().toString().replace(" ", "");
        if (!cardNo.matches("\\d{14,19}")) {
            return;
        }
        // Each listener gets its own request. With no listeners nothing is sent, and with two the
        // same query is sent twice.
        for (Observer listener : listeners) {
            ApiClient.getInstance().api.queryBankCardBin(CARD_PATH, "", cardNo)
                    .compose(new RxHelper())
                    .subscribe(listener);
        }
    }
}
