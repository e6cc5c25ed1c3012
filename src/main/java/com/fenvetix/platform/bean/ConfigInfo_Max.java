/*
 * A lazily created shared instance wraps a BusinessConfig parsed from the config JSON that
 * BusCallerBack returns. The boolean checks compare status or code strings in its switch and
 * status sections, and the message getters return the matching text. Only the invitation getters
 * catch exceptions and fall back to an empty string; the other accessors have no such guard.
 * saveConfigInfoFromJson writes through BusCallerBack, and updateConfigInfo must then be called to
 * reparse.
 */
package com.fenvetix.platform.bean;

import com.alibaba.fastjson.JSON;
import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.bus.BusCallerBack;

import org.json.JSONObject;

public class ConfigInfo_Max {

    private static ConfigInfo_Max instance;


    /**
     * Static and overwritten on each update; it is only used for logging after parsing.
     */
    private static JSONObject configInfo;

    private BusinessConfig businessConfig;

    public ConfigInfo_Max() {
        businessConfig = new BusinessConfig();
    }

    public static ConfigInfo_Max getInstance() {
        if (instance == null) {
            instance = new ConfigInfo_Max();
        }
        return instance;
    }

    /**
     * A status of "1" means on, and a null status yields false.
     */
    public boolean  isSwipeOn(){
        if("1".equals(businessConfig.getBusinessSwitch().getSwipe().getStatus())){
            return true;
        }
        return false;
    }

    public boolean isMerchantSwipe(){
        if("1".equals(businessConfig.getBusinessStatus().getMerchantSwipe().getStatus())){
            return true;
        }
        return false;
    }
    
    /**
     * 商户刷卡码状态是否为 01、02 或 03
     */
    public boolean isMerchantSwipeCodeOn(){
    	
    	
    	// True for codes "01", "02" or "03". For example, "04" or a null code gives false.
    	if("01".equals(businessConfig.getBusinessStatus().getMerchantSwipe().getCode())){
    		return true;
    	}
    	if("02".equals(businessConfig.getBusinessStatus().getMerchantSwipe().getCode())){
    		return true;
    	}
    	if("03".equals(businessConfig.getBusinessStatus().getMerchantSwipe().getCode())){
    		return true;
    	}
    	return false;
    }
    
	/**
	 * 商户D0的状态码是否为 03
	 */
	public boolean isMerchantD0CodeOn(){
		if("03".equals(businessConfig.getBusinessStatus().getMerchantD0().getCode())){
			return true;
		}
		return false;
	}
	
	
	/**
	 * 获取邀请码
	 */
	public String getInvatationCode(){
		// Any exception in the getter chain, such as a null section, produces an empty string.
		try{
			return businessConfig.getBusinessStatus().getMerchantInvatation().getCode();
		}catch(Exception e)
		{}
		return "";
	}

	/**
	 * 获取邀请码的状态
	 */
	public String getInvatationStatus(){
		try{
			return businessConfig.getBusinessStatus().getMerchantInvatation().getStatus();
		}catch(Exception e){
			
		}
		return "";
	}
	
	/**
	 * 获取邀请码的消息
	 */
	public String getInvatationMessage(){
		try{
			return businessConfig.getBusinessStatus().getMerchantInvatation().getMessage();
		}catch(Exception e){
			
		}
		return "";
	}
	
	
    public String merchantSwipeMessage(){
        return businessConfig.getBusinessStatus().getMerchantSwipe().getMessage();
    }
    
	/**
	 * 商户D0的信息文本
	 */
	public String merchantD0Message(){
		return businessConfig.getBusinessStatus().getMerchantD0().getMessage();
	}
    

    public String  getSwipeOffMessage(){
        return businessConfig.getBusinessSwitch().getSwipe().getMessage();
    }

    public boolean  isCloudFlashOn(){
    	
        if("1".equals(businessConfig.getBusinessSwitch().getCloudFlash().getStatus())){
            return true;
        }
        return false;
    }
    
    public boolean isD0Map(){
    	if("1".equals(businessConfig.getBusinessSwitch().getD0().getStatus())){
            return true;
        }
        return false;
    }
    
    public String getD0MapMessage(){
    	return businessConfig.getBusinessSwitch().getD0().getMessage();
    }
    
    public boolean isD0Usable(){
    	if("1".equals(businessConfig.getBusinessStatus().getMerchantD0().getStatus())){
            return true;
        }
        return false;
    }
    
	public String getCloudFlashOffMessage(){
		return businessConfig.getBusinessSwitch().getCloudFlash().getMessage();
	}

    public BusinessConfig getBusinessConfig() {
        return businessConfig;
    }

    /**
     * Returns the same object as getBusinessConfig.
     */
    public BusinessConfig getConfigInfo() {
        return businessConfig;
    }

    /**
     * 更新配置信息
     */
    public void updateConfigInfo(){
        configInfo = BusCallerBack.getInstance().getConfigInfo();
        
        // A null result keeps the previous config, which starts as an empty BusinessConfig from
        // the constructor.
        if(configInfo != null){
        	String info = configInfo.toString();
        	businessConfig = JSON.parseObject(info, BusinessConfig.class);
        }
        
        Logger.print("configInfo:" +  configInfo);
    }
    
    public void saveConfigInfoFromJson(JSONObject jsonObject){
    	BusCallerBack.getInstance().saveConfigInfoFromJson(jsonObject);
    }
}
