// Stands in for Bangcle Everisk's offline report types (com.bangcle.everisk00.core; a vendor AAR that no
// registry serves): the kinds of result the SDK reports offline, as the code names them.
package com.bangcle.everisk00.core;

public enum OfflineType {
    RUN, UDID, ROOT, EMULATOR
}
