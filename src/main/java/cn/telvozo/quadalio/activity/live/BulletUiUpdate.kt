/*
 * Reloads and restarts the player with playStreamUrl. Then, only while liveStatus is 1, it shows
 * the barrages and schedules the next fetch.
 */
package cn.telvozo.quadalio.activity.live

import cn.telvozo.quadalio.entity.live.LiveBarrageEntity
import liveutils.LiveChatHelper

/**
 * 在主线程重新加载播放器、更新弹幕列表 UI，并安排下一次弹幕加载任务。
 */
fun updateBulletUi(
    activity: LookLiveActivity,
    liveData: MutableList<LiveBarrageEntity>,
) {
    activity.player?.load(activity.playStreamUrl)
    activity.player?.start()
    // Any other status returns here, so getBulletData is not scheduled again.
    if (activity.liveStatus != 1) return

    LiveChatHelper.showBarrages(
        activity,
        liveData,
        activity.barrageAdapter,
        activity.binding.rvChatLooklive,
        activity.mHandler,
        true
    )
    // The next fetch runs after 10000 ms.
    activity.mHandler?.postDelayed({ activity.getBulletData() }, 10000)
}
