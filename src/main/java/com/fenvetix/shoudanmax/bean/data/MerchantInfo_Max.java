/*
 * Caches the merchant record from DataDao as a parsed MerchantInfo_Status_One and exposes its
 * fields as display strings. Either updateMerchantInfo form replaces the parsed object and
 * recomputes two flags; the merchant-field accessors check merchantIsEmpty first and return "", 5,
 * false or a blank bean instead of reading absent data. Values already containing "*" are returned
 * as they are, others go through the library formatters. getUserStatus and getUserStock skip the
 * cache and read DataDao directly.
 */
package com.fenvetix.shoudanmax.bean.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.Util;

public class MerchantInfo_Max {
    /**
     * Raw JSON last loaded from DataDao; only the no-argument updateMerchantInfo sets it.
     */
    private JSONObject merchantInfo;
    /**
     * Starts as an empty object, so userId() returns null rather than failing before the first
     * update.
     */
    private MerchantInfo_Status_One merchantInfo_status_one = new MerchantInfo_Status_One();
    public static MerchantInfo_Max getInstance(){
        if (instance == null){
            instance = new MerchantInfo_Max();
        }
        return instance;
    }
    public static MerchantInfo_Max instance;
    /**
     * True once any non-null JSON has been applied, even one with no merchant; for example
     * {"status":"02"} leaves this true and merchantIsEmpty true.
     */
    private boolean isHasMerchantInfo = false;
    /**
     * Starts true. Each update sets it again: true when the info is null or holds no merchant.
     */
    private boolean merchantIsEmpty = true;
    private String loginName = "";
     public void setLoginName(String loginName){
         this.loginName = loginName;
     }
    public String getLoginName(){
        return this.loginName;
    }

    //姓名
    public String acctName() {
        // An already masked name (containing "*") is returned unchanged; anything else, null
        // included, is passed to Util.formatUserName.
        if(merchantIsEmpty)return "";
        // settle is dereferenced without a null check here and in bankName and bankNo, so these
        // need settle present whenever merchant is.
        String     name = merchantInfo_status_one.getMerchant().getSettle().getAcctName();
        if (name!= null && name.contains("*")) {
            return name;
        }else{
            return Util.formatUserName(name);
        }
    }
    //银行卡归属银行名称
    public String bankName() {
        if(merchantIsEmpty)return "";
        return merchantInfo_status_one.getMerchant().getSettle().getBankName();
    }
    //银行卡卡号
    public String bankNo() {
        if(merchantIsEmpty)return "";
        // Returns the formatted settle acctNo, not the SettleBean bankNo field.
        String no = merchantInfo_status_one.getMerchant().getSettle().getAcctNo();
        if (no!= null && no.contains("*")) {
            return no;
        }else{
            return  StringUtil.formatCardNumberN6S4N4(no);
        }
    }


    //交易限额
    public MerchantInfo_Status_One.MerchantBean.TradeLimitBean getTradeLimitBean(){
        // tradeLimit is returned as parsed and can be null; only the no-merchant case gets a fresh
        // blank bean, which is not stored.
        if(!merchantIsEmpty){
            return merchantInfo_status_one.getMerchant().getTradeLimit();
        }else{
            return new MerchantInfo_Status_One.MerchantBean.TradeLimitBean();
        }
    }
    //身份证号

    public String idCardNo(){
        if(merchantIsEmpty)return "";
        String id = merchantInfo_status_one.getMerchant().getIdcardNo();
        if (id != null && id.contains("*")) {
            return id;
        }else{
            return  Util.formatIDCardNum2(id);
        }
    }


    public boolean isHasMerchantInfo(){
        return isHasMerchantInfo;
    }
    //商户地址
    public String address(){
        // Each address accessor checks the nested address separately, so a merchant without one
        // yields "" for all seven.
        if(merchantIsEmpty || merchantInfo_status_one.getMerchant().getAddress() == null)return "";
        return merchantInfo_status_one.getMerchant().getAddress().getAddress();
    }
    //省、市、区的代码与名称
    public String provinceCode(){
        return merchantIsEmpty || merchantInfo_status_one.getMerchant().getAddress() == null ? "" : merchantInfo_status_one.getMerchant().getAddress().getProvinceCode();
    }
    public String provinceName(){
        return merchantIsEmpty || merchantInfo_status_one.getMerchant().getAddress() == null ? "" : merchantInfo_status_one.getMerchant().getAddress().getProvinceName();
    }
    public String cityCode(){
        return merchantIsEmpty || merchantInfo_status_one.getMerchant().getAddress() == null ? "" : merchantInfo_status_one.getMerchant().getAddress().getCityCode();
    }
    public String cityName(){
        return merchantIsEmpty || merchantInfo_status_one.getMerchant().getAddress() == null ? "" : merchantInfo_status_one.getMerchant().getAddress().getCityName();
    }
    public String areaCode(){
        return merchantIsEmpty || merchantInfo_status_one.getMerchant().getAddress() == null ? "" : merchantInfo_status_one.getMerchant().getAddress().getAreaCode();
    }
    public String areaName(){
        return merchantIsEmpty || merchantInfo_status_one.getMerchant().getAddress() == null ? "" : merchantInfo_status_one.getMerchant().getAddress().getAreaName();
    }
    //邮箱
    public String userEmail(){
        if(merchantIsEmpty)return "";
        return merchantInfo_status_one.getMerchant().getContactEmail();
    }
    //身份证正面、反面照片: both or "" (fewer than two photos)
    public String idCardFront(){
        java.util.List<String> picPaths = merchantIsEmpty ? null : merchantInfo_status_one.getMerchant().getPicPaths();
        // Entries after index 1 are never read.
        return picPaths == null || picPaths.size() <= 1 ? "" : picPaths.get(0);
    }
    public String idCardBack(){
        java.util.List<String> picPaths = merchantIsEmpty ? null : merchantInfo_status_one.getMerchant().getPicPaths();
        return picPaths == null || picPaths.size() <= 1 ? "" : picPaths.get(1);
    }
    //商户名称
    public String merchantName(){
        if(merchantIsEmpty)return "";
        return merchantInfo_status_one.getMerchant().getMerchantName();

    }
    //商户号
    public String merchantNo(){
        if(merchantIsEmpty)return "";
        return merchantInfo_status_one.getMerchant().getMerchantNo();

    }
    //手机号
    public String mobile(){
        // Null and empty both map to ""; contactMobile is not consulted.
        String     phone="";
        if(!merchantIsEmpty){

           String contentPhone = merchantInfo_status_one.getMerchant().getMobile();

            if (!TextUtils.isEmpty(contentPhone)){
                phone = contentPhone;
            }
        }
        return phone;
    }

