// Stand-in for Umeng U-Verify's pre-login listener (com.umeng.umsdk:uverify, not served): the
// outcome of preparing the carrier login page.
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {

    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String json);
}
