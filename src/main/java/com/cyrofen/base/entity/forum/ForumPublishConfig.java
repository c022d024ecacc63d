/*
 * Gives the thread editor one forum's setup: its name, thread types as TypesBean entries from the
 * dbhelper library, and classify fields. A ClassifyField's kind decides which of its other fields
 * matter: max for kind 2 and options for the pick kinds. Either list may be null until set.
 */
package com.cyrofen.base.entity.forum;

import com.wangjing.dbhelper.model.TypesBean;

import java.util.List;

/**
 * What the thread editor of a forum offers: the forum's name, its thread classifications and its
 * classify fields.
 */
public class ForumPublishConfig {
    private String name;
    private List<TypesBean> types;
    private List<ClassifyField> fields;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    public List<ClassifyField> getFields() {
        return fields;
    }

    public void setFields(List<ClassifyField> fields) {
        this.fields = fields;
    }

    /** A classify field: kind 1 a multi-level pick, 2 several options (up to max, 0 for any), 3 a picture. */
    public static class ClassifyField {
        private String name;
        /**
         * Should be 1, 2 or 3 as the class note gives; any other int is stored without complaint.
         */
        private int kind;
        /**
         * With kind 2 and max 3, a fourth pick is over the limit, while 0 lifts the limit.
         */
        private int max;
        /**
         * An option tree of MultiLevelEntity; for kind 1, each option's children give the next
         * level.
         */
        private List<MultiLevelEntity> options;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public List<MultiLevelEntity> getOptions() {
            return options;
        }

        public void setOptions(List<MultiLevelEntity> options) {
            this.options = options;
        }
    }
}
