/*
 * Hands out one Gson, built at class load, shared by every caller.
 */
package com.garlerex.core.common.util.http;

import com.google.gson.Gson;

/**
 * The shared Gson instance.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
