/*
 * Handles the server reply that decides whether the collection screen may go on to a card swipe,
 * and routes the activity to its next step. The reply's isBrushBack code sets the activity's
 * isCollecting flag. When collecting, the page type, VIP fee mode and swipe configuration choose
 * between finishing, navigating, starting a VIP swipe, opening amount input or showing a message.
 * When not collecting, it posts a second request whose reply goes to DepositInfoCallback together
 * with the reply's message text. Parse errors, server failures and connection events all end in a
 * message dialog on the same activity.
 */
package app.swiper.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.module.base.config.NativeType;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.ListenerHttpTask;
import com.belrivio.net.http.ResultServices;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.activity.CollectionsAmountInputActivity;
import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;
import com.dorledex.swiper.bean.trade.CollectionTransInfo;

import config.BusinessFactory;

import java.util.Objects;

import registry.ModuleRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class BrushBackCheckCallback implements HttpListener {

    public final CommonPaymentCollectionActivity activity;

    public BrushBackCheckCallback(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices resultServices) {
        // Only a successful result is parsed; otherwise the server's retMsg is shown as is.
        if (resultServices.isSuccess()) {
            try {
                JSONObject json = new JSONObject(resultServices.retData);
                // getString throws JSONException when isBrushBack is absent, which lands in the
                // catch below and shows the parse error dialog instead of routing.
                String isBrushBack = json.getString("isBrushBack");
                // An empty or missing message falls back to the built-in text; the message is only
                // used on the not-collecting path, where it is handed to DepositInfoCallback.
                String message = json.optString("message", "");
                if (TextUtils.isEmpty(message)) {
                    message = "您尚未缴纳VIP会员费，请您先缴纳会员费才能继续使用服务。";
                }
                // Only "00" and "01" are accepted; any other code shows a busy dialog and returns
                // before isCollecting is read, so the flag keeps its earlier value.
                if (isBrushBack.equals("00")) {
                    this.activity.isCollecting = true;
                } else if (isBrushBack.equals("01")) {
                    this.activity.isCollecting = false;
                } else {
                    CommonPaymentCollectionActivity.showMessageDialog(this.activity, "系统繁忙请稍后重试");
                    return;
                }
                CommonPaymentCollectionActivity collectionActivity = this.activity;
                if (collectionActivity.isCollecting) {
                    // Page checks run in order, credit payment first and then scan pay, and each
                    // one returns, so the VIP and swipe logic below only runs for other page
                    // types.
                    if (NativeType.CREDIT_PAYMENT.pageName.equals(collectionActivity.convenienceType)) {
                        this.activity.finish();
                        return;
                    }
                    NativeType type = NativeType.SCAN_PAY;
                    if (type.pageName.equals(this.activity.convenienceType)) {
                        ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getNavigationService().navigateTo(this.activity, type);
                        this.activity.finish();
                        return;
                    }
                    CommonPaymentCollectionActivity payActivity = this.activity;
                    // In VIP fee mode the amount comes from the VIP package, not from user input,
                    // and the swipe starts at once with no signature step.
                    if (payActivity.isPayVip) {
                        ((CollectionTransInfo) payActivity.transInfo).setAmount(payActivity.vipPackage.getMemberPackageAmt());
                        this.activity.collectionLayout.setVisibility(View.VISIBLE);
                        this.activity.blueTipText.setVisibility(View.GONE);
                        CommonPaymentCollectionActivity memberActivity = this.activity;
                        // The merchant number is kept in unusedText so it can be put into the
                        // additional message as the user number; DepositInfoCallback writes the
                        // same field on the deposit path.
                        memberActivity.unusedText = memberActivity.vipPackage.getMerchantNo();
                        ((CollectionTransInfo) this.activity.transInfo).setAdditionalMsg("用户号:" + this.activity.unusedText);
                        ((CollectionTransInfo) this.activity.transInfo).setType("收款");
                        ((CollectionTransInfo) this.activity.transInfo).setRepayName("会员缴费");
                        ((CollectionTransInfo) this.activity.transInfo).setTransTitle("会员缴费");
                        ((CollectionTransInfo) this.activity.transInfo).setTransTypeName("会员缴费");
                        ((CollectionTransInfo) this.activity.transInfo).setIsSignatureNeeded(false);
                        // The label reads the amount back through getSwipeAmount after setAmount,
                        // so it shows whatever value transInfo reports for the swipe.
                        this.activity.amountText.setText("¥ " + this.activity.transInfo.getSwipeAmount());
                        this.activity.startSwipe();
                        return;
                    }
                    BusinessFactory businessFactory = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getBusinessFactory();
                    Objects.requireNonNull(businessFactory);
                    // Checked in order: swipe switched off shows the switch-off message; merchant
                    // swipe opens amount input; otherwise the swipe-code flag picks a confirm
                    // dialog over a plain message built from the business factory.
                    if (DataUtils.getInstance().getConfigInfoMax().isSwipeOn()) {
                        if (DataUtils.getInstance().getConfigInfoMax().isMerchantSwipe()) {
                            // Amount input is opened for a result with request code 1 and carries
                            // the activity's isCloudFlash flag.
                            this.activity.startActivityForResult(new Intent(this.activity, CollectionsAmountInputActivity.class).putExtra("isCloudFlash", this.activity.isCloudFlash), 1);
                        } else if (DataUtils.getInstance().getConfigInfoMax().isMerchantSwipeCodeOn()) {
                            CommonPaymentCollectionActivity.showCancelConfirmDialog(this.activity, this.activity, businessFactory.getMessage());
                        } else if ("04".equals(DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantSwipe().getCode())) {
                            CommonPaymentCollectionActivity.showMessageDialog(this.activity, businessFactory.getMessage());
                        } else {
                            CommonPaymentCollectionActivity.showMessageDialog(this.activity, businessFactory.getMessage());
                        }
                    } else {
                        CommonPaymentCollectionActivity.showMessageDialog(this.activity, DataUtils.getInstance().getConfigInfoMax().getSwipeOffMessage());
                    }
                } else {
                    // Not collecting: a POST with a loading indicator fetches deposit details, and
                    // its reply is handled by DepositInfoCallback.
                    HttpRequest request = ApiRequest.createWithLoading(collectionActivity, "/v1.0/brushBack/brushBackBusInfo", HttpRequest.RequestMethod.POST, true);
                    request.callback = new ListenerHttpTask(false, new DepositInfoCallback(collectionActivity, message));
                    request.execute();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CommonPaymentCollectionActivity.showMessageDialog(this.activity, "解析错误");
            }
        } else {
            CommonPaymentCollectionActivity.showMessageDialog(this.activity, resultServices.retMsg);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
        // A connection event of any kind gets a single generic network failure dialog.
        CommonPaymentCollectionActivity.showMessageDialog(this.activity, "网络请求失败");
    }
}
