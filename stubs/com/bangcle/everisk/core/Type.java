// Stands in for Bangcle Everisk's report types (com.bangcle.everisk.core, the older generation; a vendor AAR
// that no registry serves): the kinds of result the SDK reports online, as the code names them.
package com.bangcle.everisk.core;

public enum Type {
    DEVINFO, APKINFO, START, CRASH, EMULATOR, LOCATION, ENV_CHECK, HOST_FRAUD, DEVICES_REUSE, MOC_DEV,
    INJECT, DEBUG, GAME_PLUGIN, MULTI_OPEN, MODIFY, UDID, ROOT, HTTPS, HTTPPROXY, VPNPROXY
}
