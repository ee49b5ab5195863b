/*
 * Copies the top-level keys of a JSONObject into a String map. Each value is converted with
 * optString, so nested objects and arrays become their JSON text.
 */
package com.synerel.housekeeper.ydd.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class HelpClass {

    public static HashMap<String, String> getMap(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }
}
