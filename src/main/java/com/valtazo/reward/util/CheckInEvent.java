package com.valtazo.reward.util;

/**
 * Posted after a successful daily sign-in.
 */
public class CheckInEvent {
}
