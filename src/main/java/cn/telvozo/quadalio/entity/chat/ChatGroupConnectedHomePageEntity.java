/*
 * The outer class has no fields and only contains DataEntity. DataEntity holds a list of
 * GroupChatDataList rows, one per group, each with its id, name, description, cover and relate
 * flag.
 */
package cn.telvozo.quadalio.entity.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat groups that can be linked to a home page: relate 1 when already linked.
 */
public class ChatGroupConnectedHomePageEntity {

    public static class DataEntity {
        /**
         * Starts empty, so getList returns null only after setList has been given null.
         */
        private List<GroupChatDataList> list = new ArrayList<>();

        public List<GroupChatDataList> getList() {
            return list;
        }

        public void setList(List<GroupChatDataList> list) {
            this.list = list;
        }

        /**
         * One group row. gid and relate are ints; name, desc and cover stay as the strings
         * received.
         */
        public static class GroupChatDataList {
            private int gid;
            private String name;
            private String desc;
            private String cover;
            /**
             * An int flag rather than a boolean; it stays 0 until setRelate is called.
             */
            private int relate;

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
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

            public int getRelate() {
                return relate;
            }

            public void setRelate(int relate) {
                this.relate = relate;
            }
        }
    }
}
