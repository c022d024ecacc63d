/*
 * Holds the ad pager's pages for the weather page, where each WeatherAdEntity carries one page's
 * image and tap target. The list reference is kept as set with no copy, keeps its order, and is
 * null until set. Every getter and setter of the nested class passes its value through unchanged.
 */
package com.cyrofen.base.entity.weather;

import java.util.List;

/**
 * The weather page's data; ad holds the pages of its ad pager.
 */
public class WeatherDetailDataEntity {
    /**
     * Null until set, and an empty list is a different state, so readers check for null before
     * building pages.
     */
    private List<WeatherAdEntity> ad;

    public List<WeatherAdEntity> getAd() {
        return ad;
    }

    public void setAd(List<WeatherAdEntity> ad) {
        this.ad = ad;
    }

    /** One ad page: an image, where a tap leads (to_type, to_id, url), and whether it is an ad (is_ad 1). */
    public static class WeatherAdEntity {
        /**
         * The page entry's own id, a separate field from to_id.
         */
        private int id;
        private String name;
        /**
         * Image address as sent, with no check.
         */
        private String img;
        /**
         * to_type and to_id are plain ints read by whoever handles the tap. Unset, both read 0.
         */
        private int to_type;
        private int to_id;
        /**
         * Text address stored beside to_type and to_id, with nothing here choosing between them.
         */
        private String url;
        /**
         * Unset reads 0, so a page sent without is_ad is never marked 1.
         */
        private int is_ad;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getTo_type() {
            return to_type;
        }

        public void setTo_type(int to_type) {
            this.to_type = to_type;
        }

        public int getTo_id() {
            return to_id;
        }

        public void setTo_id(int to_id) {
            this.to_id = to_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }
    }
}
