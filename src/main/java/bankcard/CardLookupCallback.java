/*
 * Handles the network lookup for one card number. A found bank is cached under that number in the
 * watcher, then the result and any connect events are forwarded to every listener registered on
 * the watcher.
 */
package bankcard;

import com.ralbevex.register.bean.OpenBankInfo;
import com.belrivio.net.http.HttpConnectEvent;

public class CardLookupCallback extends BankInfoCallback {

	public final CardNumberWatcher watcher;
	public final String cardNo;

	public CardLookupCallback(CardNumberWatcher watcher, String cardNo) {
		this.watcher = watcher;
		this.cardNo = cardNo;
	}

	@Override
	public void onBankInfo(OpenBankInfo bankInfo, String error) {
		// Only hits are cached, so a failed or unsupported card is queried again the next time
		// focus leaves the field.
		if (bankInfo != null) {
			watcher.cache.put(cardNo, bankInfo);
		}
		for (BankInfoCallback listener : watcher.listeners) {
			listener.onBankInfo(bankInfo, error);
		}
	}

	@Override
	public void onConnectEvent(HttpConnectEvent event) {
		for (BankInfoCallback listener : watcher.listeners) {
			listener.onConnectEvent(event);
		}
	}
}
