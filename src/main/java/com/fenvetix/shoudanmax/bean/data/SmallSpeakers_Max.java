/*
 * Serves the small-speaker settings from one shared instance. saveSmallSpeakersFromJson passes the
 * JSON to DataDao for storage, and updateConfigInfo reads the stored JSON back and parses it into
 * a SmallSpeakers object. getIndex and getPerson then read from that parsed copy.
 */
package com.fenvetix.shoudanmax.bean.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class SmallSpeakers_Max {
    private static SmallSpeakers_Max smallSpeakers_max;
    private static JSONObject jsonObject;
    private SmallSpeakers smallSpeakers;

    public static SmallSpeakers_Max getInstance(){
        if(smallSpeakers_max ==null)
            smallSpeakers_max = new SmallSpeakers_Max();
        return smallSpeakers_max;
    }

    /**
     * Returns "" until updateConfigInfo has parsed stored data. After that, the value comes from
     * the SMALL_SPEAKERS item, or is "" when that item is missing.
     */
    public String getIndex(){
        if(smallSpeakers==null || smallSpeakers.getSMALL_SPEAKERS()==null)
            return "";
        return smallSpeakers.getSMALL_SPEAKERS().getIndex();
    }

    /**
     * Returns null, not "", when the SMALL_SPEAKERS item exists but carries no person.
     */
    public String getPerson(){
        if(smallSpeakers==null || smallSpeakers.getSMALL_SPEAKERS()==null)
            return "";
        return smallSpeakers.getSMALL_SPEAKERS().getPerson();
    }

    /**
     * Only stores the data; getIndex and getPerson keep returning the old values until
     * updateConfigInfo runs.
     */
    public void saveSmallSpeakersFromJson(JSONObject jsonObject) {
        DataDao.getInstance().saveSmallSpeakersFromJson(jsonObject);
    }
    public void updateConfigInfo() {
        jsonObject = DataDao.getInstance().getSmallSpeakers();
        // When nothing is stored, the previous parsed object, if any, is kept rather than cleared.
        if (jsonObject != null) {
            smallSpeakers = JSON.parseObject(jsonObject.toString(), SmallSpeakers.class);
        }
    }
}
