// Stand-in for the Aliyun number-auth SDK's agreement web page (com.mobile.auth.gatewayauth,
// vendor AAR). The stand-in SDK never opens it; if started, it closes at once.
package com.mobile.auth.gatewayauth.activity;

import android.app.Activity;
import android.os.Bundle;

public class AuthWebVeiwActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
