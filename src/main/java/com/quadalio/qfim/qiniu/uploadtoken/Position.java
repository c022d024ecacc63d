/*
 * The constant's name, lowercased, is sent as the position in an upload-token request.
 */
package com.quadalio.qfim.qiniu.uploadtoken;

/** Where an upload belongs; the upload token is asked for per position. */
public enum Position {
    USER,
    FORUM,
    SIDE,
    MEET,
    CHAT,
    JS
}
