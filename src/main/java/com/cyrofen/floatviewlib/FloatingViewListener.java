/*
 * A single abstract method, so an implementation can be a lambda.
 */
package com.cyrofen.floatviewlib;

/**
 * Hears that a floating view was dismissed.
 */
public interface FloatingViewListener {

    void onFinishFloatingView();
}
