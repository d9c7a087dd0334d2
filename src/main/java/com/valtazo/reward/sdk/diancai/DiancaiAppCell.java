/*
 * Gson model of one DianCai offer, exposed through AdItem. Amounts such as totalCoin and each
 * step's coin are formatted with PriceUtils.formatPrice and given the 元 suffix. installApp and
 * useApp both pass taskCode to the DianCai SDK.
 */
package com.valtazo.reward.sdk.diancai;

import android.content.Context;
import android.support.annotation.Keep;

import com.dc.wall.DianCai;
import com.google.gson.annotations.SerializedName;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.util.PriceUtils;

import java.util.List;

@Keep
public class DiancaiAppCell implements AdItem {
    public String sdkName() {
        return "\u70b9\u8d22";
    }

    @SerializedName("actionType")
    public String actionType;

    @SerializedName("adIcon")
    public String adIcon;

    @SerializedName("adId")
    public int adId;


    @SerializedName("adName")
    public String adName;

    @SerializedName("adPkgName")
    public String adPkgName;


    @SerializedName("adSize")
    public String adSize;


    @SerializedName("adTitle")
    public String adTitle;

    @SerializedName("currency")
    public String currency;

    @SerializedName("descr")
    public String descr;

    @SerializedName("imgUrls")
    public List<String> imgUrls;


    @SerializedName("step")
    public List<DiancaiStep> step;

    @SerializedName("taskCode")
    public String taskCode;

    @SerializedName("totalCoin")
    public int totalCoin;


    @SerializedName("versionCode")
    public int versionCode;

    @SerializedName("versionName")
    public String versionName;


    @Override
    public String name() {
        return adName + "(推荐)";
    }

    @Override
    public String icon() {
        return adIcon;
    }

    @Override
    public String size() {
        return adSize;
    }

    @Override
    public String text(int kind) {
        return adTitle;
    }

    @Override
    public String task() {
        // Builds one line per step: "index. title", then the formatted coin and 元. Lines are
        // joined by newlines with none after the last, so two steps give line one, a newline, then
        // line two. A null step list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (step != null) {
            for (int i = 0; i < step.size(); i++) {
                DiancaiStep ds = step.get(i);
                sb.append(ds.index).append(". ").append(ds.title).append(PriceUtils.formatPrice(ds.coin)).append("元");
                if (i != step.size() - 1) {
                    sb.append("\n");
                }
            }
        }

        return sb.toString();
    }

    @Override
    public String earnValue(int kind) {
        // Only kind 1 shows the offer's totalCoin; any other kind shows +0元.
        return (kind == 1) ? ("+" + PriceUtils.formatPrice(totalCoin) + "元") : "+0元";
    }

    @Override
    public String dialogText() {
        // Uses totalCoin whatever the kind, unlike earnValue.
        return "总共可获取" + PriceUtils.formatPrice(totalCoin) + "元";
    }

    @Override
    public void installApp(Context context) {
        DianCai.download(context, taskCode);
    }

    @Override
    public void useApp(Context context) {
        DianCai.lanuchSign(context, taskCode);
    }

    /**
     * Gson model of one step; index is printed as received, not taken from the step's list
     * position.
     */
    public static class DiancaiStep {
        @SerializedName("coin")
        public int coin;

        @SerializedName("title")
        public String title;

        @SerializedName("index")
        public int index;
    }
}
