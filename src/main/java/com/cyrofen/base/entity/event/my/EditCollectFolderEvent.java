package com.cyrofen.base.entity.event.my;

/** Posted when a favourites folder was made, renamed or deleted. */
public class EditCollectFolderEvent {
}
