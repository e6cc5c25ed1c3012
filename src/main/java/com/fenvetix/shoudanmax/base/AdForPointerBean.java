/*
 * An advertisement record with title and content at the top level and its click link, image and
 * link title in a flat nested ExtInfo. It is exposed through AdvertiseInterface so it can be
 * listed with other ad types. Values arrive only through setters, since there is only the default
 * constructor, so extInfo stays null until it is set.
 */
package com.fenvetix.shoudanmax.base;

public class AdForPointerBean  implements AdvertiseInterface{
    private String content;
    private String contentType;
    private String directBusNo;
    private String idx;
    private long msgTime;
    private String msgType;
    private String title;
    private ExtInfo extInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDirectBusNo() {
        return directBusNo;
    }

    public void setDirectBusNo(String directBusNo) {
        this.directBusNo = directBusNo;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * A non-static inner class, so each ExtInfo belongs to an enclosing bean and is created as
     * bean.new ExtInfo(); countDown and overtime are kept as plain strings and are not parsed
     * here.
     */
    public  class ExtInfo {
        private String clickUrl;
        private String content_image;
        private String content_url_title;
        private String countDown;
        private String overtime;

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getContent_image() {
            return content_image;
        }

        public void setContent_image(String content_image) {
            this.content_image = content_image;
        }

        public String getContent_url_title() {
            return content_url_title;
        }

        public void setContent_url_title(String content_url_title) {
            this.content_url_title = content_url_title;
        }

        public String getCountDown() {
            return countDown;
        }

        public void setCountDown(String countDown) {
            this.countDown = countDown;
        }

        public String getOvertime() {
            return overtime;
        }

        public void setOvertime(String overtime) {
            this.overtime = overtime;
        }
    }

    @Override
    public String getAdTitle() {
        return title;
    }

    /**
     * The web title is the link title from ExtInfo, not the title field that getAdTitle returns.
     * Every ExtInfo-based getter throws NullPointerException while extInfo is null.
     */
    @Override
    public String getWebTitle() {
        return extInfo.getContent_url_title();
    }

    @Override
    public String getAdUrl() {
        return extInfo.getClickUrl();
    }

    /**
     * Returns the same click link as getAdUrl.
     */
    @Override
    public String getDorneLixUrl() {
        return extInfo.getClickUrl();
    }

    @Override
    public String getAdImageUrl() {
        return extInfo.getContent_image();
    }

    /**
     * Content is the top-level content string, not the image or link from ExtInfo.
     */
    @Override
    public String getAdContent() {
        return content;
    }

    /**
     * Parses idx as a decimal int, so "3" gives 3, and a null or non-numeric idx throws
     * NumberFormatException.
     */
    @Override
    public int getAdIdx() {
        return Integer.parseInt(idx);
    }
}
