/*
 * Pairs two independent lists from one response; neither has a default, so each is null until set
 * and must be checked before iterating.
 */
package cn.telvozo.quadalio.entity.live;

import java.util.List;

/** One poll of a live room's messages: the barrages after the asked play time, and the gifts. */
public class LiveBulletData {
    private List<LiveBulletEntity> list;
    private List<LiveGiftEntity> gifts;

    public List<LiveBulletEntity> getList() {
        return list;
    }

    public void setList(List<LiveBulletEntity> list) {
        this.list = list;
    }

    public List<LiveGiftEntity> getGifts() {
        return gifts;
    }

    public void setGifts(List<LiveGiftEntity> gifts) {
        this.gifts = gifts;
    }
}
