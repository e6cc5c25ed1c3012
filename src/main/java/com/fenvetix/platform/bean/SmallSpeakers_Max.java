/*
 * Keeps a process-wide parsed copy of the small-speaker configuration. updateConfigInfo fetches
 * the config JSON from BusCallerBack and maps it onto SmallSpeakers with fastjson, and the two
 * getters read its SMALL_SPEAKERS section. Until a non-null fetch succeeds, or when that section
 * is absent, both getters return an empty string. saveSmallSpeakersFromJson only hands the JSON to
 * BusCallerBack, so the getters see it after the next updateConfigInfo.
 */
package com.fenvetix.platform.bean;

import com.alibaba.fastjson.JSON;
import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.business.BusCallerBack;

import org.json.JSONObject;

public class SmallSpeakers_Max {

    private static JSONObject jsonObject;
    private SmallSpeakers smallSpeakers;
    private static SmallSpeakers_Max smallSpeakers_max;

    public static SmallSpeakers_Max getInstance() {

        if (smallSpeakers_max == null) {
            smallSpeakers_max = new SmallSpeakers_Max();
        }
        return smallSpeakers_max;
    }

    public String getIndex() {
        if (smallSpeakers == null || smallSpeakers.getSMALL_SPEAKERS() == null) {
            return "";
        }
        return smallSpeakers.getSMALL_SPEAKERS().getIndex();
    }

    public String getPerson() {
        if (smallSpeakers == null || smallSpeakers.getSMALL_SPEAKERS() == null) {
            return "";
        }
        return smallSpeakers.getSMALL_SPEAKERS().getPerson();
    }


    /**
     * 更新配置信息
     */
    public void updateConfigInfo() {
        jsonObject = BusCallerBack.getInstance().getConfigInfo();
        // A null fetch keeps the previously parsed configuration and only logs the null.
        if (jsonObject != null) {
            smallSpeakers = JSON.parseObject(jsonObject.toString(), SmallSpeakers.class);
        }
        Logger.print("configInfo:" + jsonObject);
    }

    /**
     * 保存配置信息的json
     *
     * @param jsonObject
     */
    public void saveSmallSpeakersFromJson(JSONObject jsonObject) {
        BusCallerBack.getInstance().saveSmallSpeakersFromJson(jsonObject);
    }

}
