/*
 * Holds one search result place as plain fields, with the coordinates in a nested PointEntity and
 * a selection flag for the list that shows it.
 */
package com.cyrofen.base.entity;

/**
 * A place (point of interest) from a map search: its name, address, position (point: x the
 * longitude, y the latitude) and whether the user picked it in a list.
 */
public class PoisEntity {

    private String name;
    private String addr;
    /**
     * May be null; a caller reading getPoint().getX() must check it first.
     */
    private PointEntity point;
    /**
     * Defaults to false; nothing here clears other items' flags, so single choice is kept by the
     * list that sets them.
     */
    private boolean hasSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public PointEntity getPoint() {
        return point;
    }

    public void setPoint(PointEntity point) {
        this.point = point;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    /**
     * Coordinates default to 0.0; passing them to an API that takes latitude first means getY()
     * then getX().
     */
    public static class PointEntity {
        private double x;
        private double y;

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }
    }
}
