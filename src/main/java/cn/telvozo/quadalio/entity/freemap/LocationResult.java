/*
 * Keeps the search answer as two independent fields: nothing here ties count to the size of pois,
 * so a caller must not assume they match.
 */
package cn.telvozo.quadalio.entity.freemap;

import java.util.List;

/**
 * A map place search's answer: the places found (pois) and how many there are (count).
 */
public class LocationResult {

    private int count;
    /**
     * No default list; getPois() returns null until setPois runs.
     */
    private List<PoisDTO> pois;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PoisDTO> getPois() {
        return pois;
    }

    public void setPois(List<PoisDTO> pois) {
        this.pois = pois;
    }

    /** A place: name, address and position as "longitude,latitude" (lonlat). */
    public static class PoisDTO {
        private String name;
        private String address;
        /**
         * One string holds both coordinates and the class does no parsing. A reader must split on
         * the comma and parse each half, and a malformed value fails only at that point.
         */
        private String lonlat;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLonlat() {
            return lonlat;
        }

        public void setLonlat(String lonlat) {
            this.lonlat = lonlat;
        }
    }
}
