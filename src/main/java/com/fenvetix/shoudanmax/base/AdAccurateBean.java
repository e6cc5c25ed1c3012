/*
 * An advertisement record whose click link, web title and icon live in a nested title-region
 * object, exposed through AdvertiseInterface so it can be listed with other ad types. The
 * three-argument constructor builds a ready entry: it creates the nested objects, uses the title
 * as both the ad title and the link title, and sets the position to "-1". The default constructor
 * leaves extInfo null until setExtInfo is called.
 */
package com.fenvetix.shoudanmax.base;

public class AdAccurateBean implements AdvertiseInterface {


    private String content;
    private String contentType;
    private String directBusNo;
    private String idx;
    /**
     * msgTime is a long here, while the floating ad bean keeps it as a String.
     */
    private long msgTime;
    private String msgType;
    private String title;
    private ExtInfo extInfo;


    
    public AdAccurateBean() {
    }
    public AdAccurateBean(String title, String titleClickUrl, String titleIconImagURL) {
        super();
        this.extInfo = new ExtInfo();
        this.title = title;
        this.idx = "-1";
        // TitleRegionData is a non-static inner class of ExtInfo, so it can only be created
        // through an existing ExtInfo instance, which is why extInfo is assigned first.
        ExtInfo.TitleRegionData trd = extInfo.new TitleRegionData();
        trd.setTitleClickUrl(titleClickUrl);
        trd.setTitleIconImagURL(titleIconImagURL);
        trd.setTitleClickUrlTitle(title);
        this.extInfo.setTitleRegionData(trd);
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
     * A non-static inner class, so each ExtInfo is tied to an enclosing AdAccurateBean and is
     * created with bean.new ExtInfo().
     */
    public class ExtInfo{
        private TitleRegionData titleRegionData;

        public TitleRegionData getTitleRegionData() {
            return titleRegionData;
        }

        public void setTitleRegionData(TitleRegionData titleRegionData) {
            this.titleRegionData = titleRegionData;
        }
        
        public class TitleRegionData{
            private String titleClickUrl;
            private String titleClickUrlTitle;
            private String titleIconImagURL;
            private String titleText;
            public String getTitleClickUrl() {
                return titleClickUrl;
            }
            public void setTitleClickUrl(String titleClickUrl) {
                this.titleClickUrl = titleClickUrl;
            }
            public String getTitleClickUrlTitle() {
                return titleClickUrlTitle;
            }
            public void setTitleClickUrlTitle(String titleClickUrlTitle) {
                this.titleClickUrlTitle = titleClickUrlTitle;
            }
            public String getTitleIconImagURL() {
                return titleIconImagURL;
            }
            public void setTitleIconImagURL(String titleIconImagURL) {
                this.titleIconImagURL = titleIconImagURL;
            }
            public String getTitleText() {
                return titleText;
            }
            public void setTitleText(String titleText) {
                this.titleText = titleText;
            }
            
        }
	}
	@Override
	public String getAdTitle() {
		return title;
	}
	/**
	 * The web title is the link title, which the three-argument constructor sets equal to title.
	 * This getter and the URL and image getters throw NullPointerException while extInfo or its
	 * title region is null.
	 */
	@Override
	public String getWebTitle() {
		return extInfo.getTitleRegionData().getTitleClickUrlTitle();
	}
	@Override
	public String getAdUrl() {
		return extInfo.getTitleRegionData().getTitleClickUrl();
	}
	/**
	 * Returns the same click link as getAdUrl.
	 */
	@Override
	public String getDorneLixUrl() {
		return extInfo.getTitleRegionData().getTitleClickUrl();
	}
	@Override
	public String getAdImageUrl() {
		return extInfo.getTitleRegionData().getTitleIconImagURL();
	}
	@Override
	public String getAdContent() {
		return content;
	}
	/**
	 * Parses idx as a decimal int, so entries from the three-argument constructor give -1, and a
	 * null or non-numeric idx throws NumberFormatException.
	 */
	@Override
	public int getAdIdx() {
		return Integer.parseInt(idx);
	}
}
