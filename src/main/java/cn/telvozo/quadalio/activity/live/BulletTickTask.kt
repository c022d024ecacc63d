/*
 * On each tick, sends message 100 to the activity's handler unless the intro is visible; a null
 * handler drops it.
 */
package cn.telvozo.quadalio.activity.live

import liveutils.TickListener

/**
 * 定时弹幕刷新任务：introVisible 为 false 时通知主线程 Handler 处理消息 100。
 */
class BulletTickTask(private val activity: LookLiveActivity) : TickListener {
    override fun onTick() {
        if (activity.introVisible) return
        activity.mHandler?.sendEmptyMessage(100)
    }
}
