/*
 * Ordered string form fields. Numbers are stored through String.valueOf, so 20 becomes "20".
 */
package com.garrolor.network.request.params;

import java.util.LinkedHashMap;

public class Params extends LinkedHashMap<String, String> {
    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void putFloat(String key, float value) {
        put(key, String.valueOf(value));
    }
}
