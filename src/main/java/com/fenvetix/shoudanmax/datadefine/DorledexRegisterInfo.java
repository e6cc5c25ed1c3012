/*
 * Collects the merchant registration fields into one map, keyed by the parameter name each is sent
 * under. The setters fill it during the registration steps, and putInto later copies every
 * non-null entry into a request's parameters. Only six fields have getters, and each getter reads
 * back the map entry, so it returns null for a field that was never set.
 */
package com.fenvetix.shoudanmax.datadefine;

import com.belrivio.net.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What merchant registration collects step by step (identity, merchant, settlement account); each
 * value is sent under its own name.
 */
public class DorledexRegisterInfo {
    /**
     * A LinkedHashMap keeps insertion order, so parameters go out in the order each field was
     * first set. Setting a field again replaces its value but keeps its place.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    private void set(String name, String value) {
        // A second call with the same name overwrites the value. A null value is stored, not
        // removed.
        values.put(name, value);
    }

    /** Puts every value collected so far into a request's parameters. */
    public void putInto(RequestParams params) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            // Entries whose value is null are skipped, so setting a field to null keeps it out of
            // the request.
            if (e.getValue() != null) params.putString(e.getKey(), e.getValue());
        }
    }

    public String getRealName() { return values.get("realName"); }
    public String getIdCardNo() { return values.get("idCardNo"); }
    public String getAccountNo() { return values.get("accountNo"); }
    public String getBankNo() { return values.get("bankNo"); }
    public String getFaceStatus() { return values.get("faceStatus"); }
    public String getFaceVerifyMsg() { return values.get("faceVerifyMsg"); }

    public void setRealName(String v) { set("realName", v); }
    public void setEmail(String v) { set("email", v); }
    public void setIdCardNo(String v) { set("idCardNo", v); }
    /**
     * Stored under idCardFrontPic, a different key from setIdCardFront's idCardFront, so both are
     * sent when both are set.
     */
    public void setIdCardFrontPic(String v) { set("idCardFrontPic", v); }
    public void setIdCardBackPic(String v) { set("idCardBackPic", v); }
    public void setFaceStatus(String v) { set("faceStatus", v); }
    public void setFaceVerifyMsg(String v) { set("faceVerifyMsg", v); }
    public void setBusinessName(String v) { set("businessName", v); }
    public void setBusinessAddress(String v) { set("businessAddress", v); }
    public void setProvince(String v) { set("province", v); }
    public void setProvinceCode(String v) { set("provinceCode", v); }
    public void setCity(String v) { set("city", v); }
    public void setCityCode(String v) { set("cityCode", v); }
    public void setDistrict(String v) { set("district", v); }
    public void setDistrictCode(String v) { set("districtCode", v); }
    public void setAccountType(String v) { set("accountType", v); }
    public void setAccountName(String v) { set("accountName", v); }
    public void setAccountNo(String v) { set("accountNo", v); }
    public void setBankName(String v) { set("bankName", v); }
    public void setBankNo(String v) { set("bankNo", v); }
    public void setIdCardFront(String v) { set("idCardFront", v); }
    public void setIdCardBack(String v) { set("idCardBack", v); }
    public void setBiopsyStatus(String v) { set("biopsyStatus", v); }
    public void setZipCode(String v) { set("zipCode", v); }
    public void setAddress(String v) { set("address", v); }
}
