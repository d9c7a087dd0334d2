package com.valtazo.reward.util;

/**
 * Posted when the red packet of the coupon screen has been opened.
 */
public class CouponEvent {
}
