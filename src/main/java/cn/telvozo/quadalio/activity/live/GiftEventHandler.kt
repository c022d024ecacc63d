/*
 * Handles one gift event. A gift whose id is already in the adapter's gift ids is dropped.
 * Otherwise a tip is shown unless the sender is the current user, and a known sender's leaderboard
 * entry is updated. Gift barrages are then built and appended to the chat list.
 */
package cn.telvozo.quadalio.activity.live

import account.UserSession
import cn.telvozo.quadalio.entity.live.LiveGiftEntity
import liveutils.LiveChatHelper
import liveutils.LiveMessageFilter

/**
 * 直播间礼物事件处理：非本人礼物时展示礼物提示，更新送礼用户排行并插入礼物弹幕。
 */
fun handleGift(gift: LiveGiftEntity, activity: LookLiveActivity) {
    val delete = LiveMessageFilter.containsId(gift.id, activity.barrageAdapter?.giftIds)
    if (delete) return

    var isMineGift = false
    // A null sender or sender uid counts as someone else's gift, so its tip is still shown.
    if (gift.send_user != null && gift.send_user?.uid != null
        && UserSession.getInstance().getUid() == gift.send_user?.uid
    ) {
        isMineGift = true
    }

    if (!isMineGift) {
        LiveChatHelper.showGiftTip(
            gift.send_user?.avatar,
            gift.send_hint,
            gift.send_user?.username,
            gift.cover,
            gift.num?.toInt(),
            activity.supportFragmentManager
        )
    }

    if (gift.send_user != null) {
        // The rank map and leaderboard adapter are updated before the strip scrolls left.
        LiveChatHelper.updateGiftRank(activity, gift.send_user!!, activity.rankMap, activity.leaderboardAdapter)
        activity.scrollToLeft()
    }

    val mDataTmp = LiveChatHelper.buildGiftBarrages(
        gift.id,
        gift.room_id,
        gift.send_user?.username,
        gift.send_user?.tags?.groups?.getOrNull(0)?.text,
        gift.send_hint,
        gift.num,
        gift.cover,
        gift.send_user?.uid
    )
    LiveChatHelper.addBarrages(
        activity,
        mDataTmp,
        activity.barrageAdapter,
        activity.binding.rvChatLooklive,
        activity.mHandler
    )
}
