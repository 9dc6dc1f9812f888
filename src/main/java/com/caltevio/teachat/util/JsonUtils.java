/*
 * Parses and validates JSON with Gson behind a single static instance. Both fromJson overloads
 * catch parse errors, log the input and return null. isValidJson accepts only objects and arrays.
 */
package com.caltevio.teachat.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON through Gson. Reading gives null for null, empty or malformed text, so callers check the
 * result instead of catching.
 */
public class JsonUtils {
    /**
     * One Gson instance is shared by all calls, which works because Gson instances are
     * thread-safe.
     */
    private static final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            // The whole input goes through logLong, so long payloads are not cut off by the log's
            // line limit.
            Logger.logLong("JSON解析", "malformed for " + classOfT.getSimpleName() + ": " + json);
            return null;
        }
    }

    /**
     * For generic types, e.g. new TypeToken&lt;ArrayList&lt;TagBean&gt;&gt;(){}.getType().
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            Logger.logLong("JSON解析", "malformed for " + typeOfT + ": " + json);
            return null;
        }
    }

    /**
     * True for a JSON object or array; plain words and numbers are not taken as JSON.
     */
    public static boolean isValidJson(String json) {
        if (TextUtils.isEmpty(json)) return false;
        try {
            // JsonParser parses leniently, so text such as {a:1} with an unquoted key still counts
            // as valid.
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
