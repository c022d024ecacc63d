/*
 * Immutable value: all three values are set once by the constructor, and the class offers getters
 * only, no setters. side_id is an int, while content and direct stay as the strings passed in.
 */
package cn.telvozo.quadalio.entity;

/**
 * Caption of one album picture: its text, the album entry (side) it belongs to and the link the
 * caption opens.
 */
public class AlbumContentEntity {
    private String content;
    private int side_id;
    private String direct;

    public AlbumContentEntity(String content, int side_id, String direct) {
        this.content = content;
        this.side_id = side_id;
        this.direct = direct;
    }

    public String getContent() {
        return content;
    }

    public int getSide_id() {
        return side_id;
    }

    public String getDirect() {
        return direct;
    }
}
