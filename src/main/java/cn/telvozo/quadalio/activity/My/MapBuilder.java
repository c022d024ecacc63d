package cn.telvozo.quadalio.activity.My;

import java.util.HashMap;

public final class MapBuilder {

    public static HashMap newSingleEntryMap(String name, String value) {
        HashMap hashMap = new HashMap();
        hashMap.put(name, value);
        return hashMap;
    }
}
