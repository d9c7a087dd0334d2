package com.valtazo.reward.util;

/**
 * Event without data, posted after a successful withdrawal.
 */
public class EmptyMarkerC {
}
