/*
 * Serializable bean for the profile header: the owner's details, the viewer's flags and the album.
 * Most numbers arrive as text (age, height, hot_num, distance) and are shown as given, while the
 * flags are ints defaulting to 0. is_vip breaks the get/set pattern: setIs_vip writes it and
 * is_vip() reads it.
 */
package cn.telvozo.quadalio.entity.home;

import com.cyrofen.base.entity.my.PhotoInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The header module of a dating profile page: the owner, the album (attaches, attach_num in all) and
 * the viewer's like and online-reminder flags.
 */
public class DatingHomeHeaderEntity implements java.io.Serializable {
    /**
     * No serialVersionUID is declared, so the default one follows the class shape; adding,
     * removing or renaming a field makes older serialized copies fail to read.
     */
    private String user_id;
    private String username;
    private String avatar;
    private int is_vip;
    private int gender;
    /**
     * These are Strings, not numbers: sorting or comparing ages or heights needs parsing first,
     * and an absent value is null rather than 0.
     */
    private String age;
    private String height;
    private String education;
    private String habitation;
    private String constellation;
    private String hot_num;
    private String distance;
    private String distance_desc;
    private int is_online;
    private int is_like;
    private int online_reminder;
    /**
     * Set on its own and never derived from attaches, so it can differ from attaches.size(); a
     * count of 12 with 3 loaded photos is kept as is.
     */
    private int attach_num;
    /**
     * Typed as ArrayList, not List, so setAttaches accepts only an ArrayList. It starts empty, and
     * serialization needs each PhotoInfoEntity to be serializable.
     */
    private ArrayList<PhotoInfoEntity> attaches = new ArrayList<>();

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHabitation() {
        return habitation;
    }

    public void setHabitation(String habitation) {
        this.habitation = habitation;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHot_num() {
        return hot_num;
    }

    public void setHot_num(String hot_num) {
        this.hot_num = hot_num;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance_desc() {
        return distance_desc;
    }

    public void setDistance_desc(String distance_desc) {
        this.distance_desc = distance_desc;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getOnline_reminder() {
        return online_reminder;
    }

    public void setOnline_reminder(int online_reminder) {
        this.online_reminder = online_reminder;
    }

    public int getAttach_num() {
        return attach_num;
    }

    public void setAttach_num(int attach_num) {
        this.attach_num = attach_num;
    }

    public ArrayList<PhotoInfoEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(ArrayList<PhotoInfoEntity> attaches) {
        this.attaches = attaches;
    }

    /** Read as is_vip() (a getIs_vip would clash with it in Kotlin). */
    public int is_vip() {
        // Returns an int. JavaBeans introspection treats is-prefixed methods as getters only for
        // booleans, so it does not see this one, and to such tools is_vip is write-only.
        return is_vip;
    }
}
