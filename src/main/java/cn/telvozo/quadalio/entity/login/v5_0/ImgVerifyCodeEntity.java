/*
 * A serializable holder for the captcha reply, filled through its setters and read back through
 * its getters, with no logic of its own.
 */
package cn.telvozo.quadalio.entity.login.v5_0;

/**
 * The image captcha answer: open 1 means the captcha is required, captcha is a base64 JPEG data URI
 * and sessKey ties later requests to it.
 */
public class ImgVerifyCodeEntity implements java.io.Serializable {
    private String sessKey;
    /**
     * Defaults to 0 until set, which is not the value 1 that marks the captcha as required.
     */
    private int open;
    private String captcha;

    public String getSessKey() {
        return sessKey;
    }

    public void setSessKey(String sessKey) {
        this.sessKey = sessKey;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
