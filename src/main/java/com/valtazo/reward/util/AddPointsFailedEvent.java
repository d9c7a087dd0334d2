package com.valtazo.reward.util;

/**
 * Posted when an ad SDK reports that adding points for a task failed; text is its message.
 */
public class AddPointsFailedEvent {

    /**
     * The message exactly as the SDK reported it.
     */
    public final String text;

    public AddPointsFailedEvent(String text) {
        this.text = text;
    }
}
