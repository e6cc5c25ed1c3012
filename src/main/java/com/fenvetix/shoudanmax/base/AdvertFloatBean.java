/*
 * Holds a list of floating advertisements together with a pair of display timings. Each FLOATBean
 * implements AdvertiseInterface and Comparable, so the list can be sorted by position and then
 * shown like the other ad beans. Its nested ExtInfoBean carries the link, image, link title, a
 * countdown string and an overtime held as a long. The two timing values in ADVERTIMEPROBean are
 * stored as unparsed strings.
 */
package com.fenvetix.shoudanmax.base;

import android.text.TextUtils;

import java.util.List;

public class AdvertFloatBean {


    private List<FLOATBean> FLOAT;

    private ADVERTIMEPROBean ADVER_TIME_PRO;

    public List<FLOATBean> getFLOAT() {
        return FLOAT;
    }

    public void setFLOAT(List<FLOATBean> FLOAT) {
        this.FLOAT = FLOAT;
    }

    public ADVERTIMEPROBean getADVER_TIME_PRO() {
        return ADVER_TIME_PRO;
    }

    public void setADVER_TIME_PRO(ADVERTIMEPROBean ADVER_TIME_PRO) {
        this.ADVER_TIME_PRO = ADVER_TIME_PRO;
    }

    public static class ADVERTIMEPROBean {
        private String banner_time;
        private String float_time;

        public String getBanner_time() {
            return banner_time;
        }

        public void setBanner_time(String banner_time) {
            this.banner_time = banner_time;
        }

        public String getFloat_time() {
            return float_time;
        }

        public void setFloat_time(String float_time) {
            this.float_time = float_time;
        }
    }

    /**
     * A static nested class, so unlike the other ad beans' ExtInfo it can be created without an
     * enclosing AdvertFloatBean.
     */
    public static class FLOATBean implements AdvertiseInterface, Comparable<FLOATBean> {

        private String directBusNo;

        private String title;
        /**
         * content is an Object here, and getAdContent returns null rather than this value.
         */
        private Object content;
        private String contentType;
        private String msgTime;
        private String msgType;
        private String idx;
        private ExtInfoBean extInfo;
        /**
         * DownOver starts false and changes only through setDownOver.
         */
        private boolean DownOver = false;

        public boolean isDownOver() {
            return DownOver;
        }

        public void setDownOver(boolean downOver) {
            DownOver = downOver;
        }

        public String getDirectBusNo() {
            return directBusNo;
        }

        public void setDirectBusNo(String directBusNo) {
            this.directBusNo = directBusNo;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public void setMsgTime(String msgTime) {
            this.msgTime = msgTime;
        }

        public ExtInfoBean getExtInfo() {
            return extInfo;
        }

        public void setExtInfo(ExtInfoBean extInfo) {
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

        /**
         * Sorts in ascending order by idx, compared as strings, with a null or empty idx read as
         * "0". Because the comparison goes character by character, "10" sorts before "9", and ""
         * sorts level with "0".
         */
        @Override
        public int compareTo(FLOATBean another) {
            //按升序排列的
            String one = this.getIdx();
            String two = another.getIdx();
            if (TextUtils.isEmpty(one)) one = "0";
            if (TextUtils.isEmpty(two)) two = "0";
            return one.compareTo(two);
        }

        /**
         * Both title getters return the link title from extInfo rather than the title field, and a
         * null extInfo throws NullPointerException.
         */
        @Override
        public String getAdTitle() {
            return getExtInfo().getContent_url_title();
        }

        @Override
        public String getWebTitle() {
            return getExtInfo().getContent_url_title();
        }

        @Override
        public String getAdUrl() {
            return getExtInfo().getClickUrl();
        }

        @Override
        public String getDorneLixUrl() {
            return getExtInfo().getClickUrl();
        }

        @Override
        public String getAdImageUrl() {
            return getExtInfo().getContent_image();
        }

        @Override
        public String getAdContent() {
            return null;
        }

        /**
         * Integer.valueOf is unboxed to int; unlike compareTo, a null or empty idx is not treated
         * as 0 and throws NumberFormatException.
         */
        @Override
        public int getAdIdx() {
            return Integer.valueOf(getIdx());
        }


        /**
         * A static nested class that can be built without an enclosing bean; overtime is a long
         * here, while the other ad beans keep it as a String.
         */
        public static class ExtInfoBean {
            private String clickUrl;
            private String content_image;
            private String content_url_title;
            private String countDown;
            private long overtime;

            public String getClickUrl() {
                return clickUrl;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }

            public long getOvertime() {
                return overtime;
            }

            public void setOvertime(long overtime) {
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
}
