/*
 * Holds one process-wide snapshot of merchant data fetched from BusCallerBack and answers field
 * queries from it. updateMerchantInfo reads the JSON, and its "status" value picks which fastjson
 * bean gets filled: "01" fills the status-one bean and sets statusIsOne, while "02" fills the
 * status-two bean and clears it. Most accessors then branch on statusIsOne, reading the first
 * entry of the merchants list in one case and the stock object in the other. Nothing here changes
 * until updateMerchantInfo runs again, so JSON saved through saveMerchantInfoFromJson is only seen
 * after a later update.
 */
package com.fenvetix.platform.bean;

import com.alibaba.fastjson.JSON;
import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.business.BusCallerBack;

import java.util.List;

import org.json.JSONObject;

public class MerchantInfo_Max {

    private JSONObject merchantInfo;
    /**
     * Both beans start as empty instances, so accessors can run before any update. The bean not
     * chosen by the last update keeps whatever it held before.
     */
    private MerchantInfo_Status_One merchantInfo_status_one = new MerchantInfo_Status_One();
    private MerchantInfo_Status_Two merchantInfo_status_two = new MerchantInfo_Status_Two();

    /**
     * Starts false, so before the first "01" update the accessors read the status-two bean. A
     * status other than "01" or "02" leaves it unchanged.
     */
    boolean statusIsOne=false;
    private boolean isHasMerchantInfo = false;

    /**
     * Stays null until getInstance first runs, which creates it and then reuses it. It is public,
     * so callers can also read it directly.
     */
    public static MerchantInfo_Max instance;
    private String loginName = "";
    /**
     * Caches only a true result of isBiopsy(). A false result is recomputed on every call, and
     * setIsBospy can override the cached value.
     */
    private boolean isBiopsy = false;
    public static MerchantInfo_Max getInstance() {
        /**
         * 单例,全局一份
         */

        if (instance == null) {
            instance = new MerchantInfo_Max();
        }
        return instance;
    }


    /**
     * 更新商户信息
     */
    public void updateMerchantInfo() {

        merchantInfo = BusCallerBack.getInstance().getMerchantInfo();
        if (merchantInfo != null) {
            // Any status other than "01" or "02" still sets isHasMerchantInfo to true, but it
            // keeps the previous beans and the previous statusIsOne.
            if ("01".equals(merchantInfo.optString("status"))) {//进件
                statusIsOne=true;
                // Round-trips through the org.json string so that fastjson can map the fields onto
                // the bean class.
                merchantInfo_status_one = JSON.parseObject(merchantInfo.toString(), MerchantInfo_Status_One.class);
                Logger.print("merchantInfo_status_one:" + merchantInfo_status_one);
            } else if ("02".equals(merchantInfo.optString("status"))) {//未进件
                statusIsOne=false;
                merchantInfo_status_two = JSON.parseObject(merchantInfo.toString(), MerchantInfo_Status_Two.class);
                Logger.print("merchantInfo_status_two:" + merchantInfo_status_two);
            }
            isHasMerchantInfo = true;
        } else {
            // A null fetch clears only this flag. The beans and statusIsOne keep their last
            // values.
            isHasMerchantInfo = false;
        }

    }



    /**
     * 判断是否有商户信息
     * @return
     */
    public boolean isHasMerchantInfo(){
        return isHasMerchantInfo;
    }




    /**
     * 用户状态，01是已进件，02是未进件
     * @return
     */
    public String getUserStatus() {

        // Reads the status back from whichever bean is current rather than from the raw JSON.
        if (statusIsOne) {
            return merchantInfo_status_one.getStatus();
        } else {
            return merchantInfo_status_two.getStatus();
        }
    }

    /**
     * 获取用户登录名
     * @return
     */
    public String getLoginName() {
        return loginName;
    }

    /**
     * 设置用户登录名
     * @param loginName
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * 判断是否有库存机
     * @return
     */
    public boolean getUserStock() {
        // Entered merchants carry no stock flag, so this branch answers false.
        if (statusIsOne) {
            Logger.print("已进件用户，无此状态。");
            return false;
        }else {
            return merchantInfo_status_two.isIsStock();
        }
    }

    //用户id
    public String userId(){
        // Reads the status-one bean whatever statusIsOne is, so after a "02" update it returns
        // whatever that bean still holds.
        return  merchantInfo_status_one.getUserId();
    }


