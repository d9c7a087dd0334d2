package com.valtazo.reward.util;

/**
 * Posted once the account (`init` request) has been loaded and stored.
 */
public class UserInfoLoadedEvent {
}
