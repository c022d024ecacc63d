// Stands in for Bangcle Everisk's offline report types (com.bangcle.everisk.core, the older generation; a
// vendor AAR that no registry serves): the kinds of result the SDK reports offline, as the code names them.
package com.bangcle.everisk.core;

public enum OfflineType {
    RUN, EMULATOR, INJECT, DEBUG, MULTI_OPEN, UDID, ROOT, HTTP_PROXY, RISK_FRAME, RISK_ENV
}
