/*
 * Routes messages to and from a remote Handler on a dedicated "negotiator" HandlerThread. Outgoing
 * (what, payload) pairs arrive as message 1000 and are queued until message 200 delivers a
 * Handler; the queue is then flushed in order, and later pairs are sent directly. Messages 201 to
 * 206 pass their payload to other components: offline report JSON, alert or quit requests,
 * response waiters, UDID events and flag registration. All handling runs on the one looper thread,
 * which is the only place MessageCallback's pending list is touched.
 */
package com.galnolio.device2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.bangcle.andJni.JniLib1632994834;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class Negotiator {
    public static Negotiator instance = null;
    public Looper looper;
    public Handler handler;
    public boolean ready;
    public Handler remoteHandler;
    public Map<Integer, Object> listeners;
    
    public Negotiator() {
        this.listeners = new ConcurrentHashMap<>();
        // The thread must be started before getLooper, which waits until the looper exists and
        // returns null for a thread that was never started.
        final HandlerThread handlerThread = new HandlerThread("negotiator");
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        final MessageCallback messageCallback = new MessageCallback();
        this.handler = new Handler(this.looper, (Handler.Callback)messageCallback);
        // Stays null until message 200 supplies a Handler, and outgoing pairs are buffered until
        // then.
        this.remoteHandler = null;
    }
    
    public static synchronized Negotiator getInstance() {
        return (Negotiator) JniLib1632994834.cL(87);
    }
    
    public void init(final ClassLoader classLoader, final String s) {
        JniLib1632994834.cV(this, classLoader, s, 85);
    }
    
    public void dispatch(final Object o, final int key) {
        JniLib1632994834.cV(this, o, key, 86);
    }

    public class MessageCallback implements Handler.Callback {
        /**
         * Holds outgoing pairs while no remote handler is known. Setting it to null after the
         * flush is what marks the direct-send state.
         */
        public List<Pair<Integer, Object>> pending;

        public MessageCallback() {
            this.pending = new LinkedList<>();
        }

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1000: {
                    final Object obj = message.obj;
                    // A payload that is not a Pair is dropped, and nothing is sent for it.
                    if (!(obj instanceof Pair<?, ?>)) {
                        TextBuilder.create("object to send is not pair, but ").append(obj.getClass().getName());
                        break;
                    }
                    final Pair pair = (Pair) obj;
                    List<Pair<Integer, Object>> list;
                    // Only two states act: flushed (pending null, remote set) sends at once, and
                    // buffering (pending non-null, remote null) queues the pair. Any other
                    // combination drops the pair.
                    if ((list = this.pending) == null && Negotiator.this.remoteHandler != null) {
                        // The pair's first element must be an Integer. It becomes the remote
                        // message's what, and the second element becomes its obj.
                        final Message obtainMessage = Negotiator.this.remoteHandler.obtainMessage(((Integer) pair.first).intValue(), pair.second);
                        Negotiator.this.remoteHandler.sendMessage(obtainMessage);
                    } else if (list != null && Negotiator.this.remoteHandler == null) {
                        this.pending.add(pair);
                    }
                    break;
                }
                case 200: {
                    Object o = message.obj;
                    try {
                        if (o instanceof Handler) {
                            Negotiator.this.remoteHandler = (Handler) o;
                            // Queued pairs go out in arrival order before pending is cleared, so
                            // they reach the remote handler ahead of anything sent afterwards.
                            for (int i = 0; i < this.pending.size(); ++i) {
                                final Pair pair2 = this.pending.get(i);
                                o = Negotiator.this.remoteHandler.obtainMessage(((Integer) pair2.first).intValue(), pair2.second);
                                Negotiator.this.remoteHandler.sendMessage((Message) o);
                            }
                            this.pending = null;
                        } else {
                            // A payload that is not a Handler is ignored. A null payload throws
                            // NullPointerException here, and the catch absorbs it.
                            o.getClass();
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                }
                case 201: {
                    final Object obj = message.obj;
                    try {
                        if (obj instanceof JSONObject) {
                            OfflineReporter.handleJson((JSONObject) obj);
                        } else {
                            obj.getClass();
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                }
                case 202: {
                    Object o2 = message.obj;
                    try {
                        // A null payload throws here, and the catch skips it.
                        o2.toString();
                        if (o2 instanceof HashMap) {
                            HashMap map = (HashMap) o2;
                            // A title set in AppInfo takes priority. The map's "title" is used
                            // only when that title is empty.
                            String title = AppInfo.getInstance().title;
                            if (TextUtils.isEmpty(title)) {
                                title = (String) map.get("title");
                            }
                            String body = (String) map.get("message");
                            String action = (String) map.get("action");
                            // "quit" calls FileUtils2.initNative with the SDK context instead of
                            // showing anything. Any other action, including null, shows the alert
                            // dialog.
                            if ("quit".equals(action)) {
                                FileUtils2.initNative(RiskSdk.instance.context);
                            } else {
                                Context context = RiskSdk.instance.context;
                                // The launcher is posted to the main looper, so the activity is
                                // started from the UI thread rather than this worker thread.
                                new Handler(Looper.getMainLooper()).post(new AlertLauncher(context, title, body, action));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                }
                // Messages 203 to 206 hand their payload on unchanged to the matching singleton.
                case 203:
                    ResponseWaiter.getInstance().dispatch(message.obj);
                    break;
                case 204:
                    UdidManager.instance.dispatchEvent(message.obj);
                    break;
                case 205:
                    FlagRegistry.getInstance().dispatch(message.obj);
                    break;
                case 206:
                    FlagRegistry.getInstance().addFlags(message.obj);
                    break;
                default:
                    TextBuilder.create("unexpected message : ").append(message.what);
                    break;
            }

            // Returning true marks every message as handled, unknown ones included, so the
            // Handler's own handleMessage is never called.
            return true;
        }
    }
}
