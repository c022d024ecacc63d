/*
 * Callback with one method per outcome: the position arrives as a LocationResultEntity, a failure
 * as plain text.
 */
package com.cyrofen.base.map;

import com.cyrofen.base.entity.LocationResultEntity;

/**
 * Hears the outcome of one location request: a position, or an error text.
 */
public interface LocationListener {

    void locationSuccess(LocationResultEntity resultEntity);

    void locationError(String errorMessage);
}
