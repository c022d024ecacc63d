/*
 * One-method callback that hands over a single text result.
 */
package external.callback.result;

/**
 * Receives a text result.
 */
public interface StringCallback {

    void onResult(String result);
}
