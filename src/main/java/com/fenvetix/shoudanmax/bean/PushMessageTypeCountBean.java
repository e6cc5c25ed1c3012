/*
 * Maps per-category push message counts from JSON through Gson. The Integer fields stay null when
 * a key is absent, rather than becoming 0.
 */
package com.fenvetix.shoudanmax.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 推送消息分类计数类
 */
public class PushMessageTypeCountBean extends BaseBean {

    @SerializedName("trade")
    private Integer tradeCount;    // 交易通知推送消息条数

    @SerializedName("business")
    private Integer businessCount;  // 活动通知推送消息条数

    @SerializedName("publish")
    private Integer publishCount;   // 时政通知推送消息条数

    @Override
    public String toString() {
        // Null counts print as 'null' under their JSON key names.
        return "PushMessageTypeCountBean{" +
                "trade='" + tradeCount + '\'' +
                ", business='" + businessCount + '\'' +
                ", publish='" + publishCount + '\'' +
                '}';
    }
}
