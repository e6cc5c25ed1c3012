package com.dorledex.swiper.devicemanager;

import java.io.Serializable;

/**
 * Card data read by the reader in one session: the card kind, the masked number, the encrypted
 * tracks and PIN, and for IC cards the field 55 data and the TC value.
 */
public class SwiperInfo implements Serializable {
    public enum CardType { MSC, ICCard, QPBOC }

    public CardType cardType = CardType.MSC;
    public String cardNo;
    public String ksn;
    public String encTracks;
    public String randomNumber;
    public String validDate;
    public String pin;
    public String posemc;
    public String cardsn;
    public String icc55;
    public String scPic55;
    public String tcValue;

    public String getMaskedPan() { return cardNo; }
    public String getRandomNumber() { return randomNumber; }
    public String getEncTracks() { return encTracks; }
    public String getPin() { return pin; }
    public String getPosemc() { return posemc; }
    public String getCardsn() { return cardsn; }
    public String getIcc55() { return icc55; }
    /** The second track (with the third) of the tracks "first@second-third". */
    public String getTrack2() { return encTracks == null ? null : encTracks.substring(encTracks.indexOf('@') + 1); }

    @Override
    public String toString() {
        return "SwiperInfo{cardType=" + cardType + ", cardNo=" + cardNo + ", ksn=" + ksn + ", posemc=" + posemc
                + ", cardsn=" + cardsn + ", icc55=" + icc55 + ", scPic55=" + scPic55 + ", tcValue=" + tcValue + '}';
    }
}
