/*
 * Wraps the upload response, with data holding the stored avatar and its review flag. Both the
 * wrapper and the inner class are Serializable, so the result can be serialized whole.
 */
package com.cyrofen.base.entity.my;

/**
 * Result of an avatar or profile-item upload.
 */
public class ResultUploadAvatarEntity implements java.io.Serializable {
    private AvatarEntity data;

    public AvatarEntity getData() {
        return data;
    }

    public void setData(AvatarEntity data) {
        this.data = data;
    }

    /** The stored avatar and whether it waits for review (is_avatar_verify 1). */
    public static class AvatarEntity implements java.io.Serializable {
        private String avatar;
        /**
         * An int, not a boolean: only 1 means waiting for review, so any other value, including
         * the default 0 when the key is absent, reads as not waiting.
         */
        private int is_avatar_verify;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIs_avatar_verify() {
            return is_avatar_verify;
        }

        public void setIs_avatar_verify(int is_avatar_verify) {
            this.is_avatar_verify = is_avatar_verify;
        }
    }
}
