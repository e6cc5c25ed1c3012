/*
 * Implements HomePresenter by starting requests and leaving their results to observers. Most
 * methods build a call on ApiClient's api, pass it through BusinessFactory, and subscribe a
 * callback bound to the current top activity with both boolean flags false. The remaining methods
 * delegate to SessionBridge. Every method returns void; results end up in the callbacks, in
 * preferences, or in the DataUtils merchant singleton that HomeFragment reads.
 */
package home;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.request.ResponseResult;

import java.util.Objects;

import app.dorledex.bridge.AdCallback;
import app.dorledex.bridge.MenuCallback;
import bridge.MessageCountCallback;
import bridge.NoticeCallback;
import app.dorledex.bridge.SessionBridge;
import bridge.SpeakerCallback;
import mvp.BasePresenter2;
import rx.BusinessFactory;

public class HomePresenterImpl extends BasePresenter2<HomeView> implements HomePresenter {

    /**
     * Requests today's collection amount from SessionBridge; no ad request is made here.
     */
    @Override
    public void loadAds() {
        SessionBridge.getInstance()
                .fetchTodayCollectionAmount(ActivityHelper.getTopActivity(),
                                false, false);
    }

    @Override
    public void loadMenus() {
        ApiClient.getInstance().api.queryBusiness(new RequestBodyBuilder().buildBody())
                .compose(new BusinessFactory())
                .subscribe(new BaseObserver(ActivityHelper.getTopActivity(), false, false) {
                    @Override
                    public void onSuccess(Object obj) {
                        ResponseResult result = (ResponseResult) obj;
                        Objects.toString(result);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }

    /**
     * Fetches the SMALL_SPEAKERS config entry. SpeakerCallback gets the bridge and the top
     * activity, and the activity is passed twice.
     */
    @Override
    public void loadSpeakerInfo() {
        SessionBridge bridge = SessionBridge.getInstance();
        AppBaseActivity activity = ActivityHelper.getTopActivity();

        ApiClient.getInstance().api.queryConfig("SMALL_SPEAKERS")
                .compose(new BusinessFactory())
                .subscribe(new SpeakerCallback(bridge, activity, false, false, activity));
    }

    /**
     * Queries ad info and hands the response to AdCallback together with the bridge.
     */
    @Override
    public void loadAccountInfo() {
        final SessionBridge bridge = SessionBridge.getInstance();
        AppBaseActivity activity = ActivityHelper.getTopActivity();

        ApiClient.getInstance().api.queryAdInfo(new RequestBodyBuilder().buildBody())
                .compose(new BusinessFactory())
                .subscribe(new AdCallback(bridge, activity, false, false));
    }

    /**
     * Asks SessionBridge for the unread message count rather than for a collection amount.
     */
    @Override
    public void refreshCollection() {
        SessionBridge bridge = SessionBridge.getInstance();
        ActivityHelper.getTopActivity();
        bridge.fetchUnreadMessageCount();
    }

    /**
     * Queries menu info for MenuCallback; HomeFragment calls this when a UserTypeBean carries the
     * refresh flag.
     */
    @Override
    public void loadCollectionInfo() {
        SessionBridge bridge = SessionBridge.getInstance();
        AppBaseActivity activity = ActivityHelper.getTopActivity();

        ApiClient.getInstance().api.queryMenuInfo(new RequestBodyBuilder().buildBody())
                .compose(new BusinessFactory())
                .subscribe(new MenuCallback(bridge, activity, false, false, activity));
    }

    @Override
    public void loadWelcome() {
        AppBaseActivity activity = ActivityHelper.getTopActivity();

        SessionBridge.getInstance()
                .loadConfig(activity,false, null);
    }

    /**
     * Called by HomeRefreshListener on each pull-to-refresh.
     */
    @Override
    public void loadMessageCount() {
        SessionBridge bridge = SessionBridge.getInstance();
        AppBaseActivity activity = ActivityHelper.getTopActivity();

        ApiClient.getInstance().api.queryMessageCount(new RequestBodyBuilder().buildBody())
                .compose(new BusinessFactory())
                .subscribe(new MessageCountCallback(bridge, activity, false, false, activity));
    }

    /**
     * Stores the schemas string from the DIRECT_SCHEMA_WHILE_LIST section of retData in
     * preferences under that same key. A missing retData or section leaves the stored value as it
     * was. A retData that is not a JSONObject fails the cast inside the try, and that exception is
     * caught and dropped.
     */
    @Override
    public void loadDirectSchemas() {
        // direct schemas
        ApiClient.getInstance().api.queryConfig("DIRECT_SCHEMA_WHILE_LIST")
                .compose(new BusinessFactory())
                .subscribe(new BaseObserver(ActivityHelper.getTopActivity(), false, false) {
                    @Override
                    public void onSuccess(Object obj) {
                        ResponseResult result = (ResponseResult) obj;
                        try {
                            JSONObject res = (JSONObject) result.retData;
                            if (null != res) {
                                JSONObject data = res.getJSONObject("DIRECT_SCHEMA_WHILE_LIST");
                                if (null != data) {
                                    String schemas = data.getString("schemas");
                                    LklPreferences.getInstance().putString("DIRECT_SCHEMA_WHILE_LIST",
                                                                           schemas);
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * Reached both from pull-to-refresh and from user-type refresh events.
     */
    @Override
    public void loadNotice() {
        SessionBridge bridge = SessionBridge.getInstance();
        AppBaseActivity activity = ActivityHelper.getTopActivity();

        ApiClient.getInstance().api.queryNotice(new RequestBodyBuilder().buildBody())
                .compose(new BusinessFactory())
                .subscribe(new NoticeCallback(bridge, activity, false, false, activity));
    }

    /**
     * Only a successful response overwrites the shared MerchantInfo_Max held by DataUtils, which
     * HomeFragment.updateMerchantInfo reads on resume. Failures leave the old data in place.
     */
    @Override
    public void loadMerchantInfo() {
        SessionBridge.getInstance()
                .fetchUserInfo(new BaseObserver(ActivityHelper.getTopActivity(), false, false) {
                    @Override
                    public void onSuccess(Object obj) {
                        ResponseResult result = (ResponseResult) obj;
                        if (result.isSuccess()) {
                            MerchantInfo_Max max = DataUtils.getInstance()
                                    .getMerchantInfoMax();
                            max.saveMerchantInfoFromJson((JSONObject) result.retData);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
