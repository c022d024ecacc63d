/*
 * Activity subclass of BaseWebViewActivity whose onCreate hands itself and the bundle to
 * JniLib1628582523.
 */
package com.ralmetra.ui.activity;

import android.os.Bundle;

import com.bangcle.andJni.JniLib1628582523;

public class CCBBaseWebViewActivity extends BaseWebViewActivity {
    @Override
    public void onCreate(Bundle bundle) {
        JniLib1628582523.cV(this, bundle, 190);
    }
}
