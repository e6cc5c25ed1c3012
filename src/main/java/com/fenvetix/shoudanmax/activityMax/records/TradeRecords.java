package com.fenvetix.shoudanmax.activityMax.records;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The trades a records query found: their count, the successful ones' count and total amount (yuan), and the
 * pages loaded so far (each parse adds the page's trades).
 */
public class TradeRecords {

    /** One trade of the list. */
    public static class Record {
        public String sid, typeName, amount, cardNo, tradeTime, statusName;
    }

    private int recordCount;
    private int successCount;
    private String totalAmount = "0.00";
    private final List<Record> records = new ArrayList<>();

    /** Reads a page of the answer {totalCount, successCount, totalAmount, list[]}, adding its trades. */
    public TradeRecords parse(JSONObject object) throws JSONException {
        recordCount = object.getInt("totalCount");
        successCount = object.getInt("successCount");
        totalAmount = object.getString("totalAmount");
        JSONArray list = object.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Record r = new Record();
            r.sid = o.getString("sid");
            r.typeName = o.getString("busName");
            r.amount = o.getString("amount");
            r.cardNo = o.optString("cardNo");
            r.tradeTime = o.getString("tradeTime");
            r.statusName = o.getString("statusName");
            records.add(r);
        }
        return this;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<Record> getRecords() {
        return records;
    }

    /** Whether pages remain: fewer trades loaded than the query found. */
    public boolean hasMore() {
        return records.size() < recordCount;
    }
}
