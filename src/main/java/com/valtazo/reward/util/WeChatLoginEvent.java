package com.valtazo.reward.util;

/**
 * Posted when the WeChat login has finished and its data is stored.
 */
public class WeChatLoginEvent {
}
