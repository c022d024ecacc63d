/*
 * Plain holder for a popularity list header, filled through its setters; no value is checked or
 * converted.
 */
package event;

/**
 * Header of a popularity list: the viewer's popularity number, avatar, a line of text, VIP flag
 * (1 shows the badge) and the rules page url. Field names are the JSON keys.
 */
public class PopularityInfoEvent {
    /**
     * num is text, so it is shown exactly as set, with no parsing or number formatting here.
     */
    private String num;
    private String avatar;
    private String content;
    /**
     * A new object has vip 0 and null strings until the setters run.
     */
    private int vip;
    private String url;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
