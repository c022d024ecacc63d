/*
 * Serializable bean that mixes snake_case fields, describing the existing account, its activity
 * counts and its binding quota, with camelCase fields such as bindType, openId, unionId and
 * functionName. Nothing here validates or links them. Every field goes through a plain getter and
 * setter, so the object is only as complete as the code that fills it before passing it on.
 */
package cn.telvozo.quadalio.entity.login.v5_0;

/**
 * The account that a phone or third-party identity is already bound to, with the overwrite quota;
 * the client fills in the third-party fields before opening BindExceptionActivity.
 */
public class BindInfoEntity implements java.io.Serializable {
    /**
     * An int here, while the profile entities keep user_id as a String, so passing it between them
     * needs conversion.
     */
    private int user_id;
    private String username;
    private String avatar;
    /**
     * Both times are kept as text and never parsed in this class; comparing them needs parsing in
     * the caller.
     */
    private String login_time;
    private String reg_time;
    /**
     * Counts default to 0 when absent, so a missing count cannot be told apart from a real zero.
     */
    private int thread_num;
    private int side_num;
    private int fenlei_num;
    /**
     * Amounts are kept as Strings and passed through unformatted; arithmetic on them needs
     * parsing.
     */
    private String cash;
    private String encourage;
    /**
     * Two independent ints; nothing here keeps unbind_num at or below unbind_max_num, so a caller
     * comparing them must handle either order.
     */
    private int unbind_max_num;
    private int unbind_num;
    /**
     * An int, not a boolean, unlike open_national and webview_bind_phone; it defaults to 0.
     */
    private int has_other_login;
    private String phone;
    private String phone_code;
    private String phonePrefix;
    private String country;
    /**
     * Booleans default to false; their getters use the get prefix, which JavaBeans also accepts
     * for boolean properties.
     */
    private boolean open_national;
    /**
     * Defaults to 0, as thirdBindType does; no constant set is defined here, so 0 cannot be told
     * apart from an unset value.
     */
    private int bindType;
    private String umeng_record_id;
    private String thirdPartyType;
    private int thirdBindType;
    /**
     * openId and unionId are separate strings with no link enforced; either can be null while the
     * other is set.
     */
    private String openId;
    private String unionId;
    private String nickname;
    private boolean webview_bind_phone;
    private String tag;
    /**
     * No serialVersionUID is declared, so adding or renaming any of these fields changes the
     * default one, and older serialized copies then fail to read.
     */
    private String functionName;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public int getThread_num() {
        return thread_num;
    }

    public void setThread_num(int thread_num) {
        this.thread_num = thread_num;
    }

    public int getSide_num() {
        return side_num;
    }

    public void setSide_num(int side_num) {
        this.side_num = side_num;
    }

    public int getFenlei_num() {
        return fenlei_num;
    }

    public void setFenlei_num(int fenlei_num) {
        this.fenlei_num = fenlei_num;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getEncourage() {
        return encourage;
    }

    public void setEncourage(String encourage) {
        this.encourage = encourage;
    }

    public int getUnbind_max_num() {
        return unbind_max_num;
    }

    public void setUnbind_max_num(int unbind_max_num) {
        this.unbind_max_num = unbind_max_num;
    }

    public int getUnbind_num() {
        return unbind_num;
    }

    public void setUnbind_num(int unbind_num) {
        this.unbind_num = unbind_num;
    }

    public int getHas_other_login() {
        return has_other_login;
    }

    public void setHas_other_login(int has_other_login) {
        this.has_other_login = has_other_login;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public String getPhonePrefix() {
        return phonePrefix;
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean getOpen_national() {
        return open_national;
    }

    public void setOpen_national(boolean open_national) {
        this.open_national = open_national;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getUmeng_record_id() {
        return umeng_record_id;
    }

    public void setUmeng_record_id(String umeng_record_id) {
        this.umeng_record_id = umeng_record_id;
    }

    public String getThirdPartyType() {
        return thirdPartyType;
    }

    public void setThirdPartyType(String thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public int getThirdBindType() {
        return thirdBindType;
    }

    public void setThirdBindType(int thirdBindType) {
        this.thirdBindType = thirdBindType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean getWebview_bind_phone() {
        return webview_bind_phone;
    }

    public void setWebview_bind_phone(boolean webview_bind_phone) {
        this.webview_bind_phone = webview_bind_phone;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
