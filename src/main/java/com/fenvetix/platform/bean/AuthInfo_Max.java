/*
 * A lazily created shared instance holds an AuthInfo parsed from the JSON that BusCallerBack
 * returns. updateAuthInfo refreshes it and isBiopsy reads from it. Saving sends JSON back to
 * BusCallerBack but leaves the local copy alone until updateAuthInfo runs again.
 */
package com.fenvetix.platform.bean;

import com.alibaba.fastjson.JSON;
import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.bus.BusCallerBack;

import org.json.JSONObject;

public class AuthInfo_Max {

    private static AuthInfo_Max instance;
    private AuthInfo authInfos;
    private JSONObject jsonObject;

    public AuthInfo_Max() {
        authInfos = new AuthInfo();
    }


    public static AuthInfo_Max getInstance() {
        if (instance == null) {
            instance = new AuthInfo_Max();
        }
        return instance;
    }

    public boolean isBiopsy() {
        
    	// Only the exact value "00" counts as true; null or any other string gives false.
    	if("00".equals(authInfos.getIsBiopsy())){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * 更新鉴权信息
     */
    public void updateAuthInfo(){
    	jsonObject = BusCallerBack.getInstance().getAuthInfo();
    	
        // If BusCallerBack returns null, the previous authInfos is kept, which starts as an empty
        // AuthInfo.
        if(jsonObject != null){
        	String info = jsonObject.toString();
        	authInfos = JSON.parseObject(info, AuthInfo.class);
        }
        
        Logger.print("configInfo:" +  jsonObject);
    }
    
    
    public void saveAuthInfoFromJson(JSONObject jsonObject){
    	BusCallerBack.getInstance().saveAuthInfoFromJson(jsonObject);
    }
}
