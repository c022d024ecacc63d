/*
 * The outer class is only a holder for DataEntity, one album entry. DataEntity is Serializable so
 * entries can be passed on as objects, while the outer class is not.
 */
package com.cyrofen.base.entity.pai;

import com.cyrofen.base.entity.AttachesEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A user's album, entry by entry.
 */
public class UserAlbumEntity {

    /**
     * One entry of the album: its pictures or videos and the link it opens.
     */
    public static class DataEntity implements Serializable {
        private List<AttachesEntity> attaches;
        /**
         * direct is an opaque String and is passed on unchanged.
         */
        private String direct;

        public List<AttachesEntity> getAttaches() {
            return attaches;
        }

        public void setAttaches(List<AttachesEntity> attaches) {
            this.attaches = attaches;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
