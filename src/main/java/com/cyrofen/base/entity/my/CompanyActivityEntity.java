/*
 * Models a user home page reply as nested beans: the outer class wraps a DataEntity, which holds
 * two module item lists, an ExtItemEntity and a set of flat user and relation fields.
 * ExtItemEntity gathers share data, tabs, relation flags, privacy settings and a UserInfo; it is
 * nested in the outer class, not in DataEntity. None of these classes implement Serializable, and
 * no field has a default beyond Java's nulls and zeros, so any list or object can be null. Only
 * the data key is mapped, so any ret or text in the reply is not stored on this object.
 */
package com.cyrofen.base.entity.my;

import com.cyrofen.base.entity.PrivacyEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * Reply of a user's home page: the envelope (ret, text) with the page data. Field names are the
 * JSON keys.
 */
public class CompanyActivityEntity {
    /**
     * Null until set; readers check it before they reach the lists or the flags.
     */
    private DataEntity data;

    /**
     * Holds both the module lists and the flat user fields, so a reader must handle whichever of
     * them the reply left null or 0.
     */
    public static class DataEntity {
        // Module lists: top holds the header (type 134), head the notices (type 140).
        private List<ModuleItemEntity> top;
        /**
         * Like top, it has no empty default, so it is null when the key is missing.
         */
        private List<ModuleItemEntity> head;
        /**
         * Typed as ExtItemEntity, which is declared beside DataEntity and not inside it.
         */
        private ExtItemEntity ext;
        // Filled instead of the modules when the page is not opened (ret 10006).
        private int user_id;
        /**
         * username pairs with user_id above; ExtItemEntity.UserInfo holds its own copy of both,
         * and this code never syncs the two.
         */
        private String username;
        /**
         * is_follow, is_be_followed and in_blacklist share their names with fields in
         * ExtItemEntity, but they are separate fields and nothing here keeps them equal.
         */
        private int is_follow;
        private int is_be_followed;
        private int in_blacklist;

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public ExtItemEntity getExt() {
            return ext;
        }

        public void setExt(ExtItemEntity ext) {
            this.ext = ext;
        }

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

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_be_followed() {
            return is_be_followed;
        }

        public void setIs_be_followed(int is_be_followed) {
            this.is_be_followed = is_be_followed;
        }

        public int getIn_blacklist() {
            return in_blacklist;
        }

        public void setIn_blacklist(int in_blacklist) {
            this.in_blacklist = in_blacklist;
        }
    }

    /**
     * Page extras: share data, tabs, relation and account flags, privacy settings, the viewed user
     * and a remark name.
     */
    public static class ExtItemEntity {
        private ShareBean share;
        private List<TabsBean> tabs;
        /**
         * in_her_blacklist and in_blacklist are two separate int flags, and like every flag here
         * each reads 0 when its key is absent.
         */
        private int in_her_blacklist;
        private int in_blacklist;
        private int is_service_account;
        private int is_follow;
        private int is_be_followed;
        /**
         * PrivacyEntity comes from the base entity package and is null when the key is missing.
         */
        private PrivacyEntity home_page_privacy;
        private int is_user;
        private int is_join_meet;
        /**
         * A UserInfo, a second source of user_id and username alongside the flat fields of
         * DataEntity.
         */
        private UserInfo user;
        /**
         * Null when unset, so a caller choosing between this and username has to check for null.
         */
        private String remark_name;
        private int is_logoff;

        /**
         * One tab of the page: a type code, a label and an optional url.
         */
        public static class TabsBean {
            // type: 1, 4, 5 mixed feeds, 2 album, 3 dating profile, 6 web page at url
            private int type;
            private String name;
            /**
             * A plain string; nothing here checks that it is set for the type that needs it.
             */
            private String url;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Share content as five strings that stay null when absent; it is a different type from
         * the ForumPlateShareEntity used in ModuleDataEntity.
         */
        public static class ShareBean {
            private String title;
            private String content;
            private String url;
            private String pic;
            private String direct;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }
        }

        /**
         * The viewed user's identity: an int user_id, a separate string hx_id, a username and an
         * avatar url, with no link between them enforced here.
         */
        public static class UserInfo {
            private int user_id;
            private String hx_id;
            private String username;
            private String avatar;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getHx_id() {
                return hx_id;
            }

            public void setHx_id(String hx_id) {
                this.hx_id = hx_id;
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
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public List<TabsBean> getTabs() {
            return tabs;
        }

        public void setTabs(List<TabsBean> tabs) {
            this.tabs = tabs;
        }

        public int getIn_her_blacklist() {
            return in_her_blacklist;
        }

        public void setIn_her_blacklist(int in_her_blacklist) {
            this.in_her_blacklist = in_her_blacklist;
        }

        public int getIn_blacklist() {
            return in_blacklist;
        }

        public void setIn_blacklist(int in_blacklist) {
            this.in_blacklist = in_blacklist;
        }

        public int getIs_service_account() {
            return is_service_account;
        }

        public void setIs_service_account(int is_service_account) {
            this.is_service_account = is_service_account;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_be_followed() {
            return is_be_followed;
        }

        public void setIs_be_followed(int is_be_followed) {
            this.is_be_followed = is_be_followed;
        }

        public PrivacyEntity getHome_page_privacy() {
            return home_page_privacy;
        }

        public void setHome_page_privacy(PrivacyEntity home_page_privacy) {
            this.home_page_privacy = home_page_privacy;
        }

        public int getIs_user() {
            return is_user;
        }

        public void setIs_user(int is_user) {
            this.is_user = is_user;
        }

        public int getIs_join_meet() {
            return is_join_meet;
        }

        public void setIs_join_meet(int is_join_meet) {
            this.is_join_meet = is_join_meet;
        }

        public UserInfo getUser() {
            return user;
        }

        public void setUser(UserInfo user) {
            this.user = user;
        }

        public String getRemark_name() {
            return remark_name;
        }

        public void setRemark_name(String remark_name) {
            this.remark_name = remark_name;
        }

        public int getIs_logoff() {
            return is_logoff;
        }

        public void setIs_logoff(int is_logoff) {
            this.is_logoff = is_logoff;
        }
    }

    /**
     * Returns null until setData or a deserializer has run.
     */
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }
}
