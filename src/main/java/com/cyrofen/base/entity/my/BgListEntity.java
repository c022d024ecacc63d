/*
 * Wraps a list of BgList entries; the outer class is not Serializable but each entry is, so the
 * entries can be serialized on their own while the wrapper cannot.
 */
package com.cyrofen.base.entity.my;

import java.io.Serializable;
import java.util.List;

/**
 * The preset home page covers to choose from.
 */
public class BgListEntity {

    /**
     * Null until set; there is no empty default.
     */
    private List<BgList> list;

    public List<BgList> getList() {
        return list;
    }

    public void setList(List<BgList> list) {
        this.list = list;
    }

    /** One preset cover; is_enable 1 when it may be chosen. Serializable: the list travels in a Bundle. */
    public static class BgList implements Serializable {
        private int id;
        private String url;
        /**
         * Reads 0 when the key is absent.
         */
        private int is_enable;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_enable() {
            return is_enable;
        }

        public void setIs_enable(int is_enable) {
            this.is_enable = is_enable;
        }
    }
}
