package callback;

import okhttp3.Request;

/**
 * The outcome of a file download: onResponse with the result (e.g. the saved file's path), or
 * onError with the request, the failure and the HTTP code (-1 without an answer).
 */
public abstract class DownloadCallback<T> {

    public abstract void onError(Request request, Exception e, int code);

    public abstract void onResponse(T result);
}
