/*
 * Holds the fields of the token answer; tokenFor picks the one token that matches a file kind.
 */
package com.quadalio.qfim.qiniu.uploadtoken;

/**
 * The server's answer to a token request: one token per kind of file asked for, the domain the
 * files are served from, and keyMode (1 means the client builds the object key).
 */
public class UploadTokenInfo {
    public String imageToken;
    public String videoToken;
    public String attachToken;
    public String audioToken;
    public String domain;
    public int keyMode;

    /**
     * The token of the first kind that was asked for.
     */
    public String tokenFor(TokenMineType type) {
        // VIDEO gives videoToken and ZIP gives attachToken. IMG, null and any other kind fall back
        // to imageToken, and audioToken is never returned here.
        if (type == TokenMineType.VIDEO) {
            return videoToken;
        }
        if (type == TokenMineType.ZIP) {
            return attachToken;
        }
        return imageToken;
    }
}
