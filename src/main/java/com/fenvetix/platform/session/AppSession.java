package com.fenvetix.platform.session;

import com.fenvetix.shoudanmax.bean.data.ConfigInfo_Max;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;

/**
 * The older screens' session: the logged-in user's merchant and business config, as the program
 * keeps them in DataUtils (one store; the user and the merchant are the same merchant info).
 */
public class AppSession {

    private static final AppSession instance = new AppSession();

    public static AppSession getInstance() {
        return instance;
    }

    public MerchantInfo_Max getUser() {
        return DataUtils.getInstance().getMerchantInfoMax();
    }

    public MerchantInfo_Max getUserInfo() {
        return getUser();
    }

    public MerchantInfo_Max getMerchantInfo() {
        return getUser();
    }

    public String getLoginName() {
        return DataUtils.getInstance().getLoginName();
    }

    public ConfigInfo_Max getConfigInfo() {
        return DataUtils.getInstance().getConfigInfoMax();
    }

    public ConfigInfo_Max getBusinessConfig() {
        return getConfigInfo();
    }
}
