/*
 * Holds only nesting classes: the outer class and DataEntity declare no fields, ForumsEntity holds
 * the subforum list, and each SubforumEntity carries a forum id and a follow flag.
 */
package com.cyrofen.base.entity.forum;

import java.util.List;

/**
 * The forum tree: parent forums, each with its sub-forums (plates) and whether the user follows
 * them (isfavor 1).
 */
public class ResultAllForumEntity {
    public static class DataEntity {
        public static class ForumsEntity {
            private List<SubforumEntity> subforum;

            public List<SubforumEntity> getSubforum() {
                return subforum;
            }

            public void setSubforum(List<SubforumEntity> subforum) {
                this.subforum = subforum;
            }

            public static class SubforumEntity {
                /**
                 * A String here, while other classes hold fid as an int; convert before comparing
                 * the two.
                 */
                private String fid;
                /**
                 * Only 1 marks a followed forum; 0 by default.
                 */
                private int isfavor;

                public String getFid() {
                    return fid;
                }

                public void setFid(String fid) {
                    this.fid = fid;
                }

                public int getIsfavor() {
                    return isfavor;
                }

                public void setIsfavor(int isfavor) {
                    this.isfavor = isfavor;
                }
            }
        }
    }
}
