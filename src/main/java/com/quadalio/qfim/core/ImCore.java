/*
 * Runs one chat connection at a time. connect opens an OkHttp WebSocket, the Connection listener
 * sends the login frame when it opens, and onFrame routes each server frame to login state, the
 * message store, waiting sends or listener events. The socket, the account it was opened for and
 * the signed-in account change only under the instance lock. Every socket callback first checks
 * isCurrent, so events from a closed or replaced socket are dropped. Sends wait in pending and
 * login callbacks wait in loginCallbacks until each is answered at most once. All listener calls
 * are posted to the main looper in the order they were raised.
 */
package com.quadalio.qfim.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import boot.ContextAttacher;
import db.MessageDao;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The app's chat core: a WebSocket connection to the IM server at the endpoint given to init
 * (app_key in the query). Every frame is a JSON object with a "type":
 * <ul>
 * <li>to the server: "login" {account, password, username, face_url, uid} once the socket is open;
 * "send" {message} for each message sent;</li>
 * <li>from the server: "login_ok", "login_fail" {reason}; "message" {message} and "cmd" {message}
 * (a command: its ext carries the action); "ack" {msg_id} or "send_fail" {msg_id, code, reason}
 * for a message sent; "token_invalid" and "other_device" {code, reason}.</li>
 * </ul>
 * Messages received and messages the server took are kept in the message store (MessageDao).
 * Listeners are told on the main thread.
 */
public final class ImCore {

    /**
     * The one shared core; its state lasts for the whole process, so a later init reuses this
     * object.
     */
    public static final ImCore INSTANCE = new ImCore();

    /**
     * Every listener and callback call goes through this main-thread handler, so no listener runs
     * on OkHttp's reader thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write lists let init remove entries while iterating them, and let a frame be
     * dispatched while another thread adds a listener.
     */
    private final List<Registered<ImMessageListener>> messageListeners = new CopyOnWriteArrayList<>();
    private final List<Registered<ImEventListener>> eventListeners = new CopyOnWriteArrayList<>();
    /** Messages sent and not yet answered, by msgId. */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();

    private Context context;
    private String apiHost;
    private String appKey;
    private AccountProvider accountProvider;
    private boolean debug;
    /**
     * Created on the first connect that reaches the socket step, then reused for every later
     * socket.
     */
    private OkHttpClient client;

    /**
     * The current connection (null when there is none), the account it is for, and that account
     * once the server has signed it in.
     */
    private volatile WebSocket socket;
    /**
     * Set before newWebSocket runs, so a later connect for a different account sees the switch and
     * closes this socket first.
     */
    private String socketAccount;
    /**
     * Non-null only from login_ok until the next disconnect or lost connection; isConnected and
     * sendMessage depend on it.
     */
    private String connectedAccount;
    /**
     * Callbacks waiting for the login in flight; each is removed before it is told, so it hears
     * only one answer.
     */
    private final List<ImLoginCallback> loginCallbacks = new CopyOnWriteArrayList<>();

    private ImCore() {
    }

    /**
     * Remembers where the chat server is and how the signed-in account is found. A new init (the
     * app started again) closes the connection of the one before and drops the listeners that
     * were added while that earlier start of the app ran.
     */
    public void init(Context context, String apiHost, String appKey, AccountProvider provider, boolean debug) {
        // Closing first fails any sends and logins still waiting from the earlier setup.
        disconnect();
        // Entries are compared by identity with the context that ContextAttacher returns now; one
        // registered under any other context counts as stale.
        Object app = ContextAttacher.getContext();
        for (Registered<ImMessageListener> registered : messageListeners) {
            if (registered.app != app) {
                // Removing during the loop is allowed because the copy-on-write iterator walks a
                // snapshot.
                messageListeners.remove(registered);
            }
        }
        for (Registered<ImEventListener> registered : eventListeners) {
            if (registered.app != app) {
                eventListeners.remove(registered);
            }
        }
        // The application context is kept when there is one, so a passed Activity is not held by
        // this long-lived singleton.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.apiHost = apiHost;
        this.appKey = appKey;
        this.accountProvider = provider;
        this.debug = debug;
    }

