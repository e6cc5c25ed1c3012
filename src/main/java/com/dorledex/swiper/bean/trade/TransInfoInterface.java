/*
 * Declares what every transaction type provides: the amount to swipe, IC card support, the rows
 * for the confirm, bill and result screens, titles, and whether a signature is needed.
 */
package com.dorledex.swiper.bean.trade;

import com.common.ui.bean.TransferInfoEntity;

import java.util.List;

import org.json.JSONObject;

public interface TransInfoInterface {
    /**
     * Takes a JSON validation response; what is unpacked depends on each implementation.
     */
    void unpackValidateResult(JSONObject jsonObject);
    boolean ifSupportIC();
    String getSwipeAmount();
    /**
     * 得到确认页所需信息
     */
    List<TransferInfoEntity> getConfirmInfo();
    /**
     * 得到账单信息
     */
    List<TransferInfoEntity> getBillInfo();
    /**
     * 得到结果页要显示的交易信息
     */
    List<TransferInfoEntity> getResultInfo();

    String getTransTitle();
    String getTransTypeName();
    String getRepayName();

    boolean isSignatureNeeded();
}
