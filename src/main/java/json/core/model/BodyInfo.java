/*
 * Builds the message text for the H5 page with Head before Data, because the outer JSONObject is
 * created ordered. It also turns beans or maps into a ParamMap or into JSON text.
 */
package json.core.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A message for the H5 page: {"Head": {...}, "Data": {...}}.
 */
public class BodyInfo {
    private final ParamMap head;
    private final ParamMap data;

    public BodyInfo(ParamMap head, ParamMap data) {
        this.head = head;
        this.data = data;
    }

    /** A bean or a map as a ParamMap, keyed as its JSON form is. */
    public static Object toParamMap(Object value) {
        ParamMap map = new ParamMap();
        // JSON.toJSON must give a JSONObject here; a value that serialises to an array or a plain
        // value makes the cast throw.
        map.putAll((JSONObject) JSON.toJSON(value));
        return map;
    }

    public static String stringify(Map map) {
        return JSON.toJSONString(map);
    }

    public String toJsonString() {
        JSONObject json = new JSONObject(true);
        json.put("Head", head);
        json.put("Data", data);
        return json.toJSONString();
    }
}
