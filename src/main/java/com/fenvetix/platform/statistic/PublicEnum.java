/*
 * Holds operations tracking state in a single enum constant, so every caller shares one set of ad
 * flags, one ad URL, and the message and merchant modes. setMerchant, setMessage and setAdUrl each
 * clear the ad event flags and adPlayed, and leave at most one of message, merchant or a non-empty
 * URL in place. setAdUrl also clears the flags of PayForYouEnum. reset clears the same ad state
 * and message but keeps merchant.
 */
package com.fenvetix.platform.statistic;

import android.text.TextUtils;

import com.fenvetix.library.util.Logger;

/**
 * 运营埋点
 */
public enum PublicEnum {
    Business;

    boolean adShown = false;
    boolean adClicked = false;
    boolean adFetched = false;
    boolean adClosed = false;
    boolean adSkipped = false;
    boolean adExpanded = false;
    boolean adLinked = false;
    boolean adDismissed = false;
    String adUrl = "";
    boolean adPlayed = false;

    /**
     * adPending, upgradeNeeded and adTitle are not touched by any setter or by reset below.
     */
    boolean adPending = false;
    boolean message = false;
    boolean merchant = false;

    boolean upgradeNeeded = false;

    String adTitle = "";

    public boolean getMerchant() {
        return merchant;
    }

    public void setMerchant(boolean merchant) {
        // Switching to merchant mode also drops any ad URL and message mode, so hasAd turns false.
        Logger.d("PublicEnum", "setMerchant:" + merchant);
        this.adFetched = false;
        this.adShown = false;
        this.adClicked = false;
        this.adClosed = false;
        this.adSkipped = false;
        this.adExpanded = false;
        this.adLinked = false;
        this.adDismissed = false;
        adUrl = "";
        adPlayed = false;
        this.message = false;
        this.merchant = merchant;
    }

    public boolean getMessage() {
        return message;
    }

    public boolean getAdFetched() {
        return adFetched;
    }

    /**
     * Same as setMerchant with the roles swapped: message takes the argument and merchant is
     * forced to false.
     */
    public void setMessage(boolean message) {
        Logger.d("PublicEnum", "setMessage:" + message);
        this.adFetched = false;
        this.adShown = false;
        this.adClicked = false;
        this.adClosed = false;
        this.adSkipped = false;
        this.adExpanded = false;
        this.adLinked = false;
        this.adDismissed = false;
        adUrl = "";
        adPlayed = false;
        this.message = message;
        this.merchant = false;
    }

    public boolean getAdClosed() {
        return adClosed;
    }

    public boolean getAdSkipped() {
        return adSkipped;
    }

    public boolean getAdExpanded() {
        return adExpanded;
    }

    public boolean getAdLinked() {
        return adLinked;
    }

    public boolean hasAd() {
        // True for any URL that is neither null nor empty; setMerchant, setMessage and reset all
        // make it false.
        return !TextUtils.isEmpty(this.adUrl);
    }

    /**
     * Passing null or an empty string still clears every flag here, but leaves hasAd false.
     */
    public void setAdUrl(String adUrl) {
        Logger.d("PublicEnum", "setIsAd:" + adUrl);
        this.adUrl = adUrl;
        adPlayed = false;
        adFetched = false;
        adShown = false;
        adClicked = false;
        adClosed = false;
        adSkipped = false;
        adExpanded = false;
        adLinked = false;
        adDismissed = false;
        message = false;
        merchant=false;
        PayForYouEnum.PayForYou.close();
    }

    public boolean getAdShown() {
        return adShown;
    }

    public boolean getAdClicked() {
        return adClicked;
    }

    public boolean getAdDismissed() {
        return adDismissed;
    }

    /**
     * Unlike setAdUrl, this neither logs nor touches PayForYouEnum.
     */
    public void reset() {
        adPlayed = false;
        adFetched = false;
        adShown = false;
        adClicked = false;
        adClosed = false;
        adSkipped = false;
        adExpanded = false;
        adLinked = false;
        adDismissed = false;
        adUrl = "";
        message = false;
    }

}
