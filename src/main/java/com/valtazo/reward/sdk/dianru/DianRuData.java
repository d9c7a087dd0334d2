/*
 * Gson model of the DianRu response. Only table.scores carries offers, which DianRuLoader reads;
 * deep has no fields, so its contents are dropped.
 */
package com.valtazo.reward.sdk.dianru;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class DianRuData {
    @SerializedName("deep")
    public DianRuDeep deep;

    @SerializedName("table")
    public DianRuTable table;

    @SerializedName("title")
    public String title;

    @SerializedName("unit")
    public String unit;

    public static class DianRuTable {
        @SerializedName("score")
        public List<DianRuAppCell> scores;
    }

    public static class DianRuDeep {

    }
}
