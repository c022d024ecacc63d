/*
 * Carries no data; its type alone is the signal, so a receiver reacts to the class itself.
 */
package com.cyrofen.base.entity.event;

/**
 * The web screen went back a page: a red packet shown over it closes.
 */
public class CloseRedPacketEvent {
    public CloseRedPacketEvent() {
    }
}
