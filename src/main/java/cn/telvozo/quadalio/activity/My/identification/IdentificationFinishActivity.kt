/*
 * Shows a finish screen that closes itself after a countdown. init wires both buttons and starts a
 * timer of show_time with a 1000 step, whose ticks update the countdown label. The buttons and the
 * timer's finish all send handler message 1. That message cancels the timer, posts
 * FaceAuthChangedEvent(0) on MyApplication.bus and finishes the activity.
 */
package cn.telvozo.quadalio.activity.My.identification

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import cn.telvozo.quadalio.MyApplication
import cn.telvozo.quadalio.databinding.ActivityIdentificationFinishBinding
import cn.telvozo.quadalio.wedgit.MyCountDownTimer

import com.cyrofen.base.base.BaseActivity

import event.FaceAuthChangedEvent

class IdentificationFinishActivity : BaseActivity() {
    var myCountDownTimer: ActivityCountDownTimer? = null

    override fun isSecureScreen(): Boolean = true

    var show_time: Long = 6000

    override fun setAppTheme() {}

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here covers ways of leaving that bypass message 1, so the timer cannot tick
        // against a destroyed activity.
        if (myCountDownTimer != null) {
            myCountDownTimer!!.cancel()
            myCountDownTimer = null
        }
    }

    val binding by binding<ActivityIdentificationFinishBinding>()

    override fun init(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener(View.OnClickListener {
            handler.sendEmptyMessage(1)
        })
        binding.btnFinish.setOnClickListener(View.OnClickListener {
            handler.sendEmptyMessage(1)
        })
        myCountDownTimer = ActivityCountDownTimer(show_time, 1000)
        myCountDownTimer!!.start()
    }


    /**
     * 定义个内部类继承MyCountDownTimer
     */

    inner class ActivityCountDownTimer(
            millisInFuture: Long,
            countDownInterval: Long
    ) : MyCountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(time: Long) {
            try {
                // Integer division gives whole seconds remaining; for example, 5400 becomes 5.
                val se = time / 1000
                binding.tvCountDown.text = "${se}s后自动返回"
            } catch (e: java.lang.Exception) {
            }

        }

        override fun onFinish() {
            handler.sendEmptyMessage(1)
        }
    }

    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only message 1 is acted on, and every exit path sends it, so the event is posted
            // once per normal close; the timer is nulled first, so onDestroy does not cancel it
            // again.
            if (msg.what == 1) {
                if (myCountDownTimer != null) {
                    myCountDownTimer!!.cancel()
                    myCountDownTimer = null
                }
                MyApplication.bus.post(FaceAuthChangedEvent(0))
                finish()
            }
        }
    }


}
