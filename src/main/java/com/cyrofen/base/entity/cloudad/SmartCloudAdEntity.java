/*
 * Holds only position_type, which defaults to 0, so an unfilled instance reads as no ad position.
 */
package com.cyrofen.base.entity.cloudad;

/**
 * A cloud ad position from the start config (module type 510); position_type 0 means none.
 */
public class SmartCloudAdEntity {
    private int position_type;

    public int getPosition_type() {
        return position_type;
    }

    public void setPosition_type(int position_type) {
        this.position_type = position_type;
    }
}
