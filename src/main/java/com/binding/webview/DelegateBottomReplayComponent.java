/*
 * Adds nothing to BottomReplayComponent: both constructors pass the context and XML attributes
 * straight through, so it can be created in code or inflated from a layout.
 */
package com.binding.webview;

import android.content.Context;
import android.util.AttributeSet;

import cn.telvozo.quadalio.wedgit.custom.BottomReplayComponent;

/**
 * The bottom reply bar of the web screen; it works as the embedded tabs' BottomReplayComponent.
 */
public class DelegateBottomReplayComponent extends BottomReplayComponent {

    public DelegateBottomReplayComponent(Context context) {
        super(context);
    }

    public DelegateBottomReplayComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
