/*
 * Row model built in code through the ten-argument constructor, which fills every field except
 * gift. Only gift has a setter, so the other values are fixed once the row is built. The
 * no-argument constructor leaves strings null, ints 0 and uid null.
 */
package cn.telvozo.quadalio.entity.live;

/**
 * One row of a live room's barrage list: a viewer's barrage, or a gift (gift true, with the gift's
 * cover and count). level is the sender's level label ("" for none).
 */
public class LiveBarrageEntity {
    private int id;
    private int live_id;
    private String room_id;
    private String level;
    private String username;
    private String content;
    private String gift_cover;
    private String gift_num;
    private long send_time;
    /**
     * Boxed, so a row built without a sender id keeps null, and unboxing it to int throws.
     */
    private Integer uid;
    /**
     * Defaults to false and is never set by a constructor; a gift row needs setGift(true) after
     * building.
     */
    private boolean gift;

    public LiveBarrageEntity() {
    }

    public LiveBarrageEntity(int id, int liveId, String roomId, String level, String username, String content,
                             String giftCover, String giftNum, long sendTime, Integer uid) {
        // Parameters arrive in camelCase and are stored in the snake_case fields. Callers must
        // pass them in declaration order, since several are adjacent Strings that the compiler
        // cannot tell apart.
        this.id = id;
        this.live_id = liveId;
        this.room_id = roomId;
        this.level = level;
        this.username = username;
        this.content = content;
        this.gift_cover = giftCover;
        this.gift_num = giftNum;
        this.send_time = sendTime;
        this.uid = uid;
    }

    public int getId() {
        return id;
    }

    public int getLive_id() {
        return live_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getLevel() {
        return level;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getGift_cover() {
        return gift_cover;
    }

    public String getGift_num() {
        return gift_num;
    }

    public long getSend_time() {
        return send_time;
    }

    public Integer getUid() {
        return uid;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }
}
