// Part of the stand-in for the app's own server (see AppServer): the state that its answers come from.
package server;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class State {

    /** The start config's splash items, each {type, data}: 500 an own ad, 501 a GDT slot, 510 a cloud ad. */
    public final List<JSONObject> startItems = new ArrayList<>();

    /** The skin package's update time ("" for none, "0" to remove it) and the config it carries. */
    public String skinTime = "";
    public final JSONObject skinConfig = new JSONObject();

    public final List<String> shareWords = new ArrayList<>();

    /** The base settings, read key by key by the app (red_packet_switch, image_max_size, ...). */
    public final JSONObject baseSettings = new JSONObject();

    /** Files served as they are under files/<name> (ad images and the like). */
    public final Map<String, byte[]> files = new HashMap<>();
}
