/*
 * Gathers a whole dating profile in one object. The item texts sit in list (a single UserInfo),
 * the show or hide flags in list_visible, and the edit choices in list_options. To edit an item,
 * find the ListOptionsEntity whose name is that item's key, show each OptionsEntity's name and
 * store its val. list_visible has flags for only eight of the eighteen UserInfo items; the rest
 * have no flag here. Java serialization of the whole object also needs PhotoInfoEntity,
 * AudioInfoEntity, TagsData and UserTagEntity to be Serializable, because they are held in its
 * fields.
 */
package com.cyrofen.base.entity.my;

import java.util.List;

/**
 * A user's dating profile as the server returns it: photos, voice, tags, the detail items (list) and which of them show (list_visible), the edit options, and relation and review states.
 */
public class MakeFriendsData implements java.io.Serializable {
    private String nickname;
    /**
     * A separate list of strings kept beside nickname; nothing here links the two or checks that
     * they differ.
     */
    private List<String> nickname_recommend;
    private String meet_avatar;
    /**
     * This and the other int fields hold codes that read 0 until set, so a value that was never
     * sent and a value sent as 0 cannot be told apart.
     */
    private int sync_avatar;
    private int open_meet_app;
    private int is_meet_vip;
    private int admin_need_vip;
    private String declaration;
    private int declaration_status;
    /**
     * Text, not a number; it has to be parsed before any comparison or arithmetic.
     */
    private String distance;
    private int is_friend;
    private int join_status;
    private int join_status_me;
    private int privacy_status;
    private int review_status_me;
    /**
     * A count kept apart from photos; nothing keeps the two equal, so the list may hold fewer or
     * more items than this says.
     */
    private int photos_num;
    /**
     * Null until set. The getter returns this same list, so changes made through it, such as
     * adding a PhotoInfoEntity that is still uploading, change this profile.
     */
    private List<PhotoInfoEntity> photos;
    private AudioInfoEntity audio;
    private List<TagsData> tags;
    private UserTagEntity auths;
    private ProfilePercent profile_percent;
    /**
     * Despite its name this holds one UserInfo, not a List, and getList() returns that single
     * object.
     */
    private UserInfo list;
    /**
     * Pairs with list by field name: each flag here covers the UserInfo field of the same name.
     */
    private UserInfoStatus list_visible;
    /**
     * Each entry is matched to an item by its name. Nothing here rejects two entries with the same
     * name, so a first-match search would take the earlier one.
     */
    private List<ListOptionsEntity> list_options;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<String> getNickname_recommend() {
        return nickname_recommend;
    }

    public void setNickname_recommend(List<String> nickname_recommend) {
        this.nickname_recommend = nickname_recommend;
    }

    public String getMeet_avatar() {
        return meet_avatar;
    }

    public void setMeet_avatar(String meet_avatar) {
        this.meet_avatar = meet_avatar;
    }

    public int getSync_avatar() {
        return sync_avatar;
    }

    public void setSync_avatar(int sync_avatar) {
        this.sync_avatar = sync_avatar;
    }

    public int getOpen_meet_app() {
        return open_meet_app;
    }

    public void setOpen_meet_app(int open_meet_app) {
        this.open_meet_app = open_meet_app;
    }

    public int getIs_meet_vip() {
        return is_meet_vip;
    }

    public void setIs_meet_vip(int is_meet_vip) {
        this.is_meet_vip = is_meet_vip;
    }

    public int getAdmin_need_vip() {
        return admin_need_vip;
    }

    public void setAdmin_need_vip(int admin_need_vip) {
        this.admin_need_vip = admin_need_vip;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public int getDeclaration_status() {
        return declaration_status;
    }

    public void setDeclaration_status(int declaration_status) {
        this.declaration_status = declaration_status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int join_status) {
        this.join_status = join_status;
    }

    public int getJoin_status_me() {
        return join_status_me;
    }

    public void setJoin_status_me(int join_status_me) {
        this.join_status_me = join_status_me;
    }

    public int getPrivacy_status() {
        return privacy_status;
    }

    public void setPrivacy_status(int privacy_status) {
        this.privacy_status = privacy_status;
    }

    public int getReview_status_me() {
        return review_status_me;
    }

    public void setReview_status_me(int review_status_me) {
        this.review_status_me = review_status_me;
    }

    public int getPhotos_num() {
        return photos_num;
    }

    public void setPhotos_num(int photos_num) {
        this.photos_num = photos_num;
    }

    public List<PhotoInfoEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfoEntity> photos) {
        this.photos = photos;
    }

