/*
 * Holds a list of label groups, each a text and colour pair, with getters returning the stored
 * objects.
 */
package com.cyrofen.base.entity.common;

import java.io.Serializable;
import java.util.List;

/** The labels shown beside a user's name (level, auth groups): each group has its text and colour. */
public class UserTagsEntity implements Serializable {
    /**
     * Null until set; the getter returns this list itself, not a copy.
     */
    private List<Group> groups;

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public static class Group implements Serializable {
        private String text;
        /**
         * Kept as a raw String; no colour format is checked here.
         */
        private String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
