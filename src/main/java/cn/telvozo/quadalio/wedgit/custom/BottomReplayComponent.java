/*
 * A horizontal bar that is rebuilt from scratch on every setButtons call. Old views are removed
 * and one equal-width TextView is added per entry. Each view keeps its own EveryButtonData and the
 * given webView for its click. Results go back to the page through JsCallbackSender.
 */
package cn.telvozo.quadalio.wedgit.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.EveryButtonData;

import java.util.List;

import cn.telvozo.quadalio.R;
import jsbridge.JsCallbackSender;
import webview.IWebView;

/**
 * The bottom reply bar of a web page: one button per EveryButtonData the page set ("title" or
 * "title count"). A tap answers the button's callbackName with {"type": type}. With no buttons the
 * bar is hidden.
 */
public class BottomReplayComponent extends LinearLayout {

    public BottomReplayComponent(Context context) {
        this(context, null);
    }

    public BottomReplayComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Starts hidden. Only a setButtons call with at least one entry shows the bar.
        setVisibility(GONE);
    }

    public void setButtons(List<EveryButtonData> buttons, final IWebView webView) {
        removeAllViews();
        if (buttons == null || buttons.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        for (final EveryButtonData button : buttons) {
            TextView view = new TextView(getContext());
            // A null title becomes empty text, and a count above zero is added after a space. For
            // example, "Like" with count 3 gives "Like 3", and with count 0 just "Like".
            String title = button.getTitle() == null ? "" : button.getTitle();
            view.setText(button.getCount() > 0 ? title + " " + button.getCount() : title);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColor(getResources().getColor(R.color.black));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buttons without a callback name stay clickable but send nothing.
                    if (TextUtils.isEmpty(button.getCallbackName())) {
                        return;
                    }
                    JSONObject result = new JSONObject();
                    result.put("type", button.getType());
                    // The result body is a JSON object that holds only the button's type under
                    // "type".
                    JsCallbackSender.sendResult(webView, 1, result.toString(), button.getCallbackName());
                }
            });
            // A width of 0 with weight 1 splits the bar evenly, so three buttons each take a third
            // of the width.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setVisibility(VISIBLE);
    }
}
