package com.cyrofen.base.entity.event;

/**
 * Posted after the user logged out.
 */
public class LoginOutEvent {
}
