/*
 * Describes a message response as a tree of plain holders. The top level keeps a code string and
 * one DataBean. The DataBean keeps the message fields plus an ExtInfoBean, which splits into four
 * region holders for main content, metadata, title and function details. Every type only stores
 * and returns what its setters receive, with no validation, so a reader walks the tree with
 * getters and must check for null at each level, since any nested object stays null until set.
 */
package com.fenvetix.shoudanmax.bean.mobilefinance;

public class MessageDetailResp {

    /**
     * The code stays a raw string; this class defines no success test, so callers compare it
     * themselves.
     */
    private String code;
    /**
     * Null until setData is called, so getData().getTitle() on an unset response throws
     * NullPointerException.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one message's fields; it is nested and static, so it can be created without an outer
     * MessageDetailResp instance.
     */
    public static class DataBean {

        private String content;
        private String contentType;
        /**
         * Null unless set, which leaves only the flat fields of this bean to read.
         */
        private ExtInfoBean extInfo;
        private String id;
        private String msgTime;
        private String msgType;
        /**
         * Primitive flags default to false, so a message whose read state was never set reports
         * isReaded() as false, and the same holds for isTop().
         */
        private boolean readed;
        private String title;
        private boolean top;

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

        public ExtInfoBean getExtInfo() {
            return extInfo;
        }

        public void setExtInfo(ExtInfoBean extInfo) {
            this.extInfo = extInfo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public void setMsgTime(String msgTime) {
            this.msgTime = msgTime;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        /**
         * Groups four independent region holders; any of them may be null on its own, so each
         * getter result needs its own null check.
         */
        public static class ExtInfoBean {

            private MainContentRegionDataBean mainContentRegionData;
            private MetaDataBean metaData;
            private TitleRegionDataBean titleRegionData;
            private FunctionRegionDataBean functionRegionData;

            public MainContentRegionDataBean getMainContentRegionData() {
                return mainContentRegionData;
            }

            public void setMainContentRegionData(MainContentRegionDataBean mainContentRegionData) {
                this.mainContentRegionData = mainContentRegionData;
            }

            public MetaDataBean getMetaData() {
                return metaData;
            }

            public void setMetaData(MetaDataBean metaData) {
                this.metaData = metaData;
            }

            public TitleRegionDataBean getTitleRegionData() {
                return titleRegionData;
            }

            public void setTitleRegionData(TitleRegionDataBean titleRegionData) {
                this.titleRegionData = titleRegionData;
            }

            public FunctionRegionDataBean getFunctionRegionData() {
                return functionRegionData;
            }

            public void setFunctionRegionData(FunctionRegionDataBean functionRegionData) {
                this.functionRegionData = functionRegionData;
            }

            /**
             * Main body region: a text, an image with its title and size, and a click target
             * string.
             */
            public static class MainContentRegionDataBean {

                private String contentClickURL;
                /**
                 * Image height and width are ints that default to 0, so 0 cannot be told apart
                 * from an unset size; a layout that divides by them or scales by their ratio must
                 * guard against 0.
                 */
                private int contentImageHeight;
                private String contentImageTitle;
                private String contentImageURL;
                private int contentImageWidth;
                private String contentText;

                public String getContentClickURL() {
                    return contentClickURL;
                }

                public void setContentClickURL(String contentClickURL) {
                    this.contentClickURL = contentClickURL;
                }

                public int getContentImageHeight() {
                    return contentImageHeight;
                }

                public void setContentImageHeight(int contentImageHeight) {
                    this.contentImageHeight = contentImageHeight;
                }

                public String getContentImageTitle() {
                    return contentImageTitle;
                }

                public void setContentImageTitle(String contentImageTitle) {
                    this.contentImageTitle = contentImageTitle;
                }

                public String getContentImageURL() {
                    return contentImageURL;
                }

                public void setContentImageURL(String contentImageURL) {
                    this.contentImageURL = contentImageURL;
                }

                public int getContentImageWidth() {
                    return contentImageWidth;
                }

                public void setContentImageWidth(int contentImageWidth) {
                    this.contentImageWidth = contentImageWidth;
                }

                public String getContentText() {
                    return contentText;
                }

                public void setContentText(String contentText) {
                    this.contentText = contentText;
                }
            }

            /**
             * Has no fields or methods, so an instance carries no values; only whether
             * getMetaData() returns null or an object can be observed.
             */
            public static class MetaDataBean {
            }

            public static class TitleRegionDataBean {

                /**
                 * The field and its accessors share the spelling titleImagURL; under JavaBeans
                 * naming the property is titleImagURL, so renaming the getter or setter changes
                 * the property name that bean-based tools see.
                 */
                private String titleImagURL;
                private String titleText;

                public String getTitleImagURL() {
                    return titleImagURL;
                }

                public void setTitleImagURL(String titleImagURL) {
                    this.titleImagURL = titleImagURL;
                }

                public String getTitleText() {
                    return titleText;
                }

                public void setTitleText(String titleText) {
                    this.titleText = titleText;
                }
            }

            /**
             * Function region: a details label and click target, a function text, a service action
             * string, and version data.
             */
            public static class FunctionRegionDataBean {

                private String detailsClickURL;
                private String detailsLabVal;
                private String functionText;
                private String serviceActionURL;
                /**
                 * Version is an int defaulting to 0 while versionUpdateFlag is free text, so the
                 * two are set independently and nothing here keeps them consistent.
                 */
                private int version;
                private String versionUpdateFlag;

                public String getDetailsClickURL() {
                    return detailsClickURL;
                }

                public void setDetailsClickURL(String detailsClickURL) {
                    this.detailsClickURL = detailsClickURL;
                }

                public String getDetailsLabVal() {
                    return detailsLabVal;
                }

                public void setDetailsLabVal(String detailsLabVal) {
                    this.detailsLabVal = detailsLabVal;
                }

                public String getFunctionText() {
                    return functionText;
                }

                public void setFunctionText(String functionText) {
                    this.functionText = functionText;
                }

                public String getServiceActionURL() {
                    return serviceActionURL;
                }

                public void setServiceActionURL(String serviceActionURL) {
                    this.serviceActionURL = serviceActionURL;
                }

                public int getVersion() {
                    return version;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                public String getVersionUpdateFlag() {
                    return versionUpdateFlag;
                }

                public void setVersionUpdateFlag(String versionUpdateFlag) {
                    this.versionUpdateFlag = versionUpdateFlag;
                }
            }
        }
    }
}
