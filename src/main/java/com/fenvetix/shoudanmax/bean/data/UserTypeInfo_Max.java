/*
 * Keeps the current user type in a static field backed by preferences. saveUserTypeFromJson takes
 * templateCode from the JSON and writes it both to memory and to preferences under user_type_max,
 * and updateUserType reloads memory from that preference.
 */
package com.fenvetix.shoudanmax.bean.data;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.LklPreferences;

public class UserTypeInfo_Max {

    /**
     * Static, so every caller sees the same value; it equals UserType.defaultType until a save or
     * update runs.
     */
    private static String currentUserType="";

    public static class UserType {
        /**
         * 常规版
         */
        public static final String TEMPLATE_001="TEMPLATE_001";
        /**
         * 默认值 (常规版)
         */
        public static final String defaultType="";
    }

    private static UserTypeInfo_Max instance;

    public static UserTypeInfo_Max getInstance() {
        if (instance == null)
            synchronized (UserTypeInfo_Max.class) {
                instance = new UserTypeInfo_Max();
            }
        return instance;
    }

    public String getCurrentUserType() {
        return currentUserType;
    }

    public void saveUserTypeFromJson(JSONObject jsonObject) {
        currentUserType=jsonObject.getString("templateCode");
        LklPreferences.getInstance().putString("user_type_max",currentUserType);
    }

    public void updateUserType(){
        currentUserType= LklPreferences.getInstance().getString("user_type_max");
    }


}
