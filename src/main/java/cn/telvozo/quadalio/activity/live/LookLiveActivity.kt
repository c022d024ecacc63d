/*
 * Plays a live stream or its replay and shows barrages, gifts and a gift leaderboard. init reads
 * the room id, sets up a main-thread Handler, builds the views and asks for the room's details;
 * once they arrive, getBulletData starts polling and a one-second ticker is posted. Each poll's
 * gifts go to handleGift, and its barrages go to loadBullets on a background coroutine, which
 * works with bulletCache. Message 100 on the handler shows the cached barrages for the next replay
 * second. onDestroy stops the handler, then the coroutines, then the player.
 */
package cn.telvozo.quadalio.activity.live

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.ApiClient
import callback.ApiCallback
import cn.telvozo.quadalio.databinding.ActivityLookliveBinding
import cn.telvozo.quadalio.entity.live.LiveBarrageEntity
import cn.telvozo.quadalio.entity.live.LiveBulletData
import cn.telvozo.quadalio.entity.live.LiveDetailEntity
import com.cyrofen.base.apiservice.LiveService
import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.util.AvatarImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import liveutils.LiveBarrageAdapter
import liveutils.LiveChatHelper
import liveutils.LivePlayer
import liveutils.LiveRankAdapter
import java.util.TreeMap

/**
 * The viewer's live page (extra "live_id"): the stream or its recording, the barrages and gifts
 * polled from the server, and the gift leaderboard. A live room (status 1) shows each poll's
 * barrages and polls again; a replay keeps the barrages by the second they were sent at and shows
 * them as the seconds tick by.
 */
class LookLiveActivity : BaseActivity() {
    /**
     * Built on first access by LookLiveBindingInflater and kept for the activity's life.
     */
    val binding: ActivityLookliveBinding by lazy { LookLiveBindingInflater(this).invoke() as ActivityLookliveBinding }
    var barrageAdapter: LiveBarrageAdapter? = null
    var leaderboardAdapter: LiveRankAdapter? = null
    val rankMap: MutableMap<Int, LiveRankAdapter.Item> = HashMap()
    var liveId = 0
    /**
     * Copied from the detail reply; 1 marks a room that is live, and any other value a replay.
     */
    var liveStatus = 0
    var liveBean: BaseEntity<LiveDetailEntity>? = null

    // Kept in time order: the loader takes the second-to-last key as the last full second.
    val bulletCache: MutableMap<Long, MutableList<LiveBarrageEntity>> = TreeMap()
    /**
     * Sent with each poll as the point after which barrages are wanted; it starts at 0.
     */
    var playTime = 0L
    var lastBulletSecond = 0L
    var player: LivePlayer? = null
    var playStreamUrl: String? = null
    /**
     * Main-thread handler that runs the one-second ticker and receives message 100 for replay
     * barrages; it is null until init.
     */
    var mHandler: Handler? = null
    var introVisible = false

    // The second of the recording the replay has reached.
    var replaySecond = 0L
    private val tickTask = BulletTickTask(this)
    /**
     * Background scope for barrage loading. The SupervisorJob keeps one failing load from
     * cancelling the others, and onDestroy cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Reposts itself one second after each tick, so it keeps running until onDestroy removes the
     * handler's callbacks.
     */
    private val ticker = object : Runnable {
        override fun run() {
            tickTask.onTick()
            mHandler?.postDelayed(this, 1000)
        }
    }

    override fun setAppTheme() {
        // Status-bar icons are drawn light rather than dark.
        setStatusBarIconDark(false)
    }

    override fun init(savedInstanceState: Bundle?) {
        liveId = intent.getIntExtra("live_id", 0)
        // Only message 100 does any work, but every message is reported as handled.
        mHandler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 100) {
                showReplayBullets()
            }
            true
        }
        initView()
        // Nothing polls or ticks until the detail reply arrives, because getLiveDetail's success
        // starts both.
        getLiveDetail()
    }

    private fun initView() {
        barrageAdapter = LiveBarrageAdapter(this, ReportDialogHandler(this))
        binding.rvChatLooklive.layoutManager = LinearLayoutManager(this)
        binding.rvChatLooklive.adapter = barrageAdapter
        leaderboardAdapter = LiveRankAdapter(this)
        binding.topRootLooklive.rvRankTopLooklive.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.topRootLooklive.rvRankTopLooklive.adapter = leaderboardAdapter
        binding.topRootLooklive.ivCloseTopLooklive.setOnClickListener(LookLiveClickListener())
        player = LivePlayer(binding.videoViewLooklive)
    }

    private fun getLiveDetail() {
        ApiClient.getInstance().createService(LiveService::class.java).getLiveDetail(liveId)
            .enqueue(object : ApiCallback<BaseEntity<LiveDetailEntity>>() {
                override fun onSuc(body: BaseEntity<LiveDetailEntity>) {
                    // A reply without data stops here and leaves polling and the ticker unstarted.
                    val data = body.data ?: return
                    liveBean = body
                    liveStatus = data.status
                    playStreamUrl = data.play_url
                    // A missing user shows an empty name.
                    binding.topRootLooklive.tvNameTopLooklive.text = data.user?.username ?: ""
                    AvatarImageLoader.loadAvatar(binding.topRootLooklive.ivAvatarTopLooklive, data.user?.avatar)
                    getBulletData()
                    mHandler?.postDelayed(ticker, 1000)
                }

                override fun onOtherRet(body: BaseEntity<LiveDetailEntity>, ret: Int) {
                    // Server error codes show the server's message.
                    Toast.makeText(mContext, body.text, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /** Polls the room's barrages sent after playTime, and its gifts. */
    fun getBulletData() {
        ApiClient.getInstance().createService(LiveService::class.java).getBullets(liveId, playTime)
            .enqueue(object : ApiCallback<BaseEntity<LiveBulletData>>() {
                override fun onSuc(body: BaseEntity<LiveBulletData>) {
                    val data = body.data ?: return
                    // Gifts are handled right away and in order; barrages go to the background
                    // scope, along with a fresh list for loadBullets to work in.
                    data.gifts?.forEach { handleGift(it, this@LookLiveActivity) }
                    val bullets = data.list ?: emptyList()
                    scope.launch { loadBullets(bullets, this@LookLiveActivity, ArrayList()) }
                }
            })
    }

    /** Each tick of a replay shows the barrages sent at that second of the recording. */
    private fun showReplayBullets() {
        // Reads the current second and then advances it, so each call moves one second forward
        // even when that second had no barrages.
        val bullets = bulletCache[replaySecond]
        replaySecond++
        if (liveStatus != 1 && bullets != null) {
            // Cached barrages are added only for a replay; a live room (status 1) never shows them
            // here.
            LiveChatHelper.addBarrages(this, bullets, barrageAdapter, binding.rvChatLooklive, mHandler)
        }
    }

    fun scrollToLeft() {
        // Brings the leaderboard back to its first entry.
        binding.topRootLooklive.rvRankTopLooklive.scrollToPosition(0)
    }

    override fun onDestroy() {
        // Removing all callbacks and messages stops the ticker and any pending message 100 before
        // the scope and the player are shut down.
        mHandler?.removeCallbacksAndMessages(null)
        scope.cancel()
        player?.release()
        super.onDestroy()
    }
}
