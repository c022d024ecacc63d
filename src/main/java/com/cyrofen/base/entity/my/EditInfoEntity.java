/*
 * Holds a dating profile's fields: photos, audio, tags, personal details stored as int option
 * values, partner wishes, and a basicModify flag. The class is Serializable, so PhotoInfoEntity,
 * AudioInfoEntity and TagsData must be serializable too for a filled instance to be written out.
 * Only photos starts non-null; every other object field begins null and every number at 0.
 */
package com.cyrofen.base.entity.my;

/**
 * The dating profile as edited on EditPersonInfoActivity and sent back to the server; option fields
 * hold the option value, birthday is a Unix timestamp in seconds.
 */
public class EditInfoEntity implements java.io.Serializable {
    /**
     * Starts as an empty list, so getPhotos is non-null on a new instance, though setPhotos can
     * still store null.
     */
    private java.util.List<PhotoInfoEntity> photos = new java.util.ArrayList<>();
    /**
     * An int flag that reads 0 until set.
     */
    private int sync_avatar;
    private AudioInfoEntity audio;
    private String declaration;
    private int gender;
    /**
     * Declared double; a double holds every whole number up to 2^53 exactly, so a seconds
     * timestamp cast to long loses nothing.
     */
    private double birthday;
    private String habitation;
    private int height;
    private int weight;
    /**
     * education, job, income, house, car and marital_status each read 0 when unset, the same value
     * as an option coded 0.
     */
    private int education;
    private int job;
    private int income;
    private int house;
    private int car;
    private int marital_status;
    /**
     * want_gender and the want_ fields below are option values as ints, also reading 0 when unset.
     */
    private int want_gender;
    /**
     * Null until set, unlike photos, so a reader checks it before iterating.
     */
    private java.util.List<TagsData> tags;
    private int want_age;
    private int want_height;
    private int want_income;
    private String remark;
    private String meet_avatar;
    private String nickname;
    private int privacy_status;
    /**
     * A single string rather than a list; this class does not set its format.
     */
    private String photo_del_ids;

    public java.util.List<PhotoInfoEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(java.util.List<PhotoInfoEntity> photos) {
        this.photos = photos;
    }

    public int getSync_avatar() {
        return sync_avatar;
    }

    public void setSync_avatar(int sync_avatar) {
        this.sync_avatar = sync_avatar;
    }

    public AudioInfoEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioInfoEntity audio) {
        this.audio = audio;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getBirthday() {
        return birthday;
    }

    public void setBirthday(double birthday) {
        this.birthday = birthday;
    }

    public String getHabitation() {
        return habitation;
    }

    public void setHabitation(String habitation) {
        this.habitation = habitation;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public int getCar() {
        return car;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public int getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
    }

    public int getWant_gender() {
        return want_gender;
    }

    public void setWant_gender(int want_gender) {
        this.want_gender = want_gender;
    }

    public java.util.List<TagsData> getTags() {
        return tags;
    }

    public void setTags(java.util.List<TagsData> tags) {
        this.tags = tags;
    }

    public int getWant_age() {
        return want_age;
    }

    public void setWant_age(int want_age) {
        this.want_age = want_age;
    }

    public int getWant_height() {
        return want_height;
    }

    public void setWant_height(int want_height) {
        this.want_height = want_height;
    }

    public int getWant_income() {
        return want_income;
    }

    public void setWant_income(int want_income) {
        this.want_income = want_income;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMeet_avatar() {
        return meet_avatar;
    }

    public void setMeet_avatar(String meet_avatar) {
        this.meet_avatar = meet_avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPrivacy_status() {
        return privacy_status;
    }

    public void setPrivacy_status(int privacy_status) {
        this.privacy_status = privacy_status;
    }

    public String getPhoto_del_ids() {
        return photo_del_ids;
    }

    public void setPhoto_del_ids(String photo_del_ids) {
        this.photo_del_ids = photo_del_ids;
    }

    /**
     * Unlike the other fields it has no snake_case name, and it is not transient, so Java
     * serialization writes it out along with the profile data.
     */
    private boolean basicModify;

    public boolean isBasicModify() {
        return basicModify;
    }

    public void setBasicModify(boolean basicModify) {
        this.basicModify = basicModify;
    }
}
