/*
 * Starts a merchant info request with the shared transformer and hands every result to the
 * caller's observer. Each call sends a new request, and nothing is cached here.
 */
package merchant;

import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;

import app.util.AppHelper;

/**
 * Queries the logged-in user's merchant info (v1.0/merchant/query); the observer stores it.
 */
public class MerchantInfoManager {
    private static final MerchantInfoManager instance = new MerchantInfoManager();

    public static MerchantInfoManager getInstance() {
        return instance;
    }

    public void query(BaseObserver observer) {
        AppHelper.composeWithTransformer(ApiClient.getInstance().api.getUserInfo()).subscribe(observer);
    }
}
