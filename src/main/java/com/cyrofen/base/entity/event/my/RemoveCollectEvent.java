package com.cyrofen.base.entity.event.my;

/** Posted when an item was removed from the favourites. */
public class RemoveCollectEvent {
}
