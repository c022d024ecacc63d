/*
 * Models one page of module data as a thin wrapper around DataEntity, which holds three ordered
 * item lists, a paging cursor, an optional chat group and an ExtEntity of page settings. Every
 * class here implements Serializable, so the whole tree can be serialized in one go; this succeeds
 * only if each non-null field type (ChatGroup, ModuleItemEntity, ForumPlateShareEntity and the
 * MakeFriendsData option types) is serializable as well. hasModuleData is the only logic, and it
 * decides whether the page has anything to show by looking at the three lists alone.
 */
package com.cyrofen.base.entity.infoflowmodule.base;

import com.cyrofen.base.entity.forum.ForumPlateShareEntity;
import com.cyrofen.base.entity.my.MakeFriendsData;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of info-flow modules: data holds the top, head and feed items and the page's extra settings.
 */
public class ModuleDataEntity implements java.io.Serializable {
    /**
     * Null until set, so callers must check it before they reach the lists.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Items above the list (top, head), the list itself (feed), the next page's cursor, the page's chat group and the extra settings.
     */
    public static class DataEntity implements java.io.Serializable {
        /**
         * top, head and feed start as empty ArrayLists, so a fresh instance reports no data
         * instead of throwing; a setter or a deserializer can still replace any of them with null,
         * and hasModuleData allows for that.
         */
        private List<ModuleItemEntity> top = new ArrayList<>();
        private List<ModuleItemEntity> head = new ArrayList<>();
        private List<ModuleItemEntity> feed = new ArrayList<>();
        /**
         * Kept as an opaque string; nothing in this class parses or checks it.
         */
        private String cursors;
        /**
         * chat_group and ext have no default and stay null until set.
         */
        private ChatGroup chat_group;
        private ExtEntity ext;

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        /**
         * The setters store the given list itself, not a copy, so later changes the caller makes
         * to that list show through here.
         */
        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        public String getCursors() {
            return cursors;
        }

        public void setCursors(String cursors) {
            this.cursors = cursors;
        }

        public ChatGroup getChat_group() {
            return chat_group;
        }

        public void setChat_group(ChatGroup chat_group) {
            this.chat_group = chat_group;
        }

        public ExtEntity getExt() {
            return ext;
        }

        public void setExt(ExtEntity ext) {
            this.ext = ext;
        }

        /**
         * Page settings: tabs, share data, the page link and the dating filter options.
         */
        public static class ExtEntity implements java.io.Serializable {
            /**
             * None of the ExtEntity lists are initialised, unlike the item lists above, so each of
             * their getters can return null.
             */
            private List<Tabs> tabs;
            private ForumPlateShareEntity share;
            private String link;
            private String share_url;
            private String share_title;
            /**
             * share_model and login_vip are plain ints that read 0 when absent; this class gives
             * no meaning to their values.
             */
            private int share_model;
            private int login_vip;
            /**
             * search_choose holds MakeFriendsData.OptionsEntity items, while the two options lists
             * below hold MakeFriendsData.ListOptionsEntity items.
             */
            private List<MakeFriendsData.OptionsEntity> search_choose;
            private List<MakeFriendsData.ListOptionsEntity> search_options;
            private List<MakeFriendsData.ListOptionsEntity> search_advanced_options;

            public List<Tabs> getTabs() {
                return tabs;
            }

            public void setTabs(List<Tabs> tabs) {
                this.tabs = tabs;
            }

            public ForumPlateShareEntity getShare() {
                return share;
            }

            public void setShare(ForumPlateShareEntity share) {
                this.share = share;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public int getShare_model() {
                return share_model;
            }

            public void setShare_model(int share_model) {
                this.share_model = share_model;
            }

            public int getLogin_vip() {
                return login_vip;
            }

            public void setLogin_vip(int login_vip) {
                this.login_vip = login_vip;
            }

            public List<MakeFriendsData.OptionsEntity> getSearch_choose() {
                return search_choose;
            }

            public void setSearch_choose(List<MakeFriendsData.OptionsEntity> search_choose) {
                this.search_choose = search_choose;
            }

            public List<MakeFriendsData.ListOptionsEntity> getSearch_options() {
                return search_options;
            }

            public void setSearch_options(List<MakeFriendsData.ListOptionsEntity> search_options) {
                this.search_options = search_options;
            }

            public List<MakeFriendsData.ListOptionsEntity> getSearch_advanced_options() {
                return search_advanced_options;
            }

            public void setSearch_advanced_options(List<MakeFriendsData.ListOptionsEntity> search_advanced_options) {
                this.search_advanced_options = search_advanced_options;
            }

            /**
             * One tab of the page.
             */
            public static class Tabs implements java.io.Serializable {
                /**
                 * tab_id reads 0 and tab_name null until set.
                 */
                private int tab_id;
                private String tab_name;

                public int getTab_id() {
                    return tab_id;
                }

                public void setTab_id(int tab_id) {
                    this.tab_id = tab_id;
                }

                public String getTab_name() {
                    return tab_name;
                }

                public void setTab_name(String tab_name) {
                    this.tab_name = tab_name;
                }
            }
        }

        /** True when the page holds at least one item. */
        public boolean hasModuleData() {
            // Each list is null-checked before isEmpty, so a null list counts as empty. Example:
            // top null, head empty and feed with one item give false || false || true, so the
            // result is true; all three null or empty give false. cursors, chat_group and ext play
            // no part in the result.
            return (top != null && !top.isEmpty()) || (head != null && !head.isEmpty()) || (feed != null && !feed.isEmpty());
        }
    }
}
