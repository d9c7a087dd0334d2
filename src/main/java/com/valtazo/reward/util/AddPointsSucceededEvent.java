package com.valtazo.reward.util;

/**
 * Posted when an ad SDK reports points added for a task; the values are those of its
 * OnAddPointsListener callback.
 */
public class AddPointsSucceededEvent {

    public final String adName;
    public final String s2;
    /**
     * The point count as the SDK reported it; it is stored unchanged.
     */
    public final int points;

    public AddPointsSucceededEvent(String adName, String s2, int points) {
        this.adName = adName;
        this.s2 = s2;
        this.points = points;
    }
}
