package com.cyrofen.base.entity.event.chat;

/**
 * Content was shared into chats: the chat pickers still open close.
 */
public class ShareChatEvent {
}
