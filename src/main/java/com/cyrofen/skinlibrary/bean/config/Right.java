/*
 * Bean for the right part's buttons; the list is null, not empty, when the key is missing, so
 * check it before looping.
 */
package com.cyrofen.skinlibrary.bean.config;

import java.util.List;

/**
 * Right part of a tab bar: its entry buttons.
 */
public class Right {
    private List<Entrance> flat_entrances;

    public Right() {
    }

    public List<Entrance> getFlat_entrances() {
        return flat_entrances;
    }

    public void setFlat_entrances(List<Entrance> flat_entrances) {
        this.flat_entrances = flat_entrances;
    }
}
