/*
 * Gson model of the check-in reply: a success code, the sign-in state, money history lists and
 * user info, each mapped from its snake_case JSON key.
 */
package com.valtazo.reward.data.convert;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInResponse {

    @SerializedName("succ")
    public int succ;

    @SerializedName("sign_in")
    public SignInInfo signIn;

    @SerializedName("money_info")
    public MoneyInfo moneyInfo;

    @SerializedName("user_info")
    public UserInfo userInfo;

    public static class SignInInfo {
        /**
         * ActivityCheckInBinding treats only the value 1 as already checked in.
         */
        @SerializedName("check_in")
        public int checkIn;

        @SerializedName("sign_in_count")
        public int signInCount;
    }

    public static class MoneyInfo {
        @SerializedName("account_history")
        public List<AccountHistoryItem> accountHistory;

        public static class AccountHistoryItem {
            @SerializedName("title")
            public String title;

            /**
             * Declared as Object so any JSON value fits. Gson yields a string, Double, list or
             * map, whose toString ItemBalanceHistoryBinding appends to the title.
             */
            @SerializedName("json_info")
            public Object jsonInfo;

            @SerializedName("money_change")
            public String moneyChange;

            @SerializedName("money_left")
            public String moneyLeft;

            @SerializedName("date")
            public String date;

        }

        @SerializedName("withdraw_history")
        public List<WithdrawHistoryItem> withdrawHistory;

        public static class WithdrawHistoryItem {
            @SerializedName("title")
            public String title;

            @SerializedName("money")
            public String money;

            @SerializedName("submit_date")
            public String submitDate;
        }

    }

    public static class UserInfo {
        /**
         * Kept as text here, unlike the double in BalanceResponse.
         */
        @SerializedName("money_left")
        public String moneyLeft;

        @SerializedName("commented")
        public boolean commented;
    }
}
