/*
 * Puts one key and its value into a new fastjson JSONObject and returns it as its JSON base type;
 * create is the same call under another name.
 */
package cn.telvozo.quadalio.activity.Forum;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Builds the one-key JSON objects that are sent back to a page, e.g. {"error": "..."}.
 */
public class JsonResultHelper {

    public static JSON build(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    public static JSON create(String key, Object value) {
        return build(key, value);
    }
}
