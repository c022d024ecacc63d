/*
 * Serializable bean shared by the live entities for a sender or host, with a boxed uid that may be
 * null and a UserTagsEntity.
 */
package cn.telvozo.quadalio.entity.live;

import com.cyrofen.base.entity.common.UserTagsEntity;

import java.io.Serializable;

/** A user in a live room: who sent a barrage or a gift, or the host. */
public class LiveUserEntity implements Serializable {
    private Integer uid;
    private String username;
    private String avatar;
    /**
     * Serializing this object works only if UserTagsEntity is serializable too; no
     * serialVersionUID is declared.
     */
    private UserTagsEntity tags;

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserTagsEntity getTags() {
        return tags;
    }

    public void setTags(UserTagsEntity tags) {
        this.tags = tags;
    }
}
