/*
 * Has one method, so a lambda or method reference can implement it.
 */
package com.cyrofen.base.business.photo;

import com.cyrofen.base.entity.photo.FileEntity;

import java.util.List;

/** Receives the files the user picked in the picture selector. */
public interface OnResultCallbackListener {
    void onResult(List<FileEntity> result);
}
