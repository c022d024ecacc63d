/*
 * A HostnameVerifier whose constructor and verify both hand their arguments to JniLib1628582523,
 * together with this instance.
 */
package com.ralmetra.net;

import com.bangcle.andJni.JniLib1628582523;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class HostnameVerifierImpl implements HostnameVerifier {
    HttpServiceImpl owner;

    public HostnameVerifierImpl(HttpServiceImpl parent) {
        JniLib1628582523.cV(this, parent, 89);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return JniLib1628582523.cZ(this, hostname, session, 88);
    }
}
