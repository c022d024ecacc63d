/*
 * One copied list is set at construction and never replaced, since no setter exists.
 */
package cn.telvozo.quadalio.entity.my;

import com.cyrofen.base.entity.chat.ChatRecentlyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The chats picked in a chooser, handed back to the caller as one intent extra.
 */
public class ChatRecentlysEntity implements Serializable {

    private List<ChatRecentlyEntity> list;

    public ChatRecentlysEntity(List<ChatRecentlyEntity> list) {
        // new ArrayList copies the element references, so the caller's later adds or removes don't
        // show here; a null argument throws NullPointerException.
        this.list = new ArrayList<>(list);
    }

    public List<ChatRecentlyEntity> getList() {
        return list;
    }
}
