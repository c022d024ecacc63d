/*
 * Lays its children out in one horizontal row, the orientation being set in the constructor.
 */
package com.quadalio.module.commonview.moduletopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The title row at the top of an info-flow module (a module's name above its list).
 */
public class ClassicModuleTopView extends LinearLayout {

    public ClassicModuleTopView(Context context) {
        this(context, null);
    }

    public ClassicModuleTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
