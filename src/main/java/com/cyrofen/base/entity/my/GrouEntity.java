/*
 * Holds one name–value pair as two plain strings; nothing here checks, trims or parses either of
 * them.
 */
package com.cyrofen.base.entity.my;

import java.io.Serializable;

/**
 * One row of an organisation's account info: a label and its value (a group the account belongs
 * to, its IP city, ...).
 */
public class GrouEntity implements Serializable {
    private String name;
    private String value;

    /**
     * Leaves name and value null until the setters run; the two-argument constructor fills both at
     * once, so either route ends with the same object.
     */
    public GrouEntity() {
    }

    public GrouEntity(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
