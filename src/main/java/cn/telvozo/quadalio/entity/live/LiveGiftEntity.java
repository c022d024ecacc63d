/*
 * Plain bean for one gift event: the room, the sender as a LiveUserEntity, the text line to show,
 * an image and a count.
 */
package cn.telvozo.quadalio.entity.live;

/** A gift sent in a live room: send_hint is the line shown for it, num how many were sent. */
public class LiveGiftEntity {
    private int id;
    private String room_id;
    /**
     * Null until set; reading the sender's name needs a check first.
     */
    private LiveUserEntity send_user;
    private String send_hint;
    private String cover;
    /**
     * Kept as a String, so summing counts or checking for more than one needs parsing, and an
     * absent value is null, not 0.
     */
    private String num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public LiveUserEntity getSend_user() {
        return send_user;
    }

    public void setSend_user(LiveUserEntity send_user) {
        this.send_user = send_user;
    }

    public String getSend_hint() {
        return send_hint;
    }

    public void setSend_hint(String send_hint) {
        this.send_hint = send_hint;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
