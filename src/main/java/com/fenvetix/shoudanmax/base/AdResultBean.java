/*
 * An advertisement record with the same fields and interface mapping as AdForPointerBean: title
 * and content at the top level, with the click link, image and link title in a nested ExtInfo.
 * Values arrive only through setters, and extInfo is null until setExtInfo is called. Because of
 * that, the link, image and web-title getters need extInfo set first.
 */
package com.fenvetix.shoudanmax.base;

public class AdResultBean implements AdvertiseInterface{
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
     * A non-static inner class, so an ExtInfo can only exist through an enclosing AdResultBean;
     * countDown and overtime stay strings, with no parsing here.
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
     * Uses the link title from ExtInfo rather than the top-level title, and throws
     * NullPointerException while extInfo is null.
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
     * Returns the top-level content, not anything from ExtInfo.
     */
    @Override
    public String getAdContent() {
        return content;
    }

    /**
     * Converts idx with Integer.parseInt, so "12" gives 12, while null, empty or non-numeric text
     * throws NumberFormatException.
     */
    @Override
    public int getAdIdx() {
        return Integer.parseInt(idx);
    }
}
