/*
 * The X509TrustManager that HttpServiceImpl.configureSecureConnection places in each TLS context.
 * Its constructor, both certificate checks and getAcceptedIssuers hand their arguments to
 * JniLib1628582523, each with its own number.
 */
package com.ralmetra.net;

import com.bangcle.andJni.JniLib1628582523;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustManagerImpl implements X509TrustManager {
    HttpServiceImpl owner;

    public TrustManagerImpl(HttpServiceImpl parent){
        JniLib1628582523.cV(this, parent, 86);
    }
    @Override
    public void checkClientTrusted(
            X509Certificate[] cert, String authType) {
        JniLib1628582523.cV(this, cert, authType, 83);
    }
    @Override
    public void checkServerTrusted(
            X509Certificate[] cert, String authType) {
        // The server chain and auth type go to JniLib1628582523.cV with 84.
        JniLib1628582523.cV(this, cert, authType, 84);
    }
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return (X509Certificate[]) JniLib1628582523.cL(this, 85);
    }
}
