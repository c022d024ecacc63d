// Stand-in for Umeng U-Verify's login-page click listener (com.umeng.umsdk:uverify, not served):
// taps on the SDK's own login page.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {

    void onClick(String code, Context context, String json);
}
