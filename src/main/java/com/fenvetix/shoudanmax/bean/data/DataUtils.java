/*
 * Gathers the app's per-user data holders behind one lazily built instance. The private
 * constructor fetches the singletons of MerchantInfo_Max, LoginInfo_Max, ConfigInfo_Max,
 * AuthInfo_Max, SmallSpeakers_Max and UserTypeInfo_Max plus DataDao, then calls
 * DataDao.updateDataIfHasLoginUser. Callers reach each holder through getters, push a login name
 * to both the merchant holder and DataDao, and refresh every holder with updateAllData.
 */
package com.fenvetix.shoudanmax.bean.data;

public class DataUtils {
    private static DataUtils instance = null;
    /**
     * These static fields are set only by the constructor, so they stay null until getInstance has
     * run once.
     */
    private static MerchantInfo_Max merchantInfoMax;
    private static SmallSpeakers_Max smallSpeakersMax;
    private static LoginInfo_Max loginInfoMax;
    private static ConfigInfo_Max configInfoMax;
    private static AuthInfo_Max authInfoMax;
    private static UserTypeInfo_Max userTypeInfoMax;
    private static String mLoginName = "";
    private static DataDao dataDao;
    /**
     * Public static and typed Object, so any code can replace it directly and readers must cast
     * what they get.
     */
    public static Object  vipData;

    private DataUtils(){
        merchantInfoMax = MerchantInfo_Max.getInstance();
        loginInfoMax = LoginInfo_Max.getInstance();
        configInfoMax = ConfigInfo_Max.getInstance();
        authInfoMax   = AuthInfo_Max.getInstance();
        smallSpeakersMax = SmallSpeakers_Max.getInstance();
        userTypeInfoMax = UserTypeInfo_Max.getInstance();
        dataDao = DataDao.getInstance();
        // Runs once per process, on the first getInstance call, because instance is never reset
        // afterwards.
        dataDao.updateDataIfHasLoginUser();
    }

    /**
     * synchronized so two first calls cannot both run the constructor and its DataDao load.
     */
    public static synchronized DataUtils getInstance(){
        if (instance == null){
            instance = new DataUtils();
        }
       return instance;
    }

    public UserTypeInfo_Max getUserTypeInfoMax() {
        return userTypeInfoMax ;
    }

    public AuthInfo_Max getAuthInfoMax(){
        return authInfoMax;
    }

    /**
     * Static, but it uses merchantInfoMax and dataDao, which only the constructor sets; call
     * getInstance first or this throws NullPointerException.
     */
    public static void setLoginName(String loginName){
        mLoginName = loginName;
        merchantInfoMax.setLoginName(mLoginName);
        dataDao.setLoginName(mLoginName);
    }
    public ConfigInfo_Max getConfigInfoMax(){
        return configInfoMax;
    }
    public DataDao getDataDao(){return dataDao;}

    public LoginInfo_Max getLoginInfoMax(){
        return  loginInfoMax;
    }

    public String getLoginName(){
        return mLoginName;
    }

    public MerchantInfo_Max getMerchantInfoMax() {
        return merchantInfoMax;
    }

    public SmallSpeakers_Max getSmallSpeakersMax() {
        return smallSpeakersMax;
    }

    public String getUserId(){
        return merchantInfoMax.userId();
    }

    public Object getVipData() {
        return vipData;
    }

    public void setVipData(Object vipData) {
        DataUtils.vipData = vipData;
    }

    /**
     * Asks each of the six holders to reload its data; the login name and vipData are left as they
     * are.
     */
    public void updateAllData(){
        smallSpeakersMax.updateConfigInfo();
        merchantInfoMax.updateMerchantInfo();
        loginInfoMax.updateLoginInfo();
        configInfoMax.updateConfigInfo();
        authInfoMax.updateAuthInfo();
        userTypeInfoMax.updateUserType();
    }
}
