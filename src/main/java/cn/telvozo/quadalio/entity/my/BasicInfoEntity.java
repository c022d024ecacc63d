/*
 * A serializable bag of profile strings with one getter and setter per item and no checks, so
 * every value is exactly the text a caller set, or null.
 */
package cn.telvozo.quadalio.entity.my;

/**
 * The user's basic profile items shown on the personal-detail screen.
 */
public class BasicInfoEntity implements java.io.Serializable {
    private String header;
    private String nickname;
    /**
     * Kept as text here, unlike the int gender of ResultUserInformationEntity; nothing in this
     * class maps one to the other.
     */
    private String sex;
    /**
     * A plain string; no date format is parsed or checked.
     */
    private String birthday;
    private String sign;
    private String phone;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
