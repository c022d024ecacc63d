package com.cyrofen.base.entity.event.my;

/** Posted when favourites were moved to another folder. */
public class MoveCollectFolderEvent {
}
