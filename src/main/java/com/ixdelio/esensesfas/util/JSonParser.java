package com.ixdelio.esensesfas.util;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reads a JSON object into an object of the given class, by its field names.
 */
public class JSonParser {

    public static Object parse(Class<?> cls, JSONObject json) {
        return new Gson().fromJson(json.toString(), cls);
    }
}