    /**
     * 保存商户信息的json
     *
     * @param merchantInfo
     */
    public void saveMerchantInfoFromJson(JSONObject merchantInfo) {
        BusCallerBack.getInstance().saveMerchantInfoFromJson(merchantInfo);
    }


    /**
     * For status one, takes the flag of the first merchant. For status two, it is true only when
     * the stock's isBiopsy string equals "00", and a null at any step leaves the result false.
     * Once true, the method returns early, so a later update cannot turn it false unless
     * setIsBospy(false) is called.
     */
    public boolean isBiopsy(){
        if (isBiopsy){
            return isBiopsy;
        }
        if (statusIsOne){
            isBiopsy = merchantInfo_status_one.getMerchants().get(0).isIsBiopsy();
        }else {
            if (merchantInfo_status_two!=null
                    &&merchantInfo_status_two.getStock()!=null
                    &&merchantInfo_status_two.getStock().getIsBiopsy()!=null){
                isBiopsy ="00".equals(merchantInfo_status_two.getStock().getIsBiopsy());
            }
        }
        return isBiopsy;
    }

    /**
     * 商户审核状态
     */
    public int getMerchantStatus(){

        // Example: status "02" with isStock true and reviewStatus "1" returns 1 (COMPLETED). With
        // isStock false it returns NONE_AND_NO_STOCK (5). A non-numeric reviewStatus makes
        // parseInt throw NumberFormatException. NONE (100) is reached only when statusIsOne is
        // false and the status-two bean's status is not "02".
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getReveiwStatus();
        }else {
            if ("02".equals(merchantInfo_status_two.getStatus())&&merchantInfo_status_two.isIsStock()){
                return Integer.parseInt(merchantInfo_status_two.getStock().getReviewStatus());
            }else if("02".equals(merchantInfo_status_two.getStatus()) && !merchantInfo_status_two.isIsStock()){
                return MerchantStatus_Max.NONE_AND_NO_STOCK;
            }
        }

