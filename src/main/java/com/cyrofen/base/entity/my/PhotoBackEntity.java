/*
 * Keeps a profile-save answer only in its nested DataEntity; the outer class declares no fields of
 * its own. DataEntity holds the saved album as PhotoBackData items and one sharing text.
 */
package com.cyrofen.base.entity.my;

/**
 * The answer to a dating-profile save.
 */
public class PhotoBackEntity implements java.io.Serializable {
    /**
     * All album items as saved, and the text offered for sharing the update.
     */
    public static class DataEntity implements java.io.Serializable {
        /**
         * Null until set. The getter returns this same list, so changes made to it stay in the
         * object.
         */
        private java.util.List<PhotoBackData> all_photos;
        private String share_txt;

        public java.util.List<PhotoBackData> getAll_photos() {
            return all_photos;
        }

        public void setAll_photos(java.util.List<PhotoBackData> all_photos) {
            this.all_photos = all_photos;
        }

        public String getShare_txt() {
            return share_txt;
        }

        public void setShare_txt(String share_txt) {
            this.share_txt = share_txt;
        }
    }
}
