/*
 * Keeps the current login JSON in memory and reads token fields from it, while login-state flags
 * and persistence go through DataDao.
 */
package com.fenvetix.shoudanmax.bean.data;

import com.alibaba.fastjson.JSONObject;

public class LoginInfo_Max {
    /**
     * Starts as an empty object, so the getters return null for absent keys; "" comes back only
     * when the object itself is null, after a null save or a null result from DataDao in
     * updateLoginInfo.
     */
    private JSONObject loginInfo = new JSONObject();
    private static  LoginInfo_Max instance = null;

    public static LoginInfo_Max getInstance() {
        if (instance == null) {
            instance = new LoginInfo_Max();
        }
        return instance;
    }

    public String getExpirein() {
        if (loginInfo != null) {
            return loginInfo.getString("expirein");
        }
        return "";
    }

    public String getRefreshToken() {
        if (loginInfo != null) {
            return loginInfo.getString("refreshtoken");
        }
        return "";
    }

    public String getToken() {
        if (loginInfo != null) {
            return loginInfo.getString("token");
        }
        return "";
    }

    public boolean isHasLogin() {
        return DataDao.getInstance().isHasLoginUser();
    }

    /**
     * Keeps the given object itself; with updateDao false the change lives only in memory until
     * the next updateLoginInfo overwrites it.
     */
    public void saveLoginInfoFromJson(JSONObject json, boolean updateDao) {
        this.loginInfo = json;
        if (updateDao){
            DataDao.getInstance().saveLoginInfoFromJson(json);
        }
    }

    public void setAllLoginFalse(){
        DataDao.getInstance().setAllUserLoginFalse();
    }

    public void setLoinStatusTrue(){
        DataDao.getInstance().updateUserLoginSateTrue();
    }

    /**
     * Makes the same DataDao call as setAllLoginFalse.
     */
    public void setAllUserLoginFalse(){DataDao.getInstance().setAllUserLoginFalse();}

     public void updateLoginInfo(){
     loginInfo =   DataDao.getInstance().getLoginInfo();
    }

}
