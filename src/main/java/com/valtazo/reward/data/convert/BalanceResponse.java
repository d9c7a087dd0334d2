/*
 * Gson model of a balance reply whose data object holds the user id and remaining money as a
 * double, which ActivityWithdrawBinding compares with 200.
 */
package com.valtazo.reward.data.convert;

import com.google.gson.annotations.SerializedName;

public class BalanceResponse {
    @SerializedName("data")
    public UserBalance data;

    public static class UserBalance {
        @SerializedName("id")
        public int userId;
        @SerializedName("money_left")
        public double moneyLeft;
    }
}
