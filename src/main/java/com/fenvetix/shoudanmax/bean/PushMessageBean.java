/*
 * Maps one push message from JSON through Gson. Each field is bound to a JSON key by
 * @SerializedName, and every value, including time, order and flags, is kept as a String. The
 * class declares no getters, so its own code reads the fields only in toString.
 */
package com.fenvetix.shoudanmax.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 推送消息类
 */
public class PushMessageBean extends BaseBean {

    @SerializedName("userId")
    private String userId;

    @SerializedName("content")
    private String content;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("extInfo")
    private String extInfo;

    @SerializedName("msgType")
    private String msgType;

    @SerializedName("msgTime")
    private String msgTime;

    @SerializedName("title")
    private String title;   // 消息标题

    /**
     * The JSON keys top, pv and readed map to the differently named fields topFlag, pageViews and
     * readFlag.
     */
    @SerializedName("top")
    private String topFlag; // 消息置顶标记

    @SerializedName("pv")
    private String pageViews;   // 消息浏览次数

    @SerializedName("idx")
    private String idx; // 当前消息排序

    @SerializedName("version")
    private String version;

    @SerializedName("readed")
    private String readFlag;    // 消息已读标记

    @Override
    public String toString() {
        // Labels each value with its JSON key rather than its field name, so the output matches
        // the payload. For example, topFlag appears as top.
        return "PushMessageBean{" +
                "userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", contentType='" + contentType + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgTime='" + msgTime + '\'' +
                ", title='" + title + '\'' +
                ", top='" + topFlag + '\'' +
                ", pv='" + pageViews + '\'' +
                ", idx='" + idx + '\'' +
                ", version='" + version + '\'' +
                ", readed='" + readFlag + '\'' +
                '}';
    }
}
