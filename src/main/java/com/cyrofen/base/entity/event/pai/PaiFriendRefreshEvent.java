package com.cyrofen.base.entity.event.pai;

/**
 * Posted after the dating profile was saved, so the dating ("pai friend") lists reload.
 */
public class PaiFriendRefreshEvent {
}
