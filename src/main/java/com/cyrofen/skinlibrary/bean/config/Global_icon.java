/*
 * Bean wrapping the chat switches; chat is null when the JSON omits it.
 */
package com.cyrofen.skinlibrary.bean.config;

/**
 * Global icon switches of the skin config.
 */
public class Global_icon {
    private Chat chat;

    public Chat getChat() {
        return chat;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }
}
