/*
 * Turns fetched bullets into barrage entities, skipping ids the barrage adapter already holds, and
 * files each one in the activity's bulletCache under its play second. Barrages are also added to
 * liveData, but only while liveStatus is 1. After every bullet is handled, it records playTime and
 * lastBulletSecond on the activity. It then switches to the main thread so updateBulletUi can
 * restart the player and show the list.
 */
package cn.telvozo.quadalio.activity.live

import cn.telvozo.quadalio.entity.live.LiveBarrageEntity
import cn.telvozo.quadalio.entity.live.LiveBulletEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理获取到的弹幕数据：过滤、转换、按播放秒数缓存，并在主线程刷新 UI。
 */
suspend fun loadBullets(
    bullets: List<LiveBulletEntity>,
    activity: LookLiveActivity,
    liveData: MutableList<LiveBarrageEntity>,
) {
    bullets.forEachIndexed { index, bullet ->
        if (activity.barrageAdapter?.barrageIds?.contains(bullet.id) != true) {
            val ub = stringOrEmpty {
                val groups = bullet.user?.tags?.groups
                if (groups != null && groups.size > 0) {
                    val s = groups[0]?.text ?: ""
                    // Only a first tag text containing "LV" or "lv" is kept; for example "LV5"
                    // stays and "VIP" becomes "".
                    if (s.contains("LV") || s.contains("lv")) s else ""
                } else {
                    ""
                }
            }
            val liveBarrage = LiveBarrageEntity(
                bullet.id,
                activity.liveId,
                bullet.room_id,
                ub,
                bullet.user?.username,
                bullet.content,
                "",
                "",
                0L,
                bullet.user?.uid
            )
            if (activity.liveStatus == 1) liveData.add(liveBarrage)
            // The play time is in milliseconds and is floored to whole seconds, so 12500 becomes
            // 12; a null time is filed under second 0.
            val second = (bullet.play_time ?: 0L) / 1000
            if (activity.bulletCache.containsKey(second)) {
                val objects = activity.bulletCache[second]!!
                objects.add(liveBarrage)
                activity.bulletCache[second] = objects
            } else {
                activity.bulletCache[second] = mutableListOf(liveBarrage)
            }
        }
        // playTime comes from the last bullet even when that bullet was skipped as a duplicate.
        if (index == bullets.size - 1) activity.playTime = bullets[index].play_time ?: 0L
    }
    try {
        val list = ArrayList(activity.bulletCache.keys)
        if (list.size > 1) {
            // This is the second-to-last key in the map's iteration order; with one key or none,
            // the value stays as it was.
            activity.lastBulletSecond = list[list.size - 2]
        }
    } catch (e: Exception) {
    }
    withContext(Dispatchers.Main) {
        updateBulletUi(activity, liveData)
    }
}

// 等级标签解析出错时按空字符串处理
private fun stringOrEmpty(block: () -> String?): String =
    try {
        // A null result from the block also becomes "".
        block() ?: ""
    } catch (e: Exception) {
        ""
    }
