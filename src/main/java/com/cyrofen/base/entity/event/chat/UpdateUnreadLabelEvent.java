package com.cyrofen.base.entity.event.chat;

/**
 * Asks the unread badges to redraw from the current counts.
 */
public class UpdateUnreadLabelEvent {
}
