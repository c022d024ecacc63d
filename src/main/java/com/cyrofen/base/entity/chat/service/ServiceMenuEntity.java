/*
 * Describes one menu entry that is either a link or a parent of further entries.
 */
package com.cyrofen.base.entity.chat.service;

import java.util.List;

/**
 * A menu of a service account's page: its name and link (direct), or sub-menus (child).
 */
public class ServiceMenuEntity {

    private String name;
    private String direct;
    /**
     * Same type as the parent, so menus nest to any depth; a null or empty child list marks an
     * entry that opens its own direct.
     */
    private List<ServiceMenuEntity> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public List<ServiceMenuEntity> getChild() {
        return child;
    }

    public void setChild(List<ServiceMenuEntity> child) {
        this.child = child;
    }
}
