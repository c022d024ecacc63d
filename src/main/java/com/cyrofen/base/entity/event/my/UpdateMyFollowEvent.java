package com.cyrofen.base.entity.event.my;

/**
 * The current user's follow or fan list changed; the lists reload.
 */
public class UpdateMyFollowEvent {
}
