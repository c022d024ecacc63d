/*
 * Both coordinates are public Strings, set and read directly with no accessors or parsing.
 */
package com.cyrofen.base.entity;

/**
 * A place picked on the map, handed back to the page that asked for it.
 */
public class MapAddressResultData {
    public String latitude;
    public String lontitude;
}
