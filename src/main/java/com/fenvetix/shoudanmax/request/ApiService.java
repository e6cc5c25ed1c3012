/*
 * Declares the Retrofit HTTP endpoints of the backend as methods. Retrofit builds the
 * implementation, and with its RxJava adapter a request goes out only when the returned Observable
 * is subscribed. Most calls post an okhttp RequestBody built by the caller, while the GET calls
 * pass values as query parameters or as a path segment. The type argument of ResponseResult sets
 * how retData is parsed: JSONObject for single records, JSONArray for the bank list and the
 * bound-card list.
 */
package com.fenvetix.shoudanmax.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * API接口列表
 */
public interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path.
     * Every call returns an Observable wrapping a ResponseResult; BaseObserver inspects retCode before
     * handing it on.
     */
    @POST("v1.0/auth/loginV2")
    Observable<ResponseResult<JSONObject>> login(@Body RequestBody requestBody);

    /**
     * When subscribed through BaseObserver, a reply whose retCode equals
     * ResponseResult.REFRESH_TOKEN_ERROR shows the token dialog and never reaches onSuccess.
     */
    @POST("v1.0/auth/refresh")
    Observable<ResponseResult<JSONObject>> refreshToken(@Body RequestBody requestBody);

    @POST("v1.0/user/regist")
    Observable<ResponseResult<JSONObject>> registerUser(@Body RequestBody requestBody);

    /**
     * Shares its path with submitCheckCode, and only the HTTP method tells the two apart. Retrofit
     * leaves out any query parameter passed as null.
     */
    @GET("v1.0/user/checkcode")
    Observable<ResponseResult<JSONObject>> queryCheckCode(@Query("btoken") String btoken, @Query("mobileNum") String mobileNum, @Query("checkCode") String checkCode);

    @POST("v1.0/user/checkcode")
    Observable<ResponseResult<JSONObject>> submitCheckCode(@Body RequestBody requestBody);

    @PUT("v1.0/user/password")
    Observable<ResponseResult<JSONObject>> updatePassword(@Body RequestBody requestBody);

    /**
     * Same pattern as the user checkcode pair: this GET and the POST of requestSmsCode use one
     * path, and here the code travels as the checkCode query parameter.
     */
    @GET("v1.0/user/password/forget/checkcode")
    Observable<ResponseResult<JSONObject>> verifySmsCode(@Query("btoken") String btoken, @Query("mobileNum") String mobileNum, @Query("checkCode") String checkCode);

    @POST("v1.0/user/password/forget/checkcode")
    Observable<ResponseResult<JSONObject>> requestSmsCode(@Body RequestBody requestBody);

    @POST("v1.0/user/password/forget")
    Observable<ResponseResult<JSONObject>> forgetPassword(@Body RequestBody requestBody);

    /**
     * Carries no body and no query parameters, so the request holds nothing beyond the URL and its
     * headers.
     */
    @GET("v1.0/merchant/query")
    Observable<ResponseResult<JSONObject>> getUserInfo();

    @POST("v1.0/auth/cancelDestroyApply")
    Observable<ResponseResult<JSONObject>> revokeCancelDestroy(@Body RequestBody requestBody);

    @POST("v1.0/agreement/getAgreementInfo")
    Observable<ResponseResult<JSONObject>> queryAgreement(@Body RequestBody requestBody);

    /**
     * Both ints are always sent because a primitive can't be null; for example page 1 and size 20
     * give v1.0/common/bank/supportList?page=1&size=20.
     */
    @GET("v1.0/common/bank/supportList")
    Observable<ResponseResult<JSONArray>> getCreditBankList(@Query("page") int pageIndex, @Query("size") int pageSize);

    @POST("v1.0/cnp/bindBankCard")
    Observable<ResponseResult<JSONObject>> bindCreditCard(@Body RequestBody requestBody);

    @POST("v1.0/cnp/rescindBankCard")
    Observable<ResponseResult<JSONObject>> unbindCard(@Body RequestBody requestBody);

    /**
     * A POST whose retData is parsed as a JSONArray rather than a JSONObject.
     */
    @POST("v1.0/cnp/queryBindCardLst")
    Observable<ResponseResult<JSONArray>> getBankCardList(@Body RequestBody requestBody);

    /**
     * The trailing slash is kept, so the request path ends in check/; the same holds for
     * submitBindTerminal.
     */
    @POST("v1.0/terminal/check/")
    Observable<ResponseResult<JSONObject>> queryTerminalStatus(@Body RequestBody requestBody);

    @POST("v1.0/invitation/myInfo")
    Observable<ResponseResult<JSONObject>> getInvitationInfo(@Body RequestBody requestBody);

    @POST("v1.0/cnp/getVerifySms")
    Observable<ResponseResult<JSONObject>> sendBindCardCode(@Body RequestBody requestBody);

    @POST("v1.0/merchant/getBusinessStatus")
    Observable<ResponseResult<JSONObject>> getConfig(@Body RequestBody requestBody);

    @GET("v1.0/business/query/collection/today")
    Observable<ResponseResult<JSONObject>> getTodayCollectionAmount();

    /**
     * The path argument replaces {path} and is URL-encoded by Retrofit, so a slash inside it
     * becomes %2F; for example path "x" with busId "1" and cardNo "2" yields
     * v1.0/common/bankcard/x/bin?busId=1&cardNo=2.
     */
    @GET("v1.0/common/bankcard/{path}/bin")
    Observable<ResponseResult<JSONObject>> queryBankCardBin(@Path("path") String path, @Query("busId") String busId, @Query("cardNo") String cardNo);

    @POST("v1.0/OnlineCustomerService/getServiceUrl")
    Observable<ResponseResult<JSONObject>> getServiceUrl(@Body RequestBody requestBody);

    @POST("v1.0/pushId/refreshPushId")
    Observable<ResponseResult<JSONObject>> refreshPushId(@Body RequestBody requestBody);

    @POST("v1.0/terminal/bindNotice/")
    Observable<ResponseResult<JSONObject>> submitBindTerminal(@Body RequestBody requestBody);

    @POST("v1.0/trade/scanPay/scanPayTrade")
    Observable<ResponseResult<JSONObject>> scanPay(@Body RequestBody requestBody);

    @POST("v1.0/brushBack/isDeposit")
    Observable<ResponseResult<JSONObject>> queryDeposit(@Body RequestBody requestBody);

    @POST("v1.0/trade/protocolInfo")
    Observable<ResponseResult<JSONObject>> getProtocolInfo(@Body RequestBody requestBody);

    @POST("v1.0/trade/createOrder")
    Observable<ResponseResult<JSONObject>> createOrder(@Body RequestBody requestBody);

    /**
     * Like the other GET calls, a null param is dropped from the URL rather than sent as the text
     * null.
     */
    @GET("v1.0/getCommonDict")
    Observable<ResponseResult<JSONObject>> queryConfig(@Query("param") String param);

    @GET("v1.0/upgradeinfo")
    Observable<ResponseResult<JSONObject>> getUpdateInfo();

    @GET("v1.0/auth/getSwitchPreviousVersionInfo")
    Observable<ResponseResult<JSONObject>> getPreviousVersionSwitch();

    @POST("v1.0/business/mpos/d0/openAccount")
    Observable<ResponseResult<JSONObject>> saveMediaFile(@Body RequestBody requestBody);

    @POST("v1.0/business/scanPay/openScanPay")
    Observable<ResponseResult<JSONObject>> openScanPay(@Body RequestBody requestBody);

    @POST("v1.0/direct/directAdsQuery")
    Observable<ResponseResult<JSONObject>> queryAdInfo(@Body RequestBody requestBody);

    @POST("v1.0/direct/directBusQuery")
    Observable<ResponseResult<JSONObject>> queryBusiness(@Body RequestBody requestBody);

    @POST("v1.0/direct/appMenuQuery")
    Observable<ResponseResult<JSONObject>> queryMenuInfo(@Body RequestBody requestBody);

    @POST("v1.0/psamMarket/queryUserUiTplInfo")
    Observable<ResponseResult<JSONObject>> getUserType();

    @POST("v1.0/message/queryUnreadCount")
    Observable<ResponseResult<JSONObject>> queryMessageCount(@Body RequestBody requestBody);

    @POST("v1.0/notice/queryNotice")
    Observable<ResponseResult<JSONObject>> queryNotice(@Body RequestBody requestBody);

    @POST("v1.0/cnp/preSign")
    Observable<ResponseResult<JSONObject>> preSignApi(@Body RequestBody requestBody);
}
