/*
 * Builds an org.json JSONObject from a string map, with one key per map entry.
 */
package com.belrivel.yixuejie.util;

import org.json.JSONObject;

import java.util.Map;

public class JsonUtil {

    public static JSONObject jsonEnclose(Map<String, String> map) {
        return new JSONObject(map);
    }
}
