/*
 * Gson model of the DianCai response: key "a" holds app offers and key "b" holds check-in offers.
 */
package com.valtazo.reward.sdk.diancai;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class DianCaiData {
    @SerializedName("a")
    public ArrayList<DiancaiAppCell> mAppData = new ArrayList<>();

    @SerializedName("b")
    public ArrayList<DiancaiAppCell> mCheckInData = new ArrayList<>();
}
