/*
 * Mutable bag of profile, contact, chat and session fields with only the default constructor.
 * Every int starts at 0 and every String at null until its setter runs. Each getter returns
 * whatever was last stored, with no parsing, range check or link between fields.
 */
package com.wangjing.dbhelper.model;

/**
 * The signed-in user's data as the server sends it on login (field names are the JSON keys).
 */
public class UserDataEntity {
    /**
     * An int, so an id never set reads as 0, the same value the getter treats as signed out.
     */
    private int user_id;
    /**
     * username and nickname are separate fields; nothing here fills one from the other when either
     * is empty.
     */
    private String username;
    private String nickname;
    private String avatar;
    private String old_avatar;
    /**
     * Only a flag: nothing in this class swaps avatar and old_avatar when it changes.
     */
    private int is_avatar_verify;
    /**
     * Held as text, so leading zeros and a plus sign survive as given.
     */
    private String phone;
    private String country;
    private String intelcode;
    private String email;
    private String sign;
    /**
     * Codes outside 0 to 2 are stored as given; nothing here maps or rejects them.
     */
    private int gender;
    /**
     * Kept as text; the class does no date parsing or format check.
     */
    private String birthday;
    private int is_secrecy;
    private int level;
    /**
     * A String rather than a number, so any count must be parsed by the reader.
     */
    private String rename_card;
    /**
     * Null until setToken is called.
     */
    private String token;
    /**
     * Paired with cookie_value by position: once both are split on "/t", the first name goes with
     * the first value and the second with the second.
     */
    private String cookie_key;
    private String cookie_value;
    private String im_account;
    /**
     * Stored as given with no encoding, unlike the Base64 password in UserLoginEntity.
     */
    private String im_password;
    private int face_auth_status;

    /** The user's id (0 when not signed in). */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** The avatar still shown while a new one waits for review. */
    public String getOld_avatar() {
        return old_avatar;
    }

    public void setOld_avatar(String old_avatar) {
        this.old_avatar = old_avatar;
    }

    /** 1 while a new avatar waits for review. */
    public int getIs_avatar_verify() {
        return is_avatar_verify;
    }

    public void setIs_avatar_verify(int is_avatar_verify) {
        this.is_avatar_verify = is_avatar_verify;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** Country name of the phone number. */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /** International dialling code of the phone number. */
    public String getIntelcode() {
        return intelcode;
    }

    public void setIntelcode(String intelcode) {
        this.intelcode = intelcode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** The signature line. */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** 0 unknown, 1 male, 2 female. */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** yyyy-MM-dd. */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /** 1 when the birthday is kept secret. */
    public int getIs_secrecy() {
        return is_secrecy;
    }

    public void setIs_secrecy(int is_secrecy) {
        this.is_secrecy = is_secrecy;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Rename cards left, as the server words it. */
    public String getRename_card() {
        return rename_card;
    }

    public void setRename_card(String rename_card) {
        this.rename_card = rename_card;
    }

    /** The session token sent with requests and web pages. */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Login cookie names for web pages, two joined by "/t". */
    public String getCookie_key() {
        return cookie_key;
    }

    public void setCookie_key(String cookie_key) {
        this.cookie_key = cookie_key;
    }

    /** Login cookie values, in the same order. */
    public String getCookie_value() {
        return cookie_value;
    }

    public void setCookie_value(String cookie_value) {
        this.cookie_value = cookie_value;
    }

    /** The chat (IM) account. */
    public String getIm_account() {
        return im_account;
    }

    public void setIm_account(String im_account) {
        this.im_account = im_account;
    }

    /** The chat (IM) password. */
    public String getIm_password() {
        return im_password;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }

    /** 1 once the user passed face (real-person) verification. */
    public int getFace_auth_status() {
        return face_auth_status;
    }

    public void setFace_auth_status(int face_auth_status) {
        this.face_auth_status = face_auth_status;
    }
}
