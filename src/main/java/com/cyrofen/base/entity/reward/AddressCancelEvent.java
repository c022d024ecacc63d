/*
 * Event object for a cancelled address pick. The two-argument constructor fills the tag and
 * function name through inherited setters.
 */
package com.cyrofen.base.entity.reward;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * The shipping-address picker opened from a page was cancelled.
 */
public class AddressCancelEvent extends BaseJsEvent {
    /**
     * Leaves tag and function name unset.
     */
    public AddressCancelEvent() {
    }

    public AddressCancelEvent(String tag, String functionName) {
        setTag(tag);
        setFunctionName(functionName);
    }
}
