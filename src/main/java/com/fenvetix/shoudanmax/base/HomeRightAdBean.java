/*
 * Holds one home-screen advertisement item and serves it through the AdvertiseInterface getters.
 * The plain message fields sit on the bean itself, while the click URL, image URL and page title
 * sit in the nested ExtInfo. getWebTitle, getAdUrl, getDorneLixUrl and getAdImageUrl read extInfo
 * directly. extInfo must therefore be set, by the two-argument constructor or setExtInfo, before
 * those getters run. After the no-argument constructor it is null, and those getters throw
 * NullPointerException. Both classes are Serializable, so an item and its ExtInfo serialize
 * together.
 */
package com.fenvetix.shoudanmax.base;

import java.io.Serializable;

public class HomeRightAdBean implements AdvertiseInterface, Serializable {

    private String directBusNo;
    private String content;
    private String contentType;
    private long msgTime;
    private ExtInfo extInfo;
    /**
     * Kept as text, but getAdIdx parses it, so it must hold a decimal integer.
     */
    private String idx;
    private String msgType;
    private String title;

    public HomeRightAdBean() {
    }

    /**
     * bigPath becomes the click URL (used for both getAdUrl and getDorneLixUrl) and showPath
     * becomes the web page title. The image URL and title stay null.
     */
    public  HomeRightAdBean(String bigPath,String showPath) {
        // ExtInfo is an inner class, so this instance is bound to this bean. Only the click URL
        // and page title are filled; image, countdown and overtime stay null.
        this.extInfo = new ExtInfo();
        extInfo.setClickUrl(bigPath);
        extInfo.setContent_url_title(showPath);
    }

    public String getDirectBusNo() {
        return directBusNo;
    }

    public void setDirectBusNo(String directBusNo) {
        this.directBusNo = directBusNo;
    }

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

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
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

    @Override
    public String getAdTitle() {
        // Returns the bean's own title, not ExtInfo's page title. getWebTitle returns that one.
        return title;
    }

    @Override
    public String getWebTitle() {
        return extInfo.getContent_url_title();
    }

    @Override
    public String getAdUrl() {
        return extInfo.getClickUrl();
    }

    @Override
    public String getDorneLixUrl() {
        // Returns the same click URL as getAdUrl.
        return extInfo.getClickUrl();
    }

    @Override
    public String getAdImageUrl() {
        return extInfo.getContent_image();
    }

    @Override
    public String getAdContent() {
        return content;
    }

    @Override
    public int getAdIdx() {
        // Parses idx on each call, for example "3" gives 3. A null, empty or non-numeric idx
        // throws NumberFormatException.
        return Integer.parseInt(idx);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing HomeRightAdBean. No interface
     * getter of the bean reads overtime or countDown.
     */
    public class ExtInfo implements Serializable {

        private String overtime;
        private String clickUrl;
        private String countDown;
        private String content_image;
        private String content_url_title;

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getOvertime() {
            return overtime;
        }

        public void setOvertime(String overtime) {
            this.overtime = overtime;
        }

        public String getCountDown() {
            return countDown;
        }

        public void setCountDown(String countDown) {
            this.countDown = countDown;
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
    }
}
