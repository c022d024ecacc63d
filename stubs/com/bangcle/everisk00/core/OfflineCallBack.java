// Stands in for Bangcle Everisk's offline result listener (com.bangcle.everisk00.core; a vendor AAR that no
// registry serves).
package com.bangcle.everisk00.core;

public interface OfflineCallBack {
    void onResult(OfflineType type, Object result);
}
