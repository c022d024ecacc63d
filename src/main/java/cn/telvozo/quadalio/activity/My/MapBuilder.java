package cn.telvozo.quadalio.activity.My;

import java.util.HashMap;

public final class MapBuilder {

    public static HashMap of(String name, String value) {
        HashMap hashMap = new HashMap();
        hashMap.put(name, value);
        return hashMap;
    }

    // LoginFragment calls the same builder by this name.
    public static HashMap create(String name, String value) {
        return of(name, value);
    }
}
