// Stands in for Bangcle Everisk's report types (com.bangcle.everisk00.core; a vendor AAR that no registry
// serves): the kinds of result the SDK reports online, as the code names them.
package com.bangcle.everisk00.core;

public enum Type {
    START, UDID, ROOT, EMULATOR
}
