/*
 * Plain bean for one room, holding its ids, title, state, stream address and the host as a
 * LiveUserEntity.
 */
package cn.telvozo.quadalio.entity.live;

/** A live room: status 1 is live now, any other a replay; play_url is the stream or the recording. */
public class LiveDetailEntity {
    private int id;
    private String room_id;
    private String title;
    /**
     * An int, so an absent status reads as 0; any test against 1 therefore treats a missing status
     * like every other value that is not 1.
     */
    private int status;
    private String play_url;
    /**
     * Null until set; code reading the host's name or avatar must check it first.
     */
    private LiveUserEntity user;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public LiveUserEntity getUser() {
        return user;
    }

    public void setUser(LiveUserEntity user) {
        this.user = user;
    }
}
