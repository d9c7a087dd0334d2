/*
 * Keeps the last config and account responses in memory and mirrors each into SpCache as JSON, so
 * a getter can restore the value after the process restarts.
 */
package com.valtazo.reward.data;

import com.valtazo.reward.data.convert.BalanceResponse;
import com.valtazo.reward.data.convert.CheckInResponse;

public class DataStore {
    private CheckInResponse config;
    private BalanceResponse accounts;

    public static DataStore getInstance() {
        return DataStoreHolder.instance;
    }

    private static class DataStoreHolder {
        private static final DataStore instance = new DataStore();
    }

    private DataStore() {
    }

    /**
     * Memory is updated even if persisting fails. A null config clears memory but leaves the
     * stored copy, because SpCache.put writes nothing for null, so the next getConfig reloads the
     * old value.
     */
    public void setConfig(CheckInResponse config) {
        this.config = config;
        SpCache.put("key_data_config", config);
    }

    public void setAccounts(BalanceResponse accounts) {
        this.accounts = accounts;
        SpCache.put("key_data_accounts", accounts);
    }

    /**
     * Loads from the cache on first use; returns null when nothing was ever stored.
     */
    public BalanceResponse getAccounts() {
        if (null == accounts) {
            accounts = SpCache.get("key_data_accounts", BalanceResponse.class);
        }
        return accounts;
    }

    public CheckInResponse getConfig() {
        if (null == config) {
            config = SpCache.get("key_data_config", CheckInResponse.class);
        }
        return config;
    }
}
