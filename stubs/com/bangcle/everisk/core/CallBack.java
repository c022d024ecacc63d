// Stands in for Bangcle Everisk's result listener (com.bangcle.everisk.core, the older generation; a vendor
// AAR that no registry serves).
package com.bangcle.everisk.core;

public interface CallBack {
    void onResult(Type type, Object result);
}
