/*
 * Static helpers only: the shared Gson converts each element of an org.json array, or one object,
 * to the requested class. The parse overloads are aliases of parseList and parseObject.
 */
package com.ralvalor.framework.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's JSON into model objects with Gson (field names or their @SerializedName keys).
 */
public final class JsonListParser {

    private static final Gson gson = createGson();

    public static Gson createGson() {
        // serializeNulls makes toJson write null fields as null instead of leaving them out;
        // fromJson is unaffected.
        return new GsonBuilder().serializeNulls().create();
    }

    /** A null array gives an empty list. */
    public static <T> List<T> parseList(JSONArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            // A string element is re-quoted by toJson so Gson reads it as a JSON string (abc
            // becomes "abc"). Other elements already print as JSON text, and JSONObject.NULL
            // prints "null", which adds a null entry.
            list.add(gson.fromJson(item instanceof String ? gson.toJson(item) : String.valueOf(item), clazz));
        }
        return list;
    }

    public static <T> List<T> parse(JSONArray array, Class<T> clazz) {
        return parseList(array, clazz);
    }

    public static <T> T parseObject(JSONObject object, Class<T> clazz) {
        // A null object gives null, unlike parseList, which gives an empty list.
        return object == null ? null : gson.fromJson(object.toString(), clazz);
    }

    public static <T> T parse(JSONObject object, Class<T> clazz) {
        return parseObject(object, clazz);
    }
}
