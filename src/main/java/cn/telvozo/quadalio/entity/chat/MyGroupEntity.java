/*
 * Wraps the user's group entries in MyGroupList; each MyGroupData carries the two group ids, a
 * name and a cover, and unlike GroupsData has no desc or is_max.
 */
package cn.telvozo.quadalio.entity.chat;

import java.util.List;

/**
 * The user's chat groups.
 */
public class MyGroupEntity {
    public static class MyGroupList {
        /**
         * No default here, unlike GroupsList: until setList runs, getList() returns null, so
         * callers must check before iterating.
         */
        private List<MyGroupData> list;

        public List<MyGroupData> getList() {
            return list;
        }

        public void setList(List<MyGroupData> list) {
            this.list = list;
        }

        /**
         * A group the user is in: gid on the site, im_group_id in the chat.
         */
        public static class MyGroupData {
            /**
             * An int, so a missing gid reads as 0, while a missing im_group_id stays null; no code
             * here keeps the two ids in step.
             */
            private int gid;
            private String im_group_id;
            private String name;
            private String cover;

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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}
