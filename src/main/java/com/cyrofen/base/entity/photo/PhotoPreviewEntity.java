/*
 * Holds one viewer picture and its original's download progress, and getDownLoadPic picks which
 * address to save.
 */
package com.cyrofen.base.entity.photo;

import java.io.Serializable;

/**
 * One picture of the chat image viewer: the shown picture (src), the original (big_src), and the
 * original's download state (0 not asked, 1 downloading with progress text, 2 done).
 */
public class PhotoPreviewEntity implements Serializable {
    public String src;
    public String big_src;
    public int state;
    public String progress;

    /**
     * The picture to save or share: the original when there is one, else the shown picture.
     */
    public String getDownLoadPic() {
        // A null big_src and an empty big_src both fall back to src, so a picture with no original
        // still saves. src itself is returned unchecked and may be null.
        if (big_src != null && !big_src.isEmpty()) {
            return big_src;
        }
        return src;
    }
}
