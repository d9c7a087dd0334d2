/*
 * Stand-in for the DianRu ad SDK (not served by any registry): the key/value parameters that
 * DianRuAppCell.installApp builds for DRSdk.onAdJumped (int and String values).
 */
package com.yql.dr.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class DRParams {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return "DRParams" + values;
    }
}
