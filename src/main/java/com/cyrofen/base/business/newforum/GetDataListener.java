/*
 * Single-method callback; the type parameter fixes what getData receives.
 */
package com.cyrofen.base.business.newforum;

/** Receives one result (a picked address, a downloaded path, ...) from the screen that made it. */
public interface GetDataListener<T> {
    void getData(T data);
}
