/*
 * Converts objects to and from JSON with Gson, building a new default Gson for each call.
 */
package com.evrorio.station.utils;

import com.google.gson.Gson;

public class JsonUtil {

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    public static <T> T toModel(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
