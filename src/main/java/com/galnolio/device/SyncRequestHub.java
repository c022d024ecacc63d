/*
 * Pairs each pending request with a CountDownLatch in a map shared across threads. request returns
 * the String produced by a JniLib1623898157 call. PendingResponse carries the action, body and
 * token, and its result field stays null after construction.
 */
package com.galnolio.device;

import com.bangcle.andJni.JniLib1623898157;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class SyncRequestHub {

    public static SyncRequestHub instance;
    /**
     * Keys match by latch identity, since CountDownLatch doesn't override equals. The synchronized
     * wrapper covers single operations, but iteration still needs the map's lock held.
     */
    public static Map<CountDownLatch, PendingResponse> pendingRequests = Collections.synchronizedMap(new HashMap<>());

    public static synchronized SyncRequestHub getInstance() {
        return (SyncRequestHub) JniLib1623898157.cL(80);
    }

    public String request(String action, String body, String token) {
        return (String) JniLib1623898157.cL(this, action, body, token, 77);
    }

    public class PendingResponse {
        public String result;
        public String action;
        public String body;
        public String token;

        public PendingResponse(String action, String body, String token) {
            this.action = action;
            this.body = body;
            this.token = token;
        }
    }

    public final void enqueue(PendingResponse pending){
        JniLib1623898157.cV(this, pending, 78);
    }
    public void handleResponse(Object data){
        JniLib1623898157.cV(this, data, 79);
    }

}
