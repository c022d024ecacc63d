/*
 * Holds the classified-info home as one object: the categories, one page of entries and the two
 * paging marks. The nested category and entry types are also used by ClassifyChannelEntity, so a
 * change to their fields reaches both holders. All members are plain getters and setters; nothing
 * is checked, copied or derived here.
 */
package entity;

import java.util.List;

/**
 * The classified-info ("分类信息") home: its categories and a page of entries. cursor and lastStatus
 * tell where the next page of the list continues.
 */
public class ClassifyHomeEntity {
    /**
     * Null until set; the getters hand out the stored list itself, so changes made through it show
     * in this object.
     */
    private List<CategoryEntity> category;
    private List<InfoEntity> list;
    /**
     * A new object starts at 0, which callers cannot tell apart from a cursor of 0 set from
     * outside.
     */
    private int cursor;
    private int lastStatus;

    public List<CategoryEntity> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryEntity> category) {
        this.category = category;
    }

    public List<InfoEntity> getList() {
        return list;
    }

    public void setList(List<InfoEntity> list) {
        this.list = list;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    /** A category of classified info. */
    public static class CategoryEntity {
        private int category_id;
        private String name;
        private String icon;

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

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

    /** One classified-info entry; status 1 means it is still open. */
    public static class InfoEntity {
        /**
         * Plain ints, so a value that was never set reads as 0.
         */
        private int id;
        private int category_id;
        private String title;
        private String content;
        /**
         * Kept as the raw text it was set to; nothing in this class reads or parses it.
         */
        private String direct;
        /**
         * A new entry starts at status 0, not at the open value 1.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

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

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
