package callback;

import okhttp3.Request;

/**
 * Result of a file download: onSuccess gets the result (the local path for a String callback),
 * onError the failed request, the cause and the caller's request id.
 */
public interface FileCallback<T> {

    void onSuccess(T response);

    void onError(Request request, Exception e, int id);
}
