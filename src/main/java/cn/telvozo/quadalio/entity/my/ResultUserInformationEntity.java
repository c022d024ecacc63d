/*
 * A reply wrapper whose only field, data, holds the nested UserInformationEntity; callers reach
 * the profile through getData and get null when data was never set.
 */
package cn.telvozo.quadalio.entity.my;

/**
 * A user's basic profile as the profile page lists it (gender 1 male, 2 female, else not told).
 */
public class ResultUserInformationEntity {
    private UserInformationEntity data;

    public UserInformationEntity getData() {
        return data;
    }

    public void setData(UserInformationEntity data) {
        this.data = data;
    }

    public static class UserInformationEntity {
        /**
         * Defaults to 0 when unset, which falls in the not-told case, since only 1 and 2 name a
         * gender.
         */
        private int gender;
        private String birthday;
        /**
         * level and level_name are separate strings; nothing here ties one to the other.
         */
        private String level;
        private String level_name;

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }
    }
}
