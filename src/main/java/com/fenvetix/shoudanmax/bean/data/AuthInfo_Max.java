/*
 * Keeps one shared AuthInfo in memory: saving goes through DataDao, which stores the JSON
 * encrypted and then calls updateAuthInfo, so the cached object is always rebuilt from the
 * database and not from the argument.
 */
package com.fenvetix.shoudanmax.bean.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

//收单老板认证信息（商户活检使用）
public class AuthInfo_Max {
	private static AuthInfo_Max instance = null;
	
	private JSONObject jsonObject;
	private AuthInfo authInfos = new AuthInfo();

	public static AuthInfo_Max getInstance() {
		if (instance == null) {
			instance = new AuthInfo_Max();
		}
		return instance;
	}
	//isBiopsy 为 "00" 时视为已活检
	public boolean isBiopsy() {
		if ("00".equals(authInfos.getIsBiopsy())) {
			return true;
		}
		return false;
	}
	//当查询完收单老板认证信息后调用该方法刷新认证信息
	public void saveAuthInfoFromJson(JSONObject jsonObject) {
		DataDao.getInstance().saveAuthInfoFromJson(jsonObject);
	}
	//从数据库读取认证信息并刷新
	public void updateAuthInfo() {
		jsonObject = DataDao.getInstance().getAuthInfo();
		// A null here (no row, empty column or a caught decrypt or parse error) keeps the previous
		// authInfos, while a stored "{}" parses to an AuthInfo with all fields unset, so isBiopsy
		// then returns false.
		if (jsonObject != null) {
			authInfos = JSON.parseObject(jsonObject.toString(), AuthInfo.class);
		}
	}
}
