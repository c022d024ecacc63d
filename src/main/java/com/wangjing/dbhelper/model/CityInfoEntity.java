/*
 * Plain data holder for one saved city: a boxed Long id, which stays null under the no-arg
 * constructor, plus the city's numeric id, name and area code. The fields are read and written
 * only through getters and setters.
 */
package com.wangjing.dbhelper.model;

/**
 * A weather city the user saved (table CITY_INFO_ENTITY).
 */
public class CityInfoEntity {
    private Long id;
    private int city_id;
    private String city_name;
    private String area_code;

    public CityInfoEntity() {
    }

    /**
     * Sets all four fields in one call; the id may be null.
     */
    public CityInfoEntity(Long id, int city_id, String city_name, String area_code) {
        this.id = id;
        this.city_id = city_id;
        this.city_name = city_name;
        this.area_code = area_code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
