/*
 * Holds the shape of a paged group list: the outer class carries no state and only namespaces
 * GroupsList, whose list holds one GroupsData per group. Readers walk getList() and read each
 * entry's ids, display text and is_max flag.
 */
package cn.telvozo.quadalio.entity.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the chat groups one can join.
 */
public class GroupsEntity {

    public static class GroupsList {
        /**
         * Starts as an empty ArrayList, so a freshly built or partly filled object iterates to
         * nothing instead of throwing; only setList(null) can make getList() return null.
         */
        private List<GroupsData> list = new ArrayList<>();

        public List<GroupsData> getList() {
            return list;
        }

        public void setList(List<GroupsData> list) {
            this.list = list;
        }

        /**
         * A group: gid on the site, im_group_id in the chat, is_max 1 when it has no room left.
         */
        public static class GroupsData {
            private int gid;
            private String im_group_id;
            private String name;
            private String desc;
            private String cover;
            /**
             * A plain int, so an absent value reads as 0; nothing here limits it to 0 or 1.
             */
            private int is_max;

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public String getIm_group_id() {
                return im_group_id;
            }

            public void setIm_group_id(String im_group_id) {
                this.im_group_id = im_group_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getIs_max() {
                return is_max;
            }

            public void setIs_max(int is_max) {
                this.is_max = is_max;
            }
        }
    }
}