        return MerchantStatus_Max.NONE;

    }



    public String userEmail(){
        if (statusIsOne){
            return  merchantInfo_status_one.getMerchants().get(0).getEmail();
        }else {
            return merchantInfo_status_two.getStock().getUserEmail();
        }
    }

    /**
     * 商户名
     * @return
     */
    public String merchantName(){
        if (statusIsOne){
            return  merchantInfo_status_one.getMerchants().get(0).getMerchantName();
        }else {
            return merchantInfo_status_two.getStock().getMerchantName();
        }
    }

    /**
     * 商户号
     * @return
     */
    public String merchantNo(){
        // Only entered merchants carry a merchant number. The stock branch answers an empty
        // string, as mobile() does.
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getMerchantNo();
        }else {
            return "";
        }
    }

    //身份证号码

    public String idCardNo(){

        // idCardNo, bankName and realName catch any exception, such as one from an empty merchants
        // list or a null stock, and return null. The other accessors let those exceptions
        // propagate.
        try {
            if (statusIsOne){
                return merchantInfo_status_one.getMerchants().get(0).getCertNo();
            }else {
                return  merchantInfo_status_two.getStock().getUserCertNo();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }


    }



    //身份证正面照片
    public String idCardFront(){
        if (statusIsOne){
            List<String> picPaths = merchantInfo_status_one.getMerchants().get(0).getPicPaths();
            // Both photos must be present, and a list of size 0 or 1 gives "". With
            // ["a.jpg","b.jpg"], the front is "a.jpg" and the back is "b.jpg".
            if (picPaths==null||picPaths.size()<=1){
                return "";
            }else {
                return picPaths.get(0);
            }
        }else {
            List<String> userCertPhoto = merchantInfo_status_two.getStock().getUserCertPhoto();
            if (userCertPhoto==null||userCertPhoto.size()<=1){
                return "";
            }else {
                return userCertPhoto.get(0);
            }
        }
    }

    //身份证反面照片
    public String idCardBack(){
        if (statusIsOne){
            List<String> picPaths = merchantInfo_status_one.getMerchants().get(0).getPicPaths();
            // The same size-two check as in idCardFront keeps get(1) in range.
            if (picPaths==null||picPaths.size()<=1){
                return "";
            }else {
                return picPaths.get(1);
            }
        }else {
            List<String> userCertPhoto = merchantInfo_status_two.getStock().getUserCertPhoto();
            if (userCertPhoto==null||userCertPhoto.size()<=1){
                return "";
            }else {
                return userCertPhoto.get(1);
            }

        }
    }

    //省行政代码
    public String provinceCode(){
        if (statusIsOne){
            // The address and settle accessors below share one pattern. Status one reads objects
            // nested in the first merchant, and status two reads flat fields of the stock object.
            // An empty merchants list or a null nested object raises an exception.
            return  merchantInfo_status_one.getMerchants().get(0).getAddress().getProvinceCode();
        }else {
            return merchantInfo_status_two.getStock().getProvCode();
        }
    }

    //省名
    public String provinceName(){
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getAddress().getProvinceName();
        }else {
            return merchantInfo_status_two.getStock().getProvName();
        }
    }

    //市行政代码
    public String cityCode(){
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getAddress().getCityCode();
        }else {
            return merchantInfo_status_two.getStock().getCityCode();
        }
    }

    //市名
    public String cityName(){
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getAddress().getCityName();
        }else {
            return merchantInfo_status_two.getStock().getCityName();
        }
    }

    //地区代码
    public String areaCode(){
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getAddress().getAreaCode();
        }else {
            return merchantInfo_status_two.getStock().getAreaCode();
        }
    }

    //地区名
    public String areaName(){
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getAddress().getAreaName();
        }else {
            return merchantInfo_status_two.getStock().getAreaName();
        }
    }

    //详细地址
    public String address(){
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getAddress().getAddress();
        }else {
            return merchantInfo_status_two.getStock().getAddress();
        }
    }

    //银行代码
    public String bankNo(){
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getSettle().getBankNo();
        }else {
            return merchantInfo_status_two.getStock().getBankNo();
        }
    }

    //银行名称
    public String bankName(){

        try {
            if (statusIsOne){
                return merchantInfo_status_one.getMerchants().get(0).getSettle().getBankName();
            }else {
                return merchantInfo_status_two.getStock().getBankName();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    //支行代码
    public String branchBankNo(){
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getSettle().getBranchBankNo();
        }else {
            return merchantInfo_status_two.getStock().getBranchBankNo();
        }
    }

    //支行名称
    public String branchBankName(){
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getSettle().getBranchBankName();
        }else {
            return merchantInfo_status_two.getStock().getBranchBankName();
        }
    }

    //结算行代码
    public String settleBankNo(){
        if (statusIsOne){
            return merchantInfo_status_one.getMerchants().get(0).getSettle().getSettleBankNo();
        }else {
            return merchantInfo_status_two.getStock().getSettleBankNo();
        }
    }

    //账户类型
    public String acctType(){
        if (statusIsOne){
            // Appending "" turns the status-one account type into its string form, so 1 becomes
            // "1". The stock branch already returns a String.
            return 	merchantInfo_status_one.getMerchants().get(0).getSettle().getAcctType()+"";
        }else {
            return 	merchantInfo_status_two.getStock().getAccountType();
        }
    }

    //账户名称
    public String acctName(){
        if (statusIsOne){
            return 	merchantInfo_status_one.getMerchants().get(0).getSettle().getAcctName();
        }else {
            return 	merchantInfo_status_two.getStock().getAccountName();
        }
    }

    //账户卡号
    public String acctNo(){
        if (statusIsOne){
            return 	merchantInfo_status_one.getMerchants().get(0).getSettle().getAcctNo();
        }else {
            return 	merchantInfo_status_two.getStock().getAccountNo();
        }
    }

    //证件号
    public String certNo(){
        if (statusIsOne){
            return 	merchantInfo_status_one.getMerchants().get(0).getCertNo();
        }else {
            return 	merchantInfo_status_two.getStock().getUserCertNo();
        }
    }

    //手机号码
    public String mobile(){
        if (statusIsOne){
            return 	merchantInfo_status_one.getMerchants().get(0).getMobile();
        }else {
            return 	"";
        }
    }
    //真实姓名
    public String realName(){
        try {
            if (statusIsOne){
                return 	merchantInfo_status_one.getMerchants().get(0).getRealName();
            }else {
                return 	merchantInfo_status_two.getStock().getUserName();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Trade limits exist only on the status-one bean, so callers get null for status two.
     */
    public MerchantInfo_Status_One.MerchantsBean.TradeLimitBean getTradeLimitBean() {
        if (statusIsOne) {
            return merchantInfo_status_one.getMerchants().get(0).getTradeLimit();
        } else {
            return null;
        }
    }

    /**
     * Overrides the cached isBiopsy value. Setting it to false makes the next isBiopsy() call
     * recompute the value from the beans.
     */
    public void setIsBospy(boolean isBospy) {
        this.isBiopsy = isBospy;
    }
}
