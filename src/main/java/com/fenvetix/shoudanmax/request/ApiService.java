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

import s9.k_2;

/**
 * API接口列表
 */
public interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path.
     * Every call returns k_2 wrapping a ResponseResult; BaseObserver inspects retCode before
     * handing it on.
     */
    @POST("v1.0/auth/loginV2")
    k_2<ResponseResult<JSONObject>> loginV2(@Body RequestBody requestBody);

    @POST("v1.0/auth/refresh")
    k_2<ResponseResult<JSONObject>> refreshAuth(@Body RequestBody requestBody);

    @POST("v1.0/user/regist")
    k_2<ResponseResult<JSONObject>> registerUser(@Body RequestBody requestBody);

    @GET("v1.0/user/checkcode")
    k_2<ResponseResult<JSONObject>> queryCheckCode(@Query("btoken") String btoken, @Query("mobileNum") String mobileNum, @Query("checkCode") String checkCode);

    /**
     * Same path as queryCheckCode; only the HTTP method differs, so keep the verb annotations
     * paired with their path.
     */
    @POST("v1.0/user/checkcode")
    k_2<ResponseResult<JSONObject>> submitCheckCode(@Body RequestBody requestBody);

    @PUT("v1.0/user/password")
    k_2<ResponseResult<JSONObject>> updatePassword(@Body RequestBody requestBody);

    @GET("v1.0/user/password/forget/checkcode")
    k_2<ResponseResult<JSONObject>> queryForgetPasswordCheck(@Query("btoken") String btoken, @Query("mobileNum") String mobileNum, @Query("checkCode") String checkCode);

    @POST("v1.0/user/password/forget/checkcode")
    k_2<ResponseResult<JSONObject>> submitForgetPasswordCheck(@Body RequestBody requestBody);

    @POST("v1.0/user/password/forget")
    k_2<ResponseResult<JSONObject>> forgetPassword(@Body RequestBody requestBody);

    @GET("v1.0/merchant/query")
    k_2<ResponseResult<JSONObject>> queryMerchant();

    @POST("v1.0/auth/cancelDestroyApply")
    k_2<ResponseResult<JSONObject>> cancelDestroyApply(@Body RequestBody requestBody);

    @POST("v1.0/agreement/getAgreementInfo")
    k_2<ResponseResult<JSONObject>> getAgreementInfo(@Body RequestBody requestBody);

    /**
     * The page and size ints are always sent. Unlike most calls, retData is parsed as a JSONArray.
     */
    @GET("v1.0/common/bank/supportList")
    k_2<ResponseResult<JSONArray>> getBankSupportList(@Query("page") int pageIndex, @Query("size") int pageSize);

    @POST("v1.0/cnp/bindBankCard")
    k_2<ResponseResult<JSONObject>> bindBankCard(@Body RequestBody requestBody);

    @POST("v1.0/cnp/rescindBankCard")
    k_2<ResponseResult<JSONObject>> rescindBankCard(@Body RequestBody requestBody);

    /**
     * A POST that returns a JSONArray. Changing the generic type changes how retData is parsed.
     */
    @POST("v1.0/cnp/queryBindCardLst")
    k_2<ResponseResult<JSONArray>> queryBindCardList(@Body RequestBody requestBody);

    /**
     * The trailing slash is part of the URL that is sent; removing it requests a different path.
     */
    @POST("v1.0/terminal/check/")
    k_2<ResponseResult<JSONObject>> checkTerminal(@Body RequestBody requestBody);

    @POST("v1.0/invitation/myInfo")
    k_2<ResponseResult<JSONObject>> getInvitationInfo(@Body RequestBody requestBody);

    @POST("v1.0/cnp/getVerifySms")
    k_2<ResponseResult<JSONObject>> getVerifySms(@Body RequestBody requestBody);

    @POST("v1.0/merchant/getBusinessStatus")
    k_2<ResponseResult<JSONObject>> getBusinessStatus(@Body RequestBody requestBody);

    @GET("v1.0/business/query/collection/today")
    k_2<ResponseResult<JSONObject>> queryCollectionToday();

    /**
     * The {path} segment is filled from the path argument and URL-encoded by Retrofit, so a value
     * containing '/' does not add a path level.
     */
    @GET("v1.0/common/bankcard/{path}/bin")
    k_2<ResponseResult<JSONObject>> queryBankCardBin(@Path("path") String path, @Query("busId") String busId, @Query("cardNo") String cardNo);

    @POST("v1.0/OnlineCustomerService/getServiceUrl")
    k_2<ResponseResult<JSONObject>> getServiceUrl(@Body RequestBody requestBody);

    @POST("v1.0/pushId/refreshPushId")
    k_2<ResponseResult<JSONObject>> refreshPushId(@Body RequestBody requestBody);

    /**
     * Keeps its trailing slash, like checkTerminal.
     */
    @POST("v1.0/terminal/bindNotice/")
    k_2<ResponseResult<JSONObject>> submitBindNotice(@Body RequestBody requestBody);

    @POST("v1.0/trade/scanPay/scanPayTrade")
    k_2<ResponseResult<JSONObject>> scanPayTrade(@Body RequestBody requestBody);

    @POST("v1.0/brushBack/isDeposit")
    k_2<ResponseResult<JSONObject>> isDeposit(@Body RequestBody requestBody);

    @POST("v1.0/trade/protocolInfo")
    k_2<ResponseResult<JSONObject>> getProtocolInfo(@Body RequestBody requestBody);

    @POST("v1.0/trade/createOrder")
    k_2<ResponseResult<JSONObject>> createOrder(@Body RequestBody requestBody);

    @GET("v1.0/getCommonDict")
    k_2<ResponseResult<JSONObject>> getCommonDict(@Query("param") String param);

    @GET("v1.0/upgradeinfo")
    k_2<ResponseResult<JSONObject>> getUpgradeInfo();

    @GET("v1.0/auth/getSwitchPreviousVersionInfo")
    k_2<ResponseResult<JSONObject>> getSwitchPreviousVersionInfo();

    @POST("v1.0/business/mpos/d0/openAccount")
    k_2<ResponseResult<JSONObject>> openD0Account(@Body RequestBody requestBody);

    @POST("v1.0/business/scanPay/openScanPay")
    k_2<ResponseResult<JSONObject>> openScanPay(@Body RequestBody requestBody);

    @POST("v1.0/direct/directAdsQuery")
    k_2<ResponseResult<JSONObject>> directAdsQuery(@Body RequestBody requestBody);

    @POST("v1.0/direct/directBusQuery")
    k_2<ResponseResult<JSONObject>> directBusQuery(@Body RequestBody requestBody);

    @POST("v1.0/direct/appMenuQuery")
    k_2<ResponseResult<JSONObject>> queryAppMenu(@Body RequestBody requestBody);

    @POST("v1.0/psamMarket/queryUserUiTplInfo")
    k_2<ResponseResult<JSONObject>> queryUserUiTplInfo();
}
