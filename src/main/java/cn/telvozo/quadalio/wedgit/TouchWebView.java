/*
 * A WebView subclass that changes only touch handling. Every event still reaches the WebView, but
 * on down and move it first asks its ancestors not to intercept.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView inside a scrolling page: while a finger is down it keeps the parents from taking the
 * gesture, so the page itself scrolls; once the finger is up the parents may intercept again.
 */
public class TouchWebView extends WebView {

    public TouchWebView(Context context) {
        super(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Asking again on every move keeps the request in place for the whole gesture. Up and
        // cancel lift it, so the next gesture can scroll the parent as usual.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }
}
