/*
 * Gson model of one DianRu offer from the score list, exposed through AdItem. The reward comes
 * from the string field score, which earnValue and dialogText parse as an integer before
 * PriceUtils formats it. installApp copies this offer's tracking fields (cid, adid, process name,
 * runtime, activation count and time, note, url) into DRParams and passes them to
 * DRSdk.onAdJumped.
 */
package com.valtazo.reward.sdk.dianru;

import android.content.Context;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.util.PriceUtils;
import com.yql.dr.sdk.DRSdk;
import com.yql.dr.util.DRParams;

@Keep
public class DianRuAppCell implements AdItem {
    public String sdkName() {
        return "\u70b9\u5165";
    }

    @SerializedName("active_num")
    public int activeNum;

    @SerializedName("active_time")
    public String activeTime;

    @SerializedName("adid")
    public String adid;

    @SerializedName("android_url")
    public String androidUrl;

    @SerializedName("cid")
    public String cid;

    @SerializedName("curr_note")
    public String currNote;

    @SerializedName("icon")
    public String icon;

    @SerializedName("image1")
    public String image1;


    @SerializedName("image2")
    public String image2;

    @SerializedName("image3")
    public String image3;

    @SerializedName("intro")
    public String intro;

    @SerializedName("process_name")
    public String processName;


    @SerializedName("psize")
    public String psize;

    @SerializedName("runtime")
    public int runtime;

    @SerializedName("score")
    public String score;


    @SerializedName("text1")
    public String text1;

    @SerializedName("text2")
    public String text2;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @Override
    public String name() {
        return title + "(最新)";
    }

    @Override
    public String icon() {
        return icon;
    }

    @Override
    public String size() {
        return psize + "M";
    }

    @Override
    public String text(int kind) {
        // kind is ignored; text2 is returned for every kind.
        return text2;
    }

    @Override
    public String task() {
        return currNote;
    }

    @Override
    public String earnValue(int kind) {
        // score arrives as a string, so it is parsed on each call. Both kinds produce the same
        // text; for example, score "50" gives "+", then formatPrice(50), then 元.
        int scoreInt = Integer.parseInt(score);
        return (kind == 1) ? ("+" + PriceUtils.formatPrice(scoreInt) + "元") : ("+" + PriceUtils.formatPrice(scoreInt) + "元");
    }

    @Override
    public String dialogText() {
        return "总共可获取" + PriceUtils.formatPrice(Integer.parseInt(score)) + "元";
    }

    @Override
    public void installApp(Context context) {

        DRParams params = new DRParams();
        // type is fixed at 1, while every other entry mirrors a field of this offer. The key
        // cur_note differs from the JSON key curr_note that filled currNote.
        params.put("type", 1);
        params.put("title", title);
        params.put("cid", cid);
        params.put("adid", adid);
        params.put("process_name", processName);
        params.put("runtime", runtime);
        params.put("active_num", activeNum);
        params.put("active_time", activeTime);
        params.put("cur_note", currNote);
        params.put("url", url);
        DRSdk.onAdJumped(params, context);
    }

    @Override
    public void useApp(Context context) {

    }
}
