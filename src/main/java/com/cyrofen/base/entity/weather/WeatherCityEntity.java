/*
 * DataBean wraps the search result list and ListBean is one entry; the outer class only scopes the
 * two. The setter keeps the given list reference with no copy, and the list is null until set.
 */
package com.cyrofen.base.entity.weather;

import java.util.List;

/**
 * Cities found by a weather city search.
 */
public class WeatherCityEntity {

    public static class DataBean {
        /**
         * Null when never set, unlike an empty list, so readers check for null before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * One city: its id, name and area code.
     */
    public static class ListBean {
        /**
         * city_id is an int that reads 0 when unset.
         */
        private int city_id;
        private String city_name;
        /**
         * Text, so leading zeros in an area code survive.
         */
        private String area_code;

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }
    }
}
