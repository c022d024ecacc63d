// Stand-in for the Aliyun number-auth SDK's one-click login page (com.mobile.auth.gatewayauth,
// vendor AAR). The stand-in SDK never opens it; if started, it closes at once (one-click login is
// unavailable).
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.os.Bundle;

public class LoginAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
