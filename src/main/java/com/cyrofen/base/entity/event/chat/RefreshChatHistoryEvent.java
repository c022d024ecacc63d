package com.cyrofen.base.entity.event.chat;

/**
 * Asks the conversation list to reload (e.g. after the IM login or a changed message).
 */
public class RefreshChatHistoryEvent {
}
