/*
 * Shows account details for a user passed in as a serialized extra and hides the profile-jump
 * button when that user is the signed-in one. getData requests the user's organization group data,
 * showing the loading view until a reply or a failure arrives. For user_type 1 it fills a list of
 * group rows, adding a final IP-location row; for any other type it shows a personal panel filled
 * by setPerCon from intent extras. On failure, showFail offers a retry that calls getData again.
 */
package cn.telvozo.quadalio.activity.My

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.ApiClient
import callback.ApiCallback
import cn.telvozo.quadalio.activity.adapter.OrganGroupAdapter
import cn.telvozo.quadalio.databinding.ActivityAccountinfoBinding
import cn.telvozo.quadalio.util.WebLinkUtils
import com.cyrofen.base.apiservice.UserService
import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.entity.my.GrouEntity
import com.cyrofen.base.entity.my.OrganGrouEntity
import com.cyrofen.base.entity.my.PersonHeadItemEntity
import com.cyrofen.base.util.ReplyUtils
import com.wangjing.utilslibrary.RecyclerViewUtils
import com.wangjing.utilslibrary.ScreenUtils
import com.wangjing.utilslibrary.StringUtils
import retrofit2.Call
import account.UserSession

class AccountInfoActivity : BaseActivity() {
    private lateinit var groupAdapter: OrganGroupAdapter
    private var userId = 0
    private var personInfo: PersonHeadItemEntity? = null
    private var ipCity = ""

    private val binding by lazy {
        ActivityAccountinfoBinding.inflate(layoutInflater).apply {
            initExtraViews()
            setContentView(root)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        RecyclerViewUtils.addDivider(binding.rvAccountinfo, Color.WHITE, ScreenUtils.dp2px(this.mContext, 15f))
        binding.rvAccountinfo.layoutManager = LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false)
        groupAdapter = OrganGroupAdapter(this.mContext)
        binding.rvAccountinfo.adapter = groupAdapter
        personInfo = intent.getSerializableExtra("data") as PersonHeadItemEntity
        // A missing user yields 0, which is also the id sent to the group request.
        userId = personInfo?.user?.user_id ?: 0

        if (userId == UserSession.getInstance().getUid()) {
            binding.btnUserAccountinfo.visibility = View.GONE
        } else {
            binding.btnUserAccountinfo.visibility = View.VISIBLE
        }
        // Strips the label prefix, so "IP归属地：X" becomes "X"; null or empty falls back to the "未知"
        // text.
        ipCity = personInfo?.ip_city?.replace("IP归属地：", "") ?: ""
        if (StringUtils.isEmpty(ipCity)) {
            ipCity = "未知"
        }

        // Errors while showing the avatar or name are ignored so the click listeners and data
        // request below still run.
        try {
            binding.avatarAccountinfo.setAvatar(
                personInfo?.user?.avatar, personInfo?.user?.badges
            )
            binding.tvNameAccountinfo.text = personInfo?.user?.username
        } catch (e: Exception) {
        }
        binding.backAccountinfo.setOnClickListener { finish() }
        binding.btnUserAccountinfo.setOnClickListener { ReplyUtils.jumpByUid(mContext, userId) }
        getData()
    }

    override fun setAppTheme() {
    }

    fun getData() {
        mLoadingView.showLoading(true)
        val call = ApiClient.getInstance().create(UserService::class.java)
                .organGroup(userId)
        // onFail and onOtherRet hand the failure to showFail, which replaces the loading view.
        call?.enqueue(object : ApiCallback<BaseEntity<OrganGrouEntity?>?>() {
            override fun onSuc(response: BaseEntity<OrganGrouEntity?>?) {
                mLoadingView.dismissLoading()
                val authUrl = response?.data?.auth_url
                // The auth row is shown only for a non-empty auth_url, and its button opens that
                // URL.
                if (StringUtils.isEmpty(authUrl)) {
                    binding.llAuthAccountinfo.visibility = View.GONE
                } else {
                    binding.llAuthAccountinfo.visibility = View.VISIBLE
                    binding.btnAuthAccountinfo.setOnClickListener {
                        WebLinkUtils.openUrl(mContext, response?.data?.auth_url, false)
                    }
                }
                // For user_type 1, the IP row is appended to the returned list itself, and only
                // when the list has entries; a null or empty group leaves the adapter unchanged.
                if (response?.data?.user_type == 1) {
                    binding.llPersonAccountinfo.visibility = View.GONE
                    binding.rvAccountinfo.visibility = View.VISIBLE
                    val group = response?.data?.group
                    if (group != null && group.size > 0) {
                        group.add(GrouEntity("IP归属地", ipCity))
                        groupAdapter.setData(group)
                    }
                } else {
                    binding.llPersonAccountinfo.visibility = View.VISIBLE
                    binding.rvAccountinfo.visibility = View.GONE
                    setPerCon()
                }
            }

            override fun onFail(call: Call<BaseEntity<OrganGrouEntity?>?>?, t: Throwable?, httpCode: Int) {
                showFail(httpCode)
            }

            override fun onOtherRet(response: BaseEntity<OrganGrouEntity?>?, ret: Int) {
                showFail(ret)
            }

            override fun onAfter() {
            }
        })
    }

    /**
     * The phone row and its divider are hidden or shown together, depending on whether a non-empty
     * phone extra was passed.
     */
    fun setPerCon() {
        val isService = intent.getBooleanExtra("isService", false)
        var phoneS = intent.getStringExtra("phone")
        if (TextUtils.isEmpty(phoneS)) {
            binding.llPhoneAccountinfo.visibility = View.GONE
            binding.dividerPhoneAccountinfo.visibility = View.GONE
        } else {
            binding.llPhoneAccountinfo.visibility = View.VISIBLE
            binding.dividerPhoneAccountinfo.visibility = View.VISIBLE
            binding.tvPhoneAccountinfo.text = phoneS
        }
        binding.tvIpAccountinfo.text = ipCity
        if (personInfo?.user != null) {
            // The type label is set only when a user is present; without the isService extra it
            // defaults to the personal label.
            binding.tvTypeAccountinfo.text = if (isService) "服务号" else "个人"
        }
    }

    /**
     * code is the HTTP code from onFail or the ret value from onOtherRet; tapping the failed view
     * repeats the whole request, loading view included.
     */
    fun showFail(code: Int) {
        mLoadingView.showFailed(true, code)
        mLoadingView.setOnFailedClickListener {
            getData()
        }
    }
}
