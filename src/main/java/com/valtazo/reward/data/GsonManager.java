/*
 * Lazily created singleton holding one default-configured Gson, shared by the network layer and
 * the preference cache for all JSON conversion.
 */
package com.valtazo.reward.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonManager {

    private final Gson gson;

    private GsonManager() {
        gson = new GsonBuilder().create();
    }

    public final static GsonManager getInstance() {
        return GsonHolder.instance;
    }

    private static class GsonHolder {
        private static final GsonManager instance = new GsonManager();
    }

    public Gson getGson() {
        return gson;
    }
}
