/*
 * The outer class only scopes DataEntity, the one-day record, and holds no list of days itself.
 * Each field is stored and returned as the server sends it.
 */
package com.cyrofen.base.entity.weather;

/**
 * A city's forecast: one DataEntity a day, from today on.
 */
public class Weather15DayEntity {

    /**
     * One day: its date ("2026-12-14"), week day, weather text and the day's lowest and highest
     * temperature (°C).
     */
    public static class DataEntity {
        /**
         * Text, not a date type, so ordering days or counting between them needs parsing first.
         */
        private String date;
        /**
         * week and weather are display texts with no check.
         */
        private String week;
        private String weather;
        /**
         * Both bounds are whole degrees. An unset one reads 0, the same as a real 0 °C. Nothing
         * checks that temp_min is not above temp_max.
         */
        private int temp_min;
        private int temp_max;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public int getTemp_min() {
            return temp_min;
        }

        public void setTemp_min(int temp_min) {
            this.temp_min = temp_min;
        }

        public int getTemp_max() {
            return temp_max;
        }

        public void setTemp_max(int temp_max) {
            this.temp_max = temp_max;
        }
    }
}
