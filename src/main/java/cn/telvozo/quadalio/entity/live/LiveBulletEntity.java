/*
 * Plain bean for one stored barrage, with its sender as a LiveUserEntity and its room id as text.
 */
package cn.telvozo.quadalio.entity.live;

/** A barrage as the server keeps it: play_time is the milliseconds into the stream it was sent at. */
public class LiveBulletEntity {
    private int id;
    private String room_id;
    private LiveUserEntity user;
    private String content;
    /**
     * A boxed Long, so an absent time is null; comparing play_time values to order or filter
     * barrages needs a null check before unboxing.
     */
    private Long play_time;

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

    public LiveUserEntity getUser() {
        return user;
    }

    public void setUser(LiveUserEntity user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getPlay_time() {
        return play_time;
    }

    public void setPlay_time(Long play_time) {
        this.play_time = play_time;
    }
}