    //真实姓名
    public String realName() {

        if(merchantIsEmpty)return "";
        String real = merchantInfo_status_one.getMerchant().getContactName();
        if (real != null && real.contains("*")) {
            return real;
        }else{
            return  Util.formatUserName(real);
        }
    }
    //商户信息 status : one
    public void updateMerchantInfo(){
        // Reloads from DataDao and re-parses through a string round trip, giving a fresh bean tree
        // separate from the JSON object.
        merchantInfo = DataDao.getInstance().getMerchantInfo();

        if (merchantInfo != null){
                        merchantInfo_status_one = JSON.parseObject(merchantInfo.toString(), MerchantInfo_Status_One.class);
            isHasMerchantInfo = true;
            // A missing "merchant" key and an explicit null both mark the merchant as empty.
            merchantIsEmpty = merchantInfo.get("merchant") == null;
        }else{
            isHasMerchantInfo = false;
            merchantIsEmpty = true;
        }
    }

    public void saveMerchantInfoFromJson(JSONObject json){
        // Updates the in-memory copy first, then hands the same JSON to DataDao for storage.
        updateMerchantInfo(json);
        DataDao.getInstance().saveMerchantInfoFromJson(json);

    }

    /**
     * Parses the same way as the no-argument form but leaves the merchantInfo field unchanged.
     */
    public void updateMerchantInfo(JSONObject json){

        if (json != null){
            merchantInfo_status_one  = JSON.parseObject(json.toString(), MerchantInfo_Status_One.class);
            isHasMerchantInfo = true;
            merchantIsEmpty = json.get("merchant") == null;
        }else{
            isHasMerchantInfo = false;
            merchantIsEmpty = true;
        }
    }

    public MerchantInfo_Status_One.MerchantBean getMerchant(){
        MerchantInfo_Status_One.MerchantBean merchant;

          if (!merchantIsEmpty){

               merchant = merchantInfo_status_one.getMerchant();

           }else{
               // Blank bean with every field null; it is not stored, so changes made to it are
               // lost.
               merchant = new MerchantInfo_Status_One.MerchantBean();
           }
          return  merchant;
    }

    //用户状态，01是已进件，02是未进件
    public String getUserStatus() {
        // Reads DataDao on every call, so it reflects storage even before updateMerchantInfo has
        // run.
        JSONObject json = DataDao.getInstance().getMerchantInfo();
        return json == null ? "" : json.getString("status");
    }

    //未进件用户是否有库存机
    public boolean getUserStock() {
        JSONObject json = DataDao.getInstance().getMerchantInfo();
        // getBooleanValue yields false when isStock is absent, so the result is true only for
        // status "02" together with isStock true.
        return json != null && "02".equals(json.getString("status")) && json.getBooleanValue("isStock");
    }

    //商户信息审核状态
    public int getMerchantStatus() {
        // 5 is returned when there is no merchant or reviewStatus is blank; for example "3" gives
        // 3, while non-numeric text makes Integer.parseInt throw NumberFormatException.
        int status = 5;
        if (!merchantIsEmpty){
              String strStatus =  merchantInfo_status_one.getMerchant().getReviewStatus();
              if (TextUtils.isEmpty(strStatus)) {
                  status = 5;
              }else{
                  status =  Integer.parseInt(strStatus);
              }
        }
        return status;
    }

    //商户活体结果
    public boolean isBiopsy() {
        // Recomputed and written back on each call, so a value set through setIsBospy lasts only
        // until the next isBiopsy call.
        isBiopsy = false;
        if (!merchantIsEmpty){
            MerchantInfo_Status_One.MerchantBean.AuthenticationBean bean =
                    merchantInfo_status_one.getMerchant().getAuthentication();
            if (bean != null){
                // TextUtils.equals treats null as unequal to "00", so a missing result counts as a
                // failure.
                isBiopsy = TextUtils.equals("00",bean.getIdcardResult()) && TextUtils.equals("00",bean.getPhotoResult());
            }
        }
        return isBiopsy;
    }
    public void setIsBospy(boolean isBiopsy) {
        this.isBiopsy = isBiopsy;
    }

    private boolean isBiopsy = false;
    //用户ID
    public String userId(){
        // Not guarded by merchantIsEmpty; reads the top-level userId, which is null until parsed
        // JSON supplies it.
        return merchantInfo_status_one.getUserId();
    }

}
