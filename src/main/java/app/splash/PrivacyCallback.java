/*
 * Finishes the login part of the splash flow once the privacy agreement result arrives. An
 * agreement, or a refusal not caused by a user cancel, continues to openGuideOrSkip with loginFlow
 * true. A user cancel clears every login flag and finishes the splash activity.
 */
package app.splash;

import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.ui.pay.business.PrivacyBusiness;

public class PrivacyCallback implements PrivacyBusiness.PrivacyResultListener {
    private final SplashPresenterImpl presenter;

    public PrivacyCallback(SplashPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean isAgree, MobileFinanceResp resp) {
        if (isAgree) {
            SplashPresenterImpl.openGuideOrSkip(presenter, true);
        } else {
            // resp is dereferenced only when isAgree is false, so in that case it must be
            // non-null.
            if (resp.isUserActionCancel()) {
                DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
                if (presenter.view != null) {
                    presenter.view.getActivity().finish();
                }
            } else {
                SplashPresenterImpl.openGuideOrSkip(presenter, true);
            }
        }
    }
}