    /** The IM server endpoint given to init. */
    public String getApiHost() {
        return apiHost;
    }

    public void addMessageListener(ImMessageListener listener) {
        messageListeners.add(new Registered<>(listener));
    }

    public void addEventListener(ImEventListener listener) {
        eventListeners.add(new Registered<>(listener));
    }

    /**
     * True only after the server's login_ok, not merely once the socket has opened.
     */
    public synchronized boolean isConnected() {
        return connectedAccount != null;
    }

    /** Signs in the provider's account; without an account the login fails. */
    public void connect() {
        connect(null);
    }

    /**
     * Signs in the provider's account and tells the callback how it went: at once when that
     * account is signed in already, else when the server answers (or the connection fails).
     */
    public void connect(ImLoginCallback callback) {
        // A missing provider gives an empty account, which fails below in the same way as a null
        // one.
        final String account = accountProvider == null ? "" : accountProvider.getAccount();
        if (account == null || account.length() == 0 || apiHost == null) {
            // loginFailed queues this callback and then fails every waiting login callback,
            // including callbacks from an earlier connect.
            loginFailed("no chat account", callback);
            return;
        }
        // This check reads socket and socketAccount outside the lock. disconnect takes the lock
        // itself and also fails the old account's waiting sends and logins.
        if (socket != null && !account.equals(socketAccount)) {
            // Another account signs in: the old one's connection closes first.
            disconnect();
        }
        synchronized (this) {
            // This is checked under the lock, so a concurrent login_ok or disconnect cannot change
            // connectedAccount between the test and the reply.
            if (socket != null && account.equals(connectedAccount)) {
                if (callback != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
                return;
            }
            if (callback != null) {
                loginCallbacks.add(callback);
            }
            if (socket != null) {
                // Already connecting: the callback hears the answer to that login.
                return;
            }
            if (client == null) {
                client = new OkHttpClient();
            }
            HttpUrl url = HttpUrl.get(apiHost.replaceFirst("^ws", "http")).newBuilder()
                    .addQueryParameter("app_key", appKey)
                    .build();
            socketAccount = account;
            // The lock is still held while newWebSocket runs. A Connection callback's isCurrent
            // therefore waits until socket holds this new socket, instead of seeing null and
            // dropping the event.
            socket = client.newWebSocket(new Request.Builder().url(url).build(), new Connection(account));
        }
    }

    public void disconnect() {
        WebSocket closing;
        boolean wasConnected;
        synchronized (this) {
            // State is taken and cleared under the lock; the close and the listener posts run
            // outside it.
            closing = socket;
            wasConnected = connectedAccount != null;
            // Nulling socket first makes every later callback of the closing socket fail
            // isCurrent. OkHttp's own onClosed for it is then ignored, and listeners hear of the
            // close only from here.
            socket = null;
            connectedAccount = null;
        }
        if (closing != null) {
            closing.close(1000, "disconnect");
        }
        // Each waiting send gets sendFailure with code -1 and reason "disconnected".
        failPending("disconnected");
        failLogins("disconnected");
        // onClosed is sent only if a login had succeeded; dropping a socket that is still logging
        // in raises no close event.
        if (wasConnected) {
            for (final ImEventListener listener : events()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClosed(1000, "disconnect");
                    }
                });
            }
        }
    }

    /**
     * Sends a message from the signed-in account. It fails while not connected; otherwise it is
     * reported sent when the server has taken it (the server delivers it to the receiver: an
     * account, or each member of a group).
     */
    public void sendMessage(final QfMessage message, final ImSendMessageStatusListener listener) {
        WebSocket current;
        String account;
        synchronized (this) {
            // Socket and account are read together under the lock, so a send never pairs one
            // connection's socket with another connection's account.
            current = socket;
            account = connectedAccount;
        }
        if (current == null || account == null) {
            // The failure is posted rather than called directly, which keeps every report on the
            // main thread; code -1 marks a failure raised here, not by the server.
            post(new Runnable() {
                @Override
                public void run() {
                    for (ImEventListener eventListener : events()) {
                        eventListener.onMessageSendFailure(-1, "not connected");
                    }
                    if (listener != null) {
                        listener.sendFailure(message, -1, "not connected");
                    }
                }
            });
            return;
        }
        // The sender is written into the caller's own message object before it is serialised.
        message.setFrom(account);
        JSONObject frame = new JSONObject();
        frame.put("type", "send");
        frame.put("message", JSON.toJSON(message));
        final String text = frame.toJSONString();
        // Registered before the send, so an ack that arrives at once finds it. ConcurrentHashMap
        // rejects a null key, so msgId must be set. A second send with the same msgId replaces the
        // earlier entry, and only the later listener is told.
        pending.put(message.getMsgId(), new Pending(message, listener));
        // Listeners see the outgoing frame text before the socket takes it.
        post(new Runnable() {
            @Override
            public void run() {
                for (ImEventListener eventListener : events()) {
                    eventListener.onMessageSend(text);
                }
            }
        });
        // send returns false when the socket is closing or its outgoing queue is full; the pending
        // entry is then answered at once with code -1.
        if (!current.send(text)) {
            answerSend(message.getMsgId(), false, -1, "not sent", text);
        }
    }

    /** What the server's frames say, on the thread that read them. */
    private void onFrame(WebSocket from, final String account, final String text) {
        // Frames from a socket that has since been replaced or closed are dropped.
        if (!isCurrent(from)) {
            return;
        }
        // Every frame reaches onMessage as raw text first, even one that later fails to parse.
        for (final ImEventListener listener : events()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessage(text);
                }
            });
        }
        final JSONObject frame;
        try {
            frame = JSON.parseObject(text);
        } catch (RuntimeException e) {
            parseFailed(String.valueOf(e.getMessage()), text);
            return;
        }
        // getString gives null when type is absent, which falls through to the unknown-type
        // branch.
        String type = frame.getString("type");
        if ("login_ok".equals(type)) {
            synchronized (this) {
                // Only from this point does isConnected return true and sendMessage accept
                // messages.
                connectedAccount = account;
            }
            for (final ImEventListener listener : events()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoginSuccess();
                    }
                });
            }
            // The loop walks a snapshot, and each callback is removed before its success is
            // posted, so none is answered twice.
            for (final ImLoginCallback callback : loginCallbacks) {
                loginCallbacks.remove(callback);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        } else if ("login_fail".equals(type)) {
            synchronized (this) {
                // socket is cleared before the close, so this socket's own close callbacks fail
                // isCurrent and raise no onClosed.
                socket = null;
            }
            from.close(1000, "login failed");
            // Passing null still fails every queued login callback with the server's reason.
            loginFailed(frame.getString("reason"), null);
        } else if ("message".equals(type) || "cmd".equals(type)) {
            final QfMessage message;
            try {
                // A missing message field or one that does not map onto QfMessage throws here.
                // That case is reported as a parse failure and nothing is stored.
                message = frame.getJSONObject("message").toJavaObject(QfMessage.class);
            } catch (RuntimeException e) {
                parseFailed(String.valueOf(e.getMessage()), text);
                return;
            }
            final boolean command = "cmd".equals(type);
            if (!command) {
                // Only ordinary messages go into the store; commands reach the listeners alone.
                MessageDao.update(message);
            }
            for (final ImMessageListener listener : messageListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (command) {
                            listener.onCmdMessageReceived(message);
                        } else {
                            listener.onMessageReceived(message);
                            // Each ordinary message is followed by an unread-count change on the
                            // same listener, in the same task.
                            listener.onUnReadMessageCountChanged();
                        }
                    }
                });
            }
        } else if ("ack".equals(type)) {
            // An ack whose msg_id is not pending is ignored by answerSend, whether it was already
            // answered or never sent from here.
            answerSend(frame.getString("msg_id"), true, 0, "", text);
        } else if ("send_fail".equals(type)) {
            // getIntValue gives 0 when code is absent.
            answerSend(frame.getString("msg_id"), false, frame.getIntValue("code"), frame.getString("reason"), text);
        } else if ("token_invalid".equals(type) || "other_device".equals(type)) {
            final boolean otherDevice = "other_device".equals(type);
            final int code = frame.getIntValue("code");
            // String.valueOf turns an absent reason into the text "null" instead of a null.
            final String reason = String.valueOf(frame.getString("reason"));
            for (final ImEventListener listener : events()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (otherDevice) {
                            listener.onOtherDeviceLogin(code, reason);
                        } else {
                            listener.onTokenInvalid(code, reason);
                        }
                    }
                });
            }
        } else {
            parseFailed("unknown type " + type, text);
        }
    }

    private void answerSend(String msgId, final boolean ok, final int code, final String reason, final String text) {
        // remove is atomic, so when an ack, a send_fail and a disconnect race for one message,
        // only one of them answers it.
        final Pending sent = msgId == null ? null : pending.remove(msgId);
        if (sent == null) {
            return;
        }
        if (ok) {
            // A message is written to the store only once the server has taken it; failed sends
            // are not stored.
            MessageDao.update(sent.message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Event listeners hear first, then the listener given to sendMessage, all within
                // one main-thread task.
                for (ImEventListener listener : events()) {
                    if (ok) {
                        listener.onMessageSendSuccess(sent.message, text);
                    } else {
                        listener.onMessageSendFailure(code, reason);
                    }
                }
                if (sent.listener != null) {
                    if (ok) {
                        sent.listener.sendSuccess(sent.message);
                    } else {
                        sent.listener.sendFailure(sent.message, code, reason);
                    }
                }
            }
        });
    }

    private void failPending(String reason) {
        // The key-set view tolerates removal by answerSend during the loop; a send added meanwhile
        // may or may not be failed.
        for (String msgId : pending.keySet()) {
            answerSend(msgId, false, -1, reason, "");
        }
    }

    private void loginFailed(final String reason, final ImLoginCallback callback) {
        for (final ImEventListener listener : events()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoginFailure(reason);
                }
            });
        }
        // The callback joins the queue, so the single failLogins pass below tells it together with
        // every other waiting callback.
        if (callback != null) {
            loginCallbacks.add(callback);
        }
        failLogins(reason);
    }

    private void failLogins(final String reason) {
        // Each callback is removed before its failure is posted, so one answered here is not
        // answered again by a later login_ok.
        for (final ImLoginCallback callback : loginCallbacks) {
            loginCallbacks.remove(callback);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(reason);
                }
            });
        }
    }

    private void parseFailed(final String reason, final String text) {
        for (final ImEventListener listener : events()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveMessageParseFailure(reason, text);
                }
            });
        }
    }

    /** Whether the events are the current connection's (taken once newWebSocket has returned). */
    private synchronized boolean isCurrent(WebSocket webSocket) {
        // Sockets are compared by identity. The method is synchronized, so it waits while connect
        // is still creating and storing the socket.
        return webSocket == socket;
    }

    /** The connection went away (closed by the server, or failed): it is forgotten. */
    private void lost(WebSocket from) {
        // isCurrent re-enters the same monitor, which Java allows, so the test and the clearing
        // form one step.
        synchronized (this) {
            if (!isCurrent(from)) {
                return;
            }
            socket = null;
            connectedAccount = null;
        }
        // lost raises no close event itself; onClosed and onFailure post their own events after
        // calling it.
        failPending("connection lost");
        failLogins("connection lost");
    }

    /**
     * A fresh copy is taken each time, so posted tasks use the listeners registered at that
     * moment.
     */
    private List<ImEventListener> events() {
        List<ImEventListener> list = new CopyOnWriteArrayList<>();
        for (Registered<ImEventListener> registered : eventListeners) {
            list.add(registered.listener);
        }
        return list;
    }

    private List<ImMessageListener> messageListeners() {
        List<ImMessageListener> list = new CopyOnWriteArrayList<>();
        for (Registered<ImMessageListener> registered : messageListeners) {
            list.add(registered.listener);
        }
        return list;
    }

    /**
     * The main looper runs tasks in the order they were posted, so listeners see events in the
     * order the core raised them.
     */
    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** One connection's events, for the account it signs in. */
    private final class Connection extends WebSocketListener {
        /**
         * Fixed when the socket is created, so a login_ok is credited to the account this socket
         * was opened for, even if the provider's account has since changed.
         */
        private final String account;

        Connection(String account) {
            this.account = account;
        }

        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            if (!isCurrent(webSocket)) {
                return;
            }
            for (final ImEventListener listener : events()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOpen(response);
                    }
                });
            }
            // Password, name, face url and uid are read from the provider when the socket opens,
            // not when connect was called.
            JSONObject login = new JSONObject();
            login.put("type", "login");
            login.put("account", account);
            login.put("password", accountProvider.getPassword());
            login.put("username", accountProvider.getUsername());
            login.put("face_url", accountProvider.getFaceUrl());
            login.put("uid", accountProvider.getUid());
            webSocket.send(login.toJSONString());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            onFrame(webSocket, account, text);
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            // Answers the server's close with a normal code even when this socket is no longer
            // current, so the closing handshake completes.
            webSocket.close(1000, null);
            if (!isCurrent(webSocket)) {
                return;
            }
            for (final ImEventListener listener : events()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClosing(code, reason);
                    }
                });
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            if (!isCurrent(webSocket)) {
                return;
            }
            // State is cleared and waiting sends and logins are failed before listeners hear of
            // the close.
            lost(webSocket);
            for (final ImEventListener listener : events()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClosed(code, reason);
                    }
                });
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            if (!isCurrent(webSocket)) {
                return;
            }
            // A failed socket is forgotten in the same way as a closed one.
            lost(webSocket);
            for (final ImEventListener listener : events()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(t, response);
                    }
                });
            }
        }
    }

    /** A listener with the start of the app that added it. */
    private static final class Registered<T> {
        final T listener;
        /**
         * Captured when the listener is added; init later drops entries whose captured context
         * differs from the current one.
         */
        final Object app = ContextAttacher.getContext();

        Registered(T listener) {
            this.listener = listener;
        }
    }

    /**
     * A send still waiting for the server's answer, paired with the listener given to sendMessage,
     * which may be null.
     */
    private static final class Pending {
        final QfMessage message;
        final ImSendMessageStatusListener listener;

        Pending(QfMessage message, ImSendMessageStatusListener listener) {
            this.message = message;
            this.listener = listener;
        }
    }

    /** Names the signed-in account for the chat core. */
    public interface AccountProvider {
        /**
         * Read on each connect; a null or empty value means no login is attempted.
         */
        String getAccount();

        String getPassword();

        String getUsername();

        String getFaceUrl();

        String getUid();
    }

    /** How a connect() went. */
    public interface ImLoginCallback {
        /**
         * Called at most once per queued connect, always on the main thread.
         */
        void onSuccess();

        void onFailure(String reason);
    }

    public interface ImMessageListener {
        void onMessageRead(QfMessage msg);

        void onMessageReCall(QfMessage msg);

        void onMessageReceived(QfMessage msg);

        void onUnReadMessageCountChanged();

        void onCmdMessageReceived(QfMessage message);
    }

    public interface ImSendMessageStatusListener {
        void sendSuccess(QfMessage message);

        void sendFailure(QfMessage message, int code, String reason);
    }

    public interface ImEventListener {
        void onLoginSuccess();

        void onLoginFailure(String reason);

        void onTokenInvalid(int code, String reason);

        void onOtherDeviceLogin(int code, String reason);

        void onSendToken(String token);

        void onMuteUpdate();

        void onConversationInitLocalStart();

        void onConversationInitLocalEnd();

        void onOpen(Response response);

        void onMessage(String text);

        void onMessageSend(String text);

        void onClosing(int code, String reason);

        void onClosed(int code, String reason);

        void onFailure(Throwable throwable, Response response);

        void onGetTokenFailure(String account, String code, String reason);

        void onMessageSendFailure(int code, String reason);

        void onReceiveMessageParseFailure(String reason, String text);

        void onMessageSendSuccess(QfMessage message, String text);

        void onMessageMarkRead(QfMessage message);
    }
}
