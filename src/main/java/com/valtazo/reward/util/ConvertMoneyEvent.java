package com.valtazo.reward.util;

/**
 * Posted after a successful withdrawal.
 */
public class ConvertMoneyEvent {
}
