package com.cyrofen.base.entity.cmd;

/**
 * Posted after the current user's data was refreshed from the server.
 */
public class UpdateUserInfoEvent {
}
