// Stand-in for Umeng U-Verify's token listener (com.umeng.umsdk:uverify, not served): the outcome
// of a carrier one-click login, as the SDK's JSON text ({"code", "msg", "token"}).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
