/*
 * Handles the server's reply to a login. On success it stores merchant and login data and records
 * a refresh time for the user. It then asks SessionBridge to load the user type, with a
 * PrivacyCheckSubscriber as the next step. Any failure, network or business, shows the same
 * confirm dialog, and only while the presenter still has a view.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import app.dorledex.bridge.SessionBridge;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.encryption.AESUtils;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.App;
import com.fenvetix.shoudanmax.bean.data.DataDao;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.login.LoginView;

public class LoginResultSubscriber extends BaseObserver {
    public LoginResultSubscriber(LoginPresenter presenter, Context context, boolean a, boolean b, JSONObject jsonObject) {
        super(context,a,b);
    this.presenter=presenter;
    this.loginInfo=jsonObject;
    }
    /**
     * The login request's own data, saved as login info once the server accepts the login; the
     * server's retData is saved separately as merchant info.
     */
    public final JSONObject loginInfo;
public final LoginPresenter presenter;
    @Override
    public void onFailure(Throwable throwable) {
        if (this.presenter.view != null) {
            SessionBridge.showConfirmDialog(   ((LoginView) (presenter.view)).getActivity(), "网络连接异常，请重新登录");
        }
    }


    @Override
    public void onSuccess(Object responseresult) {
        ResponseResult response= (ResponseResult) responseresult;
        if (response.isSuccess()) {

            // retData must be a JSONObject holding the merchant fields; both records are written
            // before updateDataIfHasLoginUser runs.
            DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson((JSONObject) response.retData);

            DataUtils.getInstance()
                    .getLoginInfoMax()
                    .saveLoginInfoFromJson(loginInfo, true);

            DataDao.getInstance().updateDataIfHasLoginUser();

            //以加密后的用户 id 为键保存当前时间
            if (!TextUtils.isEmpty(DataUtils.getInstance().getUserId())) {
                try {
                    LklPreferences.getInstance().putLong(
                            "key_refresh_time" + AESUtils.encrypt(
                                    DataUtils.getInstance().getUserId(),
                                    AESUtils.getImeiAesKey(App.instance)),
                            System.currentTimeMillis()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Loading the user type needs the activity, so it is skipped when the view has been
            // detached; the chain then stops here with the data already saved, and the new
            // subscriber reaches the presenter through this instance.
            if (presenter.view != null) {
            SessionBridge.getInstance().loadUserType(((LoginView) presenter.view).getActivity(),
                    false, new PrivacyCheckSubscriber(this,
                            ((LoginView) presenter.view).getActivity(),true,false));
            }

        } else {
            if (presenter.view != null) {
                SessionBridge.showConfirmDialog(  ((LoginView) (presenter.view)).getActivity(),"网络连接异常，请重新登录");
            }
        }   }

}
