/*
 * Handles the reply-like request for one reply. On success it copies the server's like flag and
 * count into the adapter's entity, then redraws that holder's like icon and count. Other return
 * codes, failures and the after-hook do nothing.
 */
package cn.telvozo.quadalio.wedgit.video

import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.entity.pai.newpai.ReplyLike

import callback.ApiCallback

import retrofit2.Call

class ReplyLikeCallback(adapter: VideoAllReplyAdapter, holder: VideoAllReplyAdapter.MainViewHolder) : ApiCallback<BaseEntity<ReplyLike>>() {
    private var adapter = adapter
    private var holder = holder
    override fun onSuc(entity: BaseEntity<ReplyLike>) {
        var data = entity.data
        adapter.entity.let {
            it.is_liked = data.is_liked
            it.liked_num = data.liked_num
        }
        // This call must come after the copy, because updateLikeState reads entity.is_liked and
        // liked_num.
        adapter.updateLikeState(holder)
    }

    override fun onOtherRet(entity: BaseEntity<ReplyLike>, ret: Int) {
    }

    override fun onAfter() {
    }

    override fun onFail(call: Call<BaseEntity<ReplyLike>>, t: Throwable, httpCode: Int) {

    }
}
