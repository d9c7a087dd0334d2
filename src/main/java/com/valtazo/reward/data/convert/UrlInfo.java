/*
 * Gson model holding one url string read from the JSON key url.
 */
package com.valtazo.reward.data.convert;

import com.google.gson.annotations.SerializedName;

public class UrlInfo {
    @SerializedName("url")
    public String url;
}
