/*
 * Turns a bank lookup HTTP result into an OpenBankInfo or an error message and hands both to
 * onBankInfo. Subclasses still implement onConnectEvent.
 */
package bankcard;

import com.ralbevex.register.bean.OpenBankInfo;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BankInfoCallback implements HttpListener {

	@Override
	public void onResult(ResultServices result) {
		String error = null;
		OpenBankInfo bankInfo = null;
		if (result.isSuccess()) {
			try {
				JSONObject data = new JSONObject(result.retData);
				bankInfo = OpenBankInfo.construct(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// On success with data that fails to parse, or when construct returns null, a fixed
			// unsupported-bank message is passed. When info is found, error stays null.
			if (bankInfo == null) {
				error = "暂不支持此银行，请更换银行卡";
			}
			onBankInfo(bankInfo, error);
		} else {
			// On failure the server's retMsg is the error and no info is passed.
			onBankInfo(null, result.retMsg);
		}
	}

	public abstract void onBankInfo(OpenBankInfo bankInfo, String error);
}
