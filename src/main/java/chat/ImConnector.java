package chat;

import com.quadalio.qfim.core.ImCore;

/**
 * Connects the IM core for the logged-in user. shouldConnect stays true until a connection has
 * been asked for, so the next screen start (see MyApplication) makes it.
 */
public final class ImConnector {

    public static final ImConnector INSTANCE = new ImConnector();

    public static volatile boolean shouldConnect = true;

    private ImConnector() {
    }

    public void connect() {
        shouldConnect = false;
        ImCore.INSTANCE.connect();
    }

    /**
     * Closes the IM connection; the next logged-in screen start connects again.
     */
    public void disconnect() {
        ImCore.INSTANCE.disconnect();
        shouldConnect = true;
    }
}
