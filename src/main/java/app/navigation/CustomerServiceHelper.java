/*
 * Lazily created singleton offering two support flows. openCustomerService posts busId "Index" to
 * the share service and, if the reply carries a non-empty ServiceUrl, opens it in DorneLixActivity
 * as the online-service page. syncMerchantInfo first loads config through SessionBridge and shows
 * the returned message as a toast if that fails. Otherwise it fetches user info, stores it on
 * success, and then in every outcome builds a merchant JSON object from the cached merchant data
 * and opens the Weex merchant page.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.dorledex.bridge.SessionBridge;

import listener.ResultCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Status_One;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.fenvetix.shoudanmax.weex.FenvetixKlcsWeex;

import config.BusinessFactory;

import okhttp3.RequestBody;

/**
 * 客服助手
 */
public class CustomerServiceHelper {
    /**
     * Created on the first getInstance call and reused afterwards; the navigation classes call it
     * rather than constructing their own.
     */
    public static CustomerServiceHelper instance;

    public static CustomerServiceHelper getInstance() {
        if (instance == null) {
            instance = new CustomerServiceHelper();
        }
        return instance;
    }

    public void openCustomerService(final Context context) {
        RequestBodyBuilder builder = new RequestBodyBuilder();
        builder.addField("busId", "Index");
        RequestBody body = builder.buildBody();
        // The reply goes through the BusinessFactory transformer before reaching an observer
        // created with showDialog true and showError false.
        ApiClient.getInstance().apiShareService.getServiceUrl(body).compose(new BusinessFactory())
                .subscribe(new BaseObserver(context, true, false) {
                    @Override
                    public void onSuccess(Object obj) {
                        ResponseResult result = (ResponseResult) obj;
                        // Nothing opens when the response fails, ServiceUrl is missing, or the URL
                        // is empty.
                        if (result.isSuccess()) {
                            // A retData that is not a JSONObject, or a null one, throws here; the
                            // exception is caught and printed, so the user sees no page.
                            try {
                                JSONObject object = (JSONObject) result.retData;
                                String url = object.getString("ServiceUrl");
                                if (!TextUtils.isEmpty(url))
                                    context.startActivity(new Intent(context, DorneLixActivity.class).putExtra("url", url).putExtra("title","在线客服"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    public static void syncMerchantInfo(Context context) {
        // fetchUserInfo is only started after the config load reports success; otherwise msg is
        // shown as a toast.
        SessionBridge.getInstance().loadConfig(context, true, new ResultCallback() {
            @Override
            public void onResult(boolean isSuccess,String msg) {
                if (isSuccess)
                SessionBridge.getInstance().fetchUserInfo(new BaseObserver(context, true, false) {

                    @Override
                    public void onFailure(Throwable e) {

                        // The JSON round trip builds a new MerchantBean from the cached merchant,
                        // so the edits below change only this copy and not the stored data.
                        MerchantInfo_Status_One.MerchantBean merchantBean = JSON.parseObject(JSON.toJSONString(DataUtils.getInstance().getMerchantInfoMax().getMerchant()), MerchantInfo_Status_One.MerchantBean.class);
                        merchantBean.setContactName(DataUtils.getInstance().getMerchantInfoMax().realName());
                        merchantBean.setIdcardNo(DataUtils.getInstance().getMerchantInfoMax().idCardNo());
                        String userName = merchantBean.getUserName();
                        // Names that already contain '*' are left as they are, so an
                        // already-masked name is not formatted a second time.
                        if (userName != null && !userName.contains("*")) {
                            userName = Util.formatUserName(userName);
                            merchantBean.setUserName(userName);
                        }
                        // With no settle block the account number and name are skipped and the
                        // page opens without them.
                        if (merchantBean.getSettle() != null) {
                            merchantBean.getSettle().setAcctNo(DataUtils.getInstance().getMerchantInfoMax().bankNo());
                            merchantBean.getSettle().setAcctName(DataUtils.getInstance().getMerchantInfoMax().acctName());
                        }
                        FenvetixKlcsWeex.getInstance().openBusinessPage(context, FenvetixKlcsWeex.KlcsBusinessType.MERCHANT, JSON.parseObject(JSON.toJSONString(merchantBean)));

                    }

                    @Override
                    public void onSuccess(Object response) {
                        ResponseResult responseResult = (ResponseResult) response;
                        if (responseResult.isSuccess()) {
                            DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson((JSONObject) responseResult.retData);
                        }
                        // Success reuses the onFailure body after saving the fresh data, so the
                        // merchant page opens after a good response, a failed response, or an
                        // error; only the data source differs.
                        onFailure(null);
                    }
                });
                else ToastUtil.toast(context,msg);
            }
        });

    }
}
