package com.quadalio.qfim.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;

/**
 * The app's chat core, kept in the process: connect() signs the account that the AccountProvider
 * names in, sendMessage() keeps the message in the conversation store and reports it sent, and a
 * message to the signed-in account itself is delivered back to the message listeners. There is
 * no chat server yet, so nothing travels between devices. Listeners are told on the caller's
 * thread.
 */
public final class ImCore {

    public static final ImCore INSTANCE = new ImCore();

    private final List<ImMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<ImEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<QfMessage> messages = new ArrayList<>();

    private Context context;
    private String apiHost;
    private String appKey;
    private AccountProvider accountProvider;
    private boolean debug;
    private String connectedAccount;

    private ImCore() {
    }

    /** Remembers where the chat service is and how the signed-in account is found. */
    public void init(Context context, String apiHost, String appKey, AccountProvider provider, boolean debug) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.apiHost = apiHost;
        this.appKey = appKey;
        this.accountProvider = provider;
        this.debug = debug;
    }

    public void addMessageListener(ImMessageListener listener) {
        messageListeners.add(listener);
    }

    public void addEventListener(ImEventListener listener) {
        eventListeners.add(listener);
    }

    public synchronized boolean isConnected() {
        return connectedAccount != null;
    }

    /** Signs in the provider's account; without an account the login fails. */
    public void connect() {
        String account = accountProvider == null ? "" : accountProvider.getAccount();
        if (account == null || account.length() == 0) {
            for (ImEventListener listener : eventListeners) {
                listener.onLoginFailure("no chat account");
            }
            return;
        }
        synchronized (this) {
            connectedAccount = account;
        }
        for (ImEventListener listener : eventListeners) {
            listener.onLoginSuccess();
        }
    }

    public void disconnect() {
        boolean wasConnected;
        synchronized (this) {
            wasConnected = connectedAccount != null;
            connectedAccount = null;
        }
        if (wasConnected) {
            for (ImEventListener listener : eventListeners) {
                listener.onClosed(1000, "disconnect");
            }
        }
    }

    /**
     * Sends a message from the signed-in account. It fails while not connected; otherwise it is
     * kept, reported sent, and delivered when it is addressed to the signed-in account itself.
     */
    public void sendMessage(QfMessage message, ImSendMessageStatusListener listener) {
        String account;
        synchronized (this) {
            account = connectedAccount;
        }
        if (account == null) {
            for (ImEventListener eventListener : eventListeners) {
                eventListener.onMessageSendFailure(-1, "not connected");
            }
            if (listener != null) {
                listener.sendFailure(message, -1, "not connected");
            }
            return;
        }
        synchronized (this) {
            messages.add(message);
        }
        String text = JSON.toJSONString(message);
        for (ImEventListener eventListener : eventListeners) {
            eventListener.onMessageSend(text);
            eventListener.onMessageSendSuccess(message, text);
        }
        if (listener != null) {
            listener.sendSuccess(message);
        }
        if (account.equals(message.getTo())) {
            for (ImMessageListener messageListener : messageListeners) {
                messageListener.onMessageReceived(message);
                messageListener.onUnReadMessageCountChanged();
            }
        }
    }

    /** Names the signed-in account for the chat core. */
    public interface AccountProvider {
        String getAccount();

        String getPassword();

        String getUsername();

        String getFaceUrl();

        String getUid();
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
