/*
 * A process-wide singleton holding one listener. netErrorHandler forwards to it and does nothing
 * while none is set. setListener replaces any earlier listener.
 */
package com.cyrofen.base.retrofit;

/**
 * Hook from the network layer to the app: the app sets a listener that acts on server ret codes
 * and on failed sessions.
 */
public final class RetrofitTemp {

    public static final RetrofitTemp INSTANCE = new RetrofitTemp();

    private RetrofitTempListener listener;

    private RetrofitTemp() {
    }

    public void setListener(RetrofitTempListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards a reply's ret (not 0) to the listener, if one is set.
     */
    public void netErrorHandler(int retId, String msg, String urlStr) {
        if (listener != null) {
            listener.netErrorHandler(retId, msg, urlStr);
        }
    }

    public interface RetrofitTempListener {
        void netErrorHandler(int retId, String msg, String urlStr);

        /**
         * Receives the union id and login token of the session that failed.
         */
        void handleFailure(String unionId, String loginToken);
    }
}
