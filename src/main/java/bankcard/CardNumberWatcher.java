/*
 * When an EditText loses focus, takes its trimmed text as a card number and reports the matching
 * bank to every registered listener. The bank comes from this watcher's cache, or from a
 * BankCardService lookup whose CardLookupCallback fills that cache.
 */
package bankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralbevex.register.bean.OpenBankInfo;
import com.fenvetix.shoudanmax.ui.keyboard.BankBusid;
import com.belrivio.net.http.HttpConnectEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardNumberWatcher implements View.OnFocusChangeListener {

	/**
	 * Keyed by the trimmed card number; entries are added only by CardLookupCallback.
	 */
	public Map<String, OpenBankInfo> cache = new HashMap<String, OpenBankInfo>();
	public List<BankInfoCallback> listeners = new ArrayList<BankInfoCallback>();

	public boolean enabled = true;
	public BankBusid busType = BankBusid.TRANSFER;

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only the focus-lost event of an EditText triggers a lookup.
		if (hasFocus || !(view instanceof EditText)) {
			return;
		}
		EditText editText = (EditText) view;
		String input = editText.getText().toString();
		if (TextUtils.isEmpty(input)) {
			return;
		}
		if (!enabled) {
			return;
		}
		input = input.trim();
		// Inner spaces count toward the length. An entry outside 14 to 19 characters, such as a
		// 13-digit one, is ignored without any callback.
		if (input.length() < 14 || input.length() > 19) {
			return;
		}

		if (cache.containsKey(input)) {
			OpenBankInfo result = cache.get(input);
			for (BankInfoCallback listener : listeners) {
				// Cache hits report an empty string as the error, not null.
				listener.onBankInfo(result, "");
			}
		} else {
			BankCardService.getInstance().queryBankByCard(busType, input,
					new CardLookupCallback(this, input));
		}
	}

	/**
	 * Base for listeners that ignore connect events and implement only onBankInfo.
	 */
	public static abstract class SilentCallback extends BankInfoCallback {
		@Override
		public void onConnectEvent(HttpConnectEvent event) {
		}
	}

}