    public AudioInfoEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioInfoEntity audio) {
        this.audio = audio;
    }

    public List<TagsData> getTags() {
        return tags;
    }

    public void setTags(List<TagsData> tags) {
        this.tags = tags;
    }

    public UserTagEntity getAuths() {
        return auths;
    }

    public void setAuths(UserTagEntity auths) {
        this.auths = auths;
    }

    public ProfilePercent getProfile_percent() {
        return profile_percent;
    }

    public void setProfile_percent(ProfilePercent profile_percent) {
        this.profile_percent = profile_percent;
    }

    public UserInfo getList() {
        return list;
    }

    public void setList(UserInfo list) {
        this.list = list;
    }

    public UserInfoStatus getList_visible() {
        return list_visible;
    }

    public void setList_visible(UserInfoStatus list_visible) {
        this.list_visible = list_visible;
    }

    public List<ListOptionsEntity> getList_options() {
        return list_options;
    }

    public void setList_options(List<ListOptionsEntity> list_options) {
        this.list_options = list_options;
    }

    /**
     * How complete the profile is, in percent.
     */
    public static class ProfilePercent implements java.io.Serializable {
        /**
         * An int that is 0 until set; nothing here clamps it to the 0–100 range.
         */
        private int percent_int;

        public int getPercent_int() {
            return percent_int;
        }

        public void setPercent_int(int percent_int) {
            this.percent_int = percent_int;
        }
    }

    /**
     * The profile's detail items as display text.
     */
    public static class UserInfo implements java.io.Serializable {
        /**
         * Every item, age, height and weight included, is a string. Comparing them compares text,
         * so "9" sorts after "10" unless they are parsed first.
         */
        private String gender;
        private String age;
        private String birthday;
        private String constellation;
        private String habitation;
        private String height;
        private String weight;
        private String education;
        private String job;
        private String income;
        private String house;
        private String car;
        private String marital_status;
        /**
         * The want_ fields are single strings like the rest; nothing splits them or checks them
         * against the matching plain fields.
         */
        private String want_gender;
        private String want_age;
        private String want_height;
        private String want_income;
        /**
         * Free text with no length or content check here.
         */
        private String remark;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getHabitation() {
            return habitation;
        }

        public void setHabitation(String habitation) {
            this.habitation = habitation;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getCar() {
            return car;
        }

        public void setCar(String car) {
            this.car = car;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getWant_gender() {
            return want_gender;
        }

        public void setWant_gender(String want_gender) {
            this.want_gender = want_gender;
        }

        public String getWant_age() {
            return want_age;
        }

        public void setWant_age(String want_age) {
            this.want_age = want_age;
        }

        public String getWant_height() {
            return want_height;
        }

        public void setWant_height(String want_height) {
            this.want_height = want_height;
        }

        public String getWant_income() {
            return want_income;
        }

        public void setWant_income(String want_income) {
            this.want_income = want_income;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Which detail items the user chose to show (1) or hide (0).
     */
    public static class UserInfoStatus implements java.io.Serializable {
        /**
         * An int is 0 until set, and by the class rule 0 means hidden, so a freshly built
         * UserInfoStatus hides all eight items until the flags arrive.
         */
        private int constellation;
        private int weight;
        private int education;
        private int job;
        private int income;
        private int house;
        private int car;
        private int marital_status;

        public int getConstellation() {
            return constellation;
        }

        public void setConstellation(int constellation) {
            this.constellation = constellation;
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
    }

    /**
     * The choices for one detail item, keyed by the item's name ("gender", "education", ...).
     */
    public static class ListOptionsEntity implements java.io.Serializable {
        /**
         * Must equal the key of an item, for example "education" for UserInfo.education, or the
         * choices cannot be matched to that item.
         */
        private String name;
        /**
         * Null until set. The choices keep the order of the list, and the getter returns the list
         * itself.
         */
        private List<OptionsEntity> options;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<OptionsEntity> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsEntity> options) {
            this.options = options;
        }
    }

    /**
     * One choice: the text shown and the value sent.
     */
    public static class OptionsEntity implements java.io.Serializable {
        private String name;
        /**
         * May differ from name, so the value saved for an item is this val, while what the user
         * saw was name.
         */
        private String val;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * A user who liked this profile and how often.
     */
    public static class Liker implements java.io.Serializable {
        private String user_name;
        private String avatar;
        /**
         * A string, not an int, so it must be parsed before any counting or comparison.
         */
        private String liked_times;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLiked_times() {
            return liked_times;
        }

        public void setLiked_times(String liked_times) {
            this.liked_times = liked_times;
        }
    }
}
