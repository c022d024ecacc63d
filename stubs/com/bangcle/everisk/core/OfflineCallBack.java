// Stands in for Bangcle Everisk's offline result listener (com.bangcle.everisk.core, the older generation;
// a vendor AAR that no registry serves).
package com.bangcle.everisk.core;

public interface OfflineCallBack {
    void onResult(OfflineType type, Object result);
}
