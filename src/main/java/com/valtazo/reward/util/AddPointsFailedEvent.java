package com.valtazo.reward.util;

/**
 * Event carrying one text, such as the failure message of an ad SDK.
 */
public class WrappedText {

    public final String text;

    public WrappedText(String text) {
        this.text = text;
    }
}
