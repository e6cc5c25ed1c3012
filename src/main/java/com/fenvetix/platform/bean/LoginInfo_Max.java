/*
 * A lazily created shared instance caches the login JSON and reads token, refresh token and expiry
 * from it, returning "" when the cache is null. The login-status queries and changes go straight
 * to BusCallerBack.
 */
package com.fenvetix.platform.bean;

import com.fenvetix.platform.bus.BusCallerBack;

import org.json.JSONObject;

public class LoginInfo_Max {
    private static LoginInfo_Max instance;
    private JSONObject loginInfo;


    public static LoginInfo_Max getInstance() {
        if (instance == null) {
            instance = new LoginInfo_Max();
        }
        return instance;
    }

    /**
     * Starting with an empty object makes the getters return "" before any update, since optString
     * gives "" for missing keys.
     */
    public LoginInfo_Max() {
        loginInfo=new JSONObject();
    }

    public void updateLoginInfo(){
        // If BusCallerBack returns null, the cache becomes null and the getters fall back to "".
        loginInfo=BusCallerBack.getInstance().getLoginInfo();
    }

    public void setLoinStatusTrue(){
        BusCallerBack.getInstance().setLoginStatusTrue();
    }

    public boolean isHasLogin() {

    	return BusCallerBack.getInstance().hasLogin();

    }

    /**
     * Does the same as setAllUserLoginFalse below.
     */
    public void setAllLoginFalse(){
        BusCallerBack.getInstance().setAllUserLoginFalse();
    }
    
    public String getToken(){
    	
    	if(loginInfo != null){
    		return loginInfo.optString("token");
    	}
    	return "";
    }
    
    public String getRefreshToken(){
    	
    	if(loginInfo != null){
    		return loginInfo.optString("refreshtoken");
    	}
    	return "";
    }
    
    public String getExpirein(){
    	if(loginInfo != null){
    		return loginInfo.optString("expirein");
    	}
    	return "";
    	
    }
    
    public void setAllUserLoginFalse(){
    	BusCallerBack.getInstance().setAllUserLoginFalse();
    }
    
    public void saveLoginInfoFromJson(JSONObject json) {
    	// Unlike the other holders, this updates the local cache right away, as well as saving
    	// through BusCallerBack.
    	loginInfo = json;
    	BusCallerBack.getInstance().saveLoginInfoFromJson(json);
    }
}
