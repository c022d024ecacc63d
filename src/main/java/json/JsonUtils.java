/*
 * Parses fastjson input into a given class and turns every failure into null, so callers test for
 * null instead of catching.
 */
package json;

import com.alibaba.fastjson.JSON;

/**
 * fastjson parsing that gives null instead of throwing for a blank or broken text.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Accepts a JSON string or an already parsed value (e.g. a JSONObject taken from a list).
     */
    public static <T> T parseObject(Object data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        try {
            // A value that is not a string is first written out as JSON text and then parsed again
            // into the target class; any exception on the way gives null.
            String text = data instanceof String ? (String) data : JSON.toJSONString(data);
            if (text.trim().isEmpty()) {
                return null;
            }
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
