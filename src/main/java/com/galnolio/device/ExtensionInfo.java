/*
 * Marker type with no members; ExtensionLoader implements it, and the factory and manager hand
 * results back as this type.
 */
package com.galnolio.device;

public interface ExtensionInfo {
}
