/*
 * Declares a shared waiter whose request, deliver and dispatch calls all go to JniLib1632994834,
 * together with a ResponseHolder record and a static map from CountDownLatch to holder. The map is
 * wrapped by Collections.synchronizedMap, so single get and put calls are thread-safe, but
 * iterating over it still needs a lock on the map.
 */
package com.galnolio.device2;

import com.bangcle.andJni.JniLib1632994834;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ResponseWaiter {
    /**
     * ResponseHolder is an inner class, so each holder needs an enclosing ResponseWaiter to be
     * created. The constructor does not set tag, which stays null until it is assigned.
     */
    public class ResponseHolder {
        public String name;
        public String value;
        public String extra;
        public String tag;

        public ResponseHolder(String name, String value, String extra) {
            this.name = name;
            this.value = value;
            this.extra = extra;
        }
    }

    public static Map<CountDownLatch, ResponseHolder> pendingResponses = Collections.synchronizedMap(new HashMap<>());
    public static ResponseWaiter instance;

    public static synchronized ResponseWaiter getInstance() {
        return ((ResponseWaiter)JniLib1632994834.cL(111));
    }

    public ResponseWaiter() {
    }

    public String request(String name, String reqBody, String tag) {
        return ((String)JniLib1632994834.cL(this, name, reqBody, tag, 108));
    }

    public final void deliver(ResponseHolder holder) {
        JniLib1632994834.cV(this, holder, 109);
    }

    public void dispatch(Object data) {
        JniLib1632994834.cV(this, data, 110);
    }
}
