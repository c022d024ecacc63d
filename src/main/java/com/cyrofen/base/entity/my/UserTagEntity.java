/*
 * Lists a user's groups, each only a name and an icon string. Both classes are Serializable, so
 * the whole list can be serialized along with whatever holds it.
 */
package com.cyrofen.base.entity.my;

import java.io.Serializable;
import java.util.List;

/**
 * A user's auth groups (labels).
 */
public class UserTagEntity implements Serializable {
    private List<GroupsBean> groups;

    public static class GroupsBean implements Serializable {
        private String name;
        /**
         * icon is kept as a String reference to an image, not as loaded image data.
         */
        private String icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }
}
