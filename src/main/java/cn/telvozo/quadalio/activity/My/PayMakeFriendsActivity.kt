/*
 * Shows a two-tab membership purchase screen: a regular VIP sold by month, quarter or year, and a
 * dating VIP sold as bundles of 1, 5 or 10 unlocks. On start it requires a logged-in user, builds
 * the privileges grid and asks UserService.privilegesPrice for prices, which land in priceData and
 * fill every price, average and validity label. The tab and plan click handlers only record
 * tabIndex, vipPlanIndex or meetPlanIndex and restyle cards, and the buy button reads those fields
 * later. A buy click needs the agreement ticked and join_status_me equal to 1, then buyVip turns
 * the indices into a createVipOrder request and opens PayActivity with the returned order id. The
 * activity listens on the application bus, and a PayResultEvent with code 9000 posts a
 * RewardSuccessEvent and closes the screen.
 */
package cn.telvozo.quadalio.activity.My

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import cn.telvozo.quadalio.MyApplication
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.Chat.StringAppendUtil
import cn.telvozo.quadalio.activity.My.adapter.PrivilegesDetailAdapter
import cn.telvozo.quadalio.activity.My.wallet.PayActivity
import cn.telvozo.quadalio.activity.PrivilegeDescripActivity
import cn.telvozo.quadalio.databinding.ActivityPayDatingBinding
import cn.telvozo.quadalio.util.WebLinkUtils
import cn.telvozo.quadalio.util.WebNavigator

import com.cyrofen.base.apiservice.UserService
import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.entity.event.my.PayResultEvent
import com.cyrofen.base.entity.event.pai.RewardSuccessEvent
import com.cyrofen.base.entity.wallet.PrivilegesPayPriceEntity
import com.cyrofen.base.util.basesetting.BaseSettingUtils
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog
import com.wangjing.utilslibrary.ClickFilter
import com.wangjing.utilslibrary.ScreenUtils
import com.wangjing.utilslibrary.StringUtils
import com.wangjing.utilslibrary.ViewUtils

import callback.ApiCallback

import image.ImageLoader
import image.ImageOptions

import date.DateUtils

import account.UserSession

import service.AppConfig

import app.network.ApiClient

import retrofit2.Call

class PayMakeFriendsActivity : BaseActivity() {

    /**
     * Written only by selectYearTab and selectMeetTab. buyVip reads it to pick the order package,
     * and onEvent reads it to set the refresh flag. It starts at 0, so a user who never taps a tab
     * buys the regular VIP.
     */
    private var tabIndex = 0 //当前VIP页面类型  0表示普通VIP 1表示约会VIP
    /**
     * Stays null until the price request succeeds. onBuyClick and openVipProtocol read it, so a
     * buy tap before the response arrives sees join_status_me as null and shows the not-joined
     * dialog.
     */
    private var priceData: PrivilegesPayPriceEntity.PriceData? = null

    /**
     * 0 means no plan was tapped. buyVip then sends 3. Switching tabs does not reset this value or
     * meetPlanIndex, so an earlier choice is still used after switching back.
     */
    private var vipPlanIndex: Int = 0 //普通套餐类别 1表示包月 2表示包季 3表示包年
    private var meetPlanIndex: Int = 0 //约会套餐类别 1表示单包 5表示链接5人 10表示链接10人
    /**
     * Set only by toggleAgreement and cleared by every changeStyle call. A user must tick it again
     * after each tab switch before buying.
     */
    private var agreementChecked: Boolean = false //是否勾选协议


    /**
     * The first read of binding inflates the layout, runs initExtraViews and sets the content
     * view, in that order. Any code that touches binding therefore triggers inflation, and init's
     * login check runs before any access so a logged-out user never inflates the layout.
     */
    val binding: ActivityPayDatingBinding by lazy {
        // 通过反射调用 inflate 生成布局绑定
        val viewBinding = ActivityPayDatingBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPayDatingBinding
        // Runs before setContentView, while the new binding is not yet returned from the lazy
        // block. Code inside initExtraViews that reads binding would re-enter this initializer.
        initExtraViews()
        setContentView(viewBinding.root)
        viewBinding
    }

    /**
     * Overridden with an empty body, so nothing is applied from here.
     */
    override fun setAppTheme() {

    }

    /**
     * The order matters: the login check comes before bus registration and before the first
     * binding access. A logged-out user is sent to login and the activity finishes without
     * inflating or registering.
     */
    override fun init(savedInstanceState: Bundle?) {
        if (!UserSession.getInstance().isLogin) {
            WebNavigator.startLogin(mContext)
            finish()
            return
        }
        // The registration lets onEvent receive PayResultEvent. onDestroy unregisters from the
        // same bus.
        MyApplication.getBus().register(this)
        // The privileges grid has four columns. Nested scrolling is turned off below so the list
        // scrolls with the page rather than on its own.
        binding.rvPrivileges.layoutManager = GridLayoutManager(mContext, 4)
        binding.rvPrivileges.setHasFixedSize(true)
        val privilegesDetailAdapter = PrivilegesDetailAdapter(this)
        binding.rvPrivileges.adapter = privilegesDetailAdapter
        binding.rvPrivileges.setNestedScrollingEnabled(false)
        // Starts the price request before the click listeners are attached. The request is
        // asynchronous, so the listeners are in place long before onSuc fills priceData.
        getData()
        // Any item opens the same description page, and the clicked item is not passed on.
        privilegesDetailAdapter.onItemClick = { openPrivilegeDescrip() }
        binding.ivAgreementPayDating.setOnClickListener { toggleAgreement(it) }
        binding.ivBackPayDating.setOnClickListener { closeActivity(it) }
        binding.llVipTabPayDating.setOnClickListener { selectYearTab(it) }
        binding.llMeetTabPayDating.setOnClickListener { selectMeetTab(it) }
        binding.llVipMonthPayDating.setOnClickListener { selectYearMonthPlan(it) }
        binding.llVipQuarterPayDating.setOnClickListener { selectYearQuarterPlan(it) }
        binding.llVipYearPayDating.setOnClickListener { selectYearYearPlan(it) }
        binding.llMeetTenPayDating.setOnClickListener { selectMeetTenPlan(it) }
        binding.llMeetFivePayDating.setOnClickListener { selectMeetFivePlan(it) }
        binding.llMeetOnePayDating.setOnClickListener { selectMeetOnePlan(it) }
        // The buy button is the only path to buyVip from this screen.
        binding.ivBuyPayDating.setOnClickListener { onBuyClick(it) }
        binding.tvProtocolPayDating.setOnClickListener { openVipProtocol(it) }
    }

    //跳转特权说明页面
    private fun openPrivilegeDescrip() {
        startActivity(Intent(mContext, PrivilegeDescripActivity::class.java))
    }

    //点击切换协议勾选状态
    private fun toggleAgreement(view: View) {
        // Flips the flag and swaps the icon to match, so the icon always reflects agreementChecked
        // until changeStyle resets both.
        if (agreementChecked) {
            agreementChecked = false
            binding.ivAgreementPayDating.setImageResource(R.mipmap.ic_privacy_nocheck)
        } else {
            agreementChecked = true
            binding.ivAgreementPayDating.setImageResource(R.mipmap.ic_privacy_checked)
        }
    }

    private fun closeActivity(view: View) {
        finish()
    }

    //选择普通Vip页签
    private fun selectYearTab(view: View) {
        // Changes only the tab and page styling. The plan indices keep their values, and the plan
        // cards keep whatever highlight they had.
        tabIndex = 0
        changeStyle(0)
    }

    //选择约会Vip页签
    private fun selectMeetTab(view: View) {
        tabIndex = 1
        changeStyle(1)
    }

    //选择普通包月套餐
    private fun selectYearMonthPlan(view: View) {
        // For the regular tab, changePriceStyle takes its booleans in year, quarter, month order,
        // so a month pick sets the third flag.
        vipPlanIndex = 1
        changePriceStyle(0, false, false, true)
    }

    //选择普通包季套餐
    private fun selectYearQuarterPlan(view: View) {
        // Quarter is the second flag in changePriceStyle's year, quarter, month order.
        vipPlanIndex = 2
        changePriceStyle(0, false, true, false)
    }

    //选择普通包年套餐
    private fun selectYearYearPlan(view: View) {
        // Year is the first flag. The same value 3 is also what buyVip sends when nothing was
        // chosen.
        vipPlanIndex = 3
        changePriceStyle(0, true, false, false)
    }

    //选择约会十人次套餐
    private fun selectMeetTenPlan(view: View) {
        // For the dating tab, the same boolean slots mean ten, five, one, so ten unlocks uses the
        // first flag.
        meetPlanIndex = 10
        changePriceStyle(1, true, false, false)
    }

    //选择约会五人次套餐
    private fun selectMeetFivePlan(view: View) {
        meetPlanIndex = 5
        changePriceStyle(1, false, true, false)
    }

    //选择约会单人次套餐
    private fun selectMeetOnePlan(view: View) {
        meetPlanIndex = 1
        changePriceStyle(1, false, false, true)
    }

    //点击购买按钮
    private fun onBuyClick(view: View) {
        // The whole handler is skipped when ClickFilter.isFastClick returns true, so quick
        // repeated taps do not start several orders.
        if (!ClickFilter.isFastClick()) {
            //判断协议是否勾选
            if (!agreementChecked) {
                Toast.makeText(
                    mContext, "请先勾选会员协议", Toast.LENGTH_SHORT
                ).show()
                return
            }
            //判断用户是否已入驻
            if (priceData?.join_status_me == 1) {
                buyVip()
            } else {
                //用户未入驻显示弹窗
                val mConfirmDialog = Custom2btnDialog(mContext)
                mConfirmDialog.showInfo(
                    resources.getString(R.string.no_enter), resources.getString(R.string.go_perfect), resources.getString(R.string.cancel)
                )
                mConfirmDialog.cancelButton.setOnClickListener { v: View? -> mConfirmDialog.dismiss() }
                mConfirmDialog.confirmButton.setOnClickListener { v: View? ->
                    mConfirmDialog.dismiss()
                    // 企业默认不能编辑用户资料
                    if (BaseSettingUtils.getInstance().getIsEnterprise() == 1) {
                        Toast.makeText(
                            mContext, mContext.resources.getString(R.string.is_enterprise_message), Toast.LENGTH_LONG
                        ).show()
                    } else {
                        val intent = Intent(mContext, EditPersonInfoActivity::class.java)
                        mContext.startActivity(intent)
                    }
                }
            }
        }
    }

    private fun openVipProtocol(view: View) {
        // Nothing opens when the protocol link is empty. Otherwise the link goes to
        // WebLinkUtils.openUrl with false as the third argument.
        if (!StringUtils.isEmpty(priceData?.vip_protocol)) {
            WebLinkUtils.openUrl(mContext, priceData?.vip_protocol, false)
        }
    }


    /*
     * 调用购买接口
     * */
    fun buyVip() {
        // Package selection works like this: the dating tab always maps to 4, and the regular tab
        // maps to the chosen plan or to 3 when nothing was chosen. For example, the regular tab
        // with the quarter plan gives 2, and the dating tab with month previously chosen still
        // gives 4.
        val requestPackage = when {
            tabIndex == 1 -> 4                              //约会VIP
            vipPlanIndex == 0 -> 3                          //未选择时默认为3，包年值
            else -> vipPlanIndex
        }
        // Plan selection works like this: the regular tab always sends 1, and the dating tab sends
        // the chosen bundle or 10 when none was chosen. For example, the regular tab with month
        // gives createVipOrder(1, 1), and the dating tab with nothing picked gives
        // createVipOrder(4, 10).
        val requestPlan = when {
            tabIndex != 1 -> 1
            meetPlanIndex == 0 -> 10                        //未选择时默认为10，十人值
            else -> meetPlanIndex
        }

        // The response data is the order id as an Int, and only the success callback acts on it.
        // Other return codes, failures and the after hook are left empty, so the user gets no
        // message from here when ordering fails.
        ApiClient.getInstance().create(AppConfig::class.java).createVipOrder(requestPackage, requestPlan).enqueue(object : ApiCallback<BaseEntity<Int>>() {
            override fun onSuc(response: BaseEntity<Int>) {
                val orderId = response.getData()

                val intent = Intent(mContext, PayActivity::class.java)
                // PayActivity receives the order id under the key "pay_info" as an Int extra. A
                // null data value would be boxed into the extra as null.
                intent.putExtra("pay_info", orderId)
                mContext.startActivity(intent)
            }

            override fun onOtherRet(response: BaseEntity<Int>, ret: Int) {

            }

            override fun onFail(call: Call<BaseEntity<Int>>, t: Throwable, httpCode: Int) {
            }

            override fun onAfter() {
            }
        })
    }

    /*
     * 根据选择状态改变普通VIP或约会VIP的套餐金额文字颜色
     * @param type 0为普通VIP，1为约会VIP
     * */
    fun changePriceStyle(
        type: Int,
        yearOrTime10Select: Boolean,
        quarterOrTime5Select: Boolean,
        monthOrTimeSelect: Boolean

    ) {

        // type picks which card group to restyle. Any value other than 0 or 1 changes nothing, and
        // only the group for the given type is touched.
        when (type) {
            0 -> {
                // Each card is set independently from its flag. The selected style is 110dp wide
                // with the check background, white title and price text, and a gradient average
                // label; the other style is 94.5dp wide with dark text. Passing exactly one true
                // flag leaves one highlighted card.
                if (yearOrTime10Select) {
                    //选择了年度
                    binding.llVipYearPayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 110f)
                    binding.llVipYearPayDating.background = getDrawable(R.mipmap.bg_yearpay_check)
                    binding.tvVipYearAveragePayDating.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding.tvVipYearTitlePayDating.setTextColor(Color.WHITE)
                    binding.tvVipYearPricePayDating.setTextColor(Color.WHITE)
                    binding.tvVipYearAveragePayDating.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    // Only the width field of the existing layout params is changed. The
                    // background is replaced on the same view right after.
                    binding.llVipYearPayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 94.5f)
                    binding.llVipYearPayDating.background = getDrawable(R.mipmap.bg_yearpay_uncheck)
                    binding.tvVipYearAveragePayDating.setBackground(null)
                    binding.tvVipYearTitlePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvVipYearPricePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvVipYearAveragePayDating.setTextColor(Color.parseColor("#222222"))
                }
                if (quarterOrTime5Select) {
                    //选择了季度
                    binding.llVipQuarterPayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 110f)
                    binding.llVipQuarterPayDating.background = getDrawable(R.mipmap.bg_yearpay_check)
                    binding.tvVipQuarterAveragePayDating.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding.tvVipQuarterTitlePayDating.setTextColor(Color.WHITE)
                    binding.tvVipQuarterPricePayDating.setTextColor(Color.WHITE)
                    binding.tvVipQuarterAveragePayDating.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding.llVipQuarterPayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 94.5f)
                    binding.llVipQuarterPayDating.background = getDrawable(R.mipmap.bg_yearpay_uncheck)
                    binding.tvVipQuarterAveragePayDating.setBackground(null)
                    binding.tvVipQuarterTitlePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvVipQuarterPricePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvVipQuarterAveragePayDating.setTextColor(Color.parseColor("#222222"))
                }
                if (monthOrTimeSelect) {
                    //选择了月度
                    binding.llVipMonthPayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 110f)
                    binding.llVipMonthPayDating.background = getDrawable(R.mipmap.bg_yearpay_check)
                    binding.tvVipMonthAveragePayDating.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding.tvVipMonthTitlePayDating.setTextColor(Color.WHITE)
                    binding.tvVipMonthPricePayDating.setTextColor(Color.WHITE)
                    binding.tvVipMonthAveragePayDating.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding.llVipMonthPayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 94.5f)
                    binding.llVipMonthPayDating.background = getDrawable(R.mipmap.bg_yearpay_uncheck)
                    binding.tvVipMonthAveragePayDating.setBackground(null)
                    binding.tvVipMonthTitlePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvVipMonthPricePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvVipMonthAveragePayDating.setTextColor(Color.parseColor("#222222"))
                }
            }
            1 -> {
                // The dating group uses the timepay backgrounds, and its flags are read as ten,
                // five, one in the same parameter slots.
                if (yearOrTime10Select) {
                    //选择了十人
                    binding.llMeetTenPayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 110f)
                    binding.llMeetTenPayDating.background = getDrawable(R.mipmap.bg_timepay_check)
                    binding.tvMeetTenAveragePayDating.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding.tvMeetTenTitlePayDating.setTextColor(Color.WHITE)
                    binding.tvMeetTenPricePayDating.setTextColor(Color.WHITE)
                    binding.tvMeetTenAveragePayDating.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding.llMeetTenPayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 94.5f)
                    binding.llMeetTenPayDating.background = getDrawable(R.mipmap.bg_timepay_uncheck)
                    binding.tvMeetTenAveragePayDating.setBackground(null)
                    binding.tvMeetTenTitlePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvMeetTenPricePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvMeetTenAveragePayDating.setTextColor(Color.parseColor("#222222"))
                }
                if (quarterOrTime5Select) {
                    //选择了五人
                    binding.llMeetFivePayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 110f)
                    binding.llMeetFivePayDating.background = getDrawable(R.mipmap.bg_timepay_check)
                    binding.tvMeetFiveAveragePayDating.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding.tvMeetFiveTitlePayDating.setTextColor(Color.WHITE)
                    binding.tvMeetFivePricePayDating.setTextColor(Color.WHITE)
                    binding.tvMeetFiveAveragePayDating.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding.llMeetFivePayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 94.5f)
                    binding.llMeetFivePayDating.background = getDrawable(R.mipmap.bg_timepay_uncheck)
                    binding.tvMeetFiveAveragePayDating.setBackground(null)
                    binding.tvMeetFiveTitlePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvMeetFivePricePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvMeetFiveAveragePayDating.setTextColor(Color.parseColor("#222222"))
                }
                if (monthOrTimeSelect) {
                    //选择了单独
                    binding.llMeetOnePayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 110f)
                    binding.llMeetOnePayDating.background = getDrawable(R.mipmap.bg_timepay_check)
                    binding.tvMeetOneAveragePayDating.setBackground(getDrawable(R.drawable.bg_gradient_average))
                    binding.tvMeetOneTitlePayDating.setTextColor(Color.WHITE)
                    binding.tvMeetOnePricePayDating.setTextColor(Color.WHITE)
                    binding.tvMeetOneAveragePayDating.setTextColor(Color.parseColor("#6C4620"))
                } else {
                    binding.llMeetOnePayDating.layoutParams.width = ScreenUtils.dp2px(mContext, 94.5f)
                    binding.llMeetOnePayDating.background = getDrawable(R.mipmap.bg_timepay_uncheck)
                    binding.tvMeetOneAveragePayDating.setBackground(null)
                    binding.tvMeetOneTitlePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvMeetOnePricePayDating.setTextColor(Color.parseColor("#222222"))
                    binding.tvMeetOneAveragePayDating.setTextColor(Color.parseColor("#222222"))
                }
            }
        }

    }

    /*
     * 改变整个页面的文字风格，如普通类/约会类的整个背景，套餐件背景
     * @param index 0为普通VIP，1为约会VIP
     * */
    fun changeStyle(index: Int) {
        // Swaps tab emphasis between the two tabs by icon, color and bold typeface. It also shows
        // one plan row, one content block, and either the validity text or the unlock-count text,
        // and it changes the buy button image.
        when (index) {
            0 -> {
                binding.llVipPayDating.background = getDrawable(R.mipmap.bg_buyvip_meet1)
                binding.ivVipTabPayDating.setImageResource(R.mipmap.icon_vip_meet)
                binding.tvVipTabPayDating.setTextColor(Color.parseColor("#4A043E"))
                binding.tvVipTabPayDating.typeface = Typeface.DEFAULT_BOLD
                binding.ivMeetTabPayDating.setImageResource(R.mipmap.icon_chat_meet_white)
                binding.tvMeetTabPayDating.setTextColor(Color.WHITE)
                binding.tvMeetTabPayDating.typeface = Typeface.DEFAULT
                binding.llVipPlanPayDating.visibility = View.VISIBLE
                binding.llMeetPlanPayDating.visibility = View.GONE
                binding.ivBuyPayDating.setImageResource(R.mipmap.ic_open_yearvip)
                binding.llVipContentPayDating.visibility = View.VISIBLE
                binding.llMeetContentPayDating.visibility = View.GONE
                binding.tvVipValidityPayDating.visibility = View.VISIBLE
                binding.tvCardResiduePayDating.visibility = View.GONE
            }
            1 -> {
                binding.llVipPayDating.background = getDrawable(R.mipmap.bg_buyvip_meet2)
                binding.ivVipTabPayDating.setImageResource(R.mipmap.icon_vip_meet_white)
                binding.tvVipTabPayDating.setTextColor(Color.WHITE)
                binding.tvVipTabPayDating.typeface = Typeface.DEFAULT
                binding.ivMeetTabPayDating.setImageResource(R.mipmap.icon_chat_meet)
                binding.tvMeetTabPayDating.setTextColor(Color.parseColor("#4A043E"))
                binding.tvMeetTabPayDating.typeface = Typeface.DEFAULT_BOLD
                binding.llVipPlanPayDating.visibility = View.GONE
                binding.llMeetPlanPayDating.visibility = View.VISIBLE
                binding.ivBuyPayDating.setImageResource(R.mipmap.ic_open_timevip)
                binding.llVipContentPayDating.visibility = View.GONE
                binding.llMeetContentPayDating.visibility = View.VISIBLE
                binding.tvVipValidityPayDating.visibility = View.GONE
                binding.tvCardResiduePayDating.visibility = View.VISIBLE
            }
        }
        // Every tab switch clears the agreement tick, so consent is given again for the plan type
        // about to be bought.
        agreementChecked = false
        binding.ivAgreementPayDating.setImageResource(R.mipmap.ic_privacy_nocheck)
    }

    fun getData() {
        // The call object may be null, and the safe call then skips the request entirely, leaving
        // priceData null.
        val call = ApiClient.getInstance().create(UserService::class.java).privilegesPrice()
        call?.enqueue(object : ApiCallback<BaseEntity<PrivilegesPayPriceEntity.PriceData>>() {
            override fun onSuc(response: BaseEntity<PrivilegesPayPriceEntity.PriceData>?) {
                // Each success replaces priceData with the new data, and a response without data
                // sets it to null.
                priceData = response?.getData()
                // With style 1, the name and avatar come from the price response and the user info
                // area is shown. Otherwise the area is hidden, llVipPayDating is adjusted by 15dp,
                // and the name and avatar come from UserSession.
                if (BaseSettingUtils.getInstance().getPayDatingStyle() == 1) {
                    binding.llVipPayDating.setBackground(getDrawable(R.mipmap.bg_buyvip_meet1))
                    binding.llUserInfoPayDating.visibility = View.VISIBLE //展示区域
                    binding.tvNamePayDating.text = priceData?.username ?: "" //用户姓名
                    ImageLoader.loadImage(
                        binding.ivAvatarPayDating,
                        priceData?.getAvatar() ?: "",
                        ImageOptions.newBuilder().setPlaceholder(R.mipmap.icon_default_avatar).
                        setError(R.mipmap.icon_default_avatar).build()
                    ) //用户头像
                } else {
                    ViewUtils.adjustLayout(binding.llVipPayDating, -1, ScreenUtils.dp2px(mContext, 15f))
                    binding.llUserInfoPayDating.visibility = View.GONE //隐藏展示区域
                    binding.tvNamePayDating.text = UserSession.getInstance().username //用户姓名
                    ImageLoader.loadImage(
                            binding.ivAvatarPayDating,
                            UserSession.getInstance().faceurl,
                            ImageOptions.newBuilder().setPlaceholder(R.mipmap.icon_default_avatar).
                            setError(R.mipmap.icon_default_avatar).build()
                    ) //用户头像
                }

                // The not-afforded text is used only when data exists and is_meet_vip is 0. A null
                // priceData falls to the else branch and formats time 0.
                if (priceData != null && priceData?.is_meet_vip == 0) {
                    binding.tvVipValidityPayDating.text = getText(R.string.vip_not_afford) //普通VIP有效期
                } else {
                    // The time is multiplied by 1000 before formatting as yyyy-MM-dd, so the field
                    // is treated as seconds. For example, 86400 becomes 86400000 milliseconds.
                    StringAppendUtil.appendAndShow(
                        StringBuilder().append(resources.getString(R.string.current_validity)),
                        DateUtils.formatDate((priceData?.vip_validity_time ?: 0L) * 1000, "yyyy-MM-dd"),
                        binding.tvVipValidityPayDating
                    ) //普通VIP有效期
                }

                // The unlock-count text is hidden after each load, whichever tab is active. A
                // later changeStyle(1) makes it visible again.
                binding.tvCardResiduePayDating.visibility = View.GONE
                // The text is the label, then the count (0 when the unlock card is missing), then
                // the unit. A count of 3 gives label + "3" + unit.
                binding.tvCardResiduePayDating.text =
                    StringBuilder().append(resources.getString(R.string.chat_card_residue)).append(priceData?.unlock_card?.num ?: 0)
                        .append(resources.getString(R.string.ci)).toString() //约会VIP剩余解锁次数

                //设置金额符号文字大小
                try {
                    // A single 12dp span, converted to pixels, is reused for all six price strings
                    // below.
                    val mDiscountTextSmall = AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 12f))
                    //普通VIP包年单价 包季单价 包月单价
                    var stringBuilder = SpannableString("￥" + priceData?.vip_year_price)
                    stringBuilder.setSpan(mDiscountTextSmall, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    binding.tvVipYearPricePayDating.text = stringBuilder
                    stringBuilder = SpannableString("￥" + priceData?.vip_quarter_price)
                    stringBuilder.setSpan(mDiscountTextSmall, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    binding.tvVipQuarterPricePayDating.text = stringBuilder
                    stringBuilder = SpannableString("￥" + priceData?.vip_month_price)
                    stringBuilder.setSpan(mDiscountTextSmall, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    binding.tvVipMonthPricePayDating.text = stringBuilder

                    //普通VIP每日价格(平均值) 针对不同套餐 调取的值不同
                    binding.tvVipMonthAveragePayDating.text =
                        StringBuilder().append(resources.getString(R.string.day_average)).append(priceData?.vip_month_day_price).append(resources.getString(R.string.red_packet_yuan)).toString()
                    binding.tvVipQuarterAveragePayDating.text =
                        StringBuilder().append(resources.getString(R.string.day_average)).append(priceData?.vip_quarter_day_price).append(resources.getString(R.string.red_packet_yuan)).toString()
                    binding.tvVipYearAveragePayDating.text = StringBuilder().append(resources.getString(R.string.day_average)).append(priceData?.vip_year_day_price)
                        .append(resources.getString(R.string.red_packet_yuan)).toString()

                    //约会VIP十人次金额 五人次金额 单人次金额
                    stringBuilder = SpannableString("￥" + priceData?.unlock_card?.ten_unlock_card)
                    stringBuilder.setSpan(mDiscountTextSmall, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    binding.tvMeetTenPricePayDating.text = stringBuilder
                    stringBuilder = SpannableString("￥" + priceData?.unlock_card?.five_unlock_card)
                    stringBuilder.setSpan(mDiscountTextSmall, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    binding.tvMeetFivePricePayDating.text = stringBuilder
                    stringBuilder = SpannableString("￥" + priceData?.unlock_card?.one_unlock_card)
                    stringBuilder.setSpan(mDiscountTextSmall, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    binding.tvMeetOnePricePayDating.text = stringBuilder

                    //约会VIP每人次价格(平均值) 针对不同套餐 调取的值不同
                    binding.tvMeetOneAveragePayDating.text =
                            StringBuilder().append(resources.getString(R.string.day_average)).append(priceData?.unlock_card?.one_unlock_card)
                                    .append(resources.getString(R.string.red_packet_yuan)).toString()
                    binding.tvMeetFiveAveragePayDating.text =
                            StringBuilder().append(resources.getString(R.string.day_average)).append(priceData?.unlock_card?.five_one_price)
                                    .append(resources.getString(R.string.red_packet_yuan)).toString()
                    binding.tvMeetTenAveragePayDating.text =
                            StringBuilder().append(resources.getString(R.string.day_average)).append(priceData?.unlock_card?.ten_one_price)
                                    .append(resources.getString(R.string.red_packet_yuan)).toString()

                } catch (e: Exception) {
                    // 捕获所有的异常
                }

            }

            // A failed request leaves priceData unchanged and the labels as the layout defines
            // them. No message is shown.
            override fun onFail(call: Call<BaseEntity<PrivilegesPayPriceEntity.PriceData>>?, t: Throwable?, httpCode: Int) {

            }

            override fun onOtherRet(response: BaseEntity<PrivilegesPayPriceEntity.PriceData>?, ret: Int) {

            }

            override fun onAfter() {
            }
        })
    }

    /**
     * Unregisters from the bus that init registered on, so events stop reaching this finished
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getBus().unregister(this)
    }

    /**
     * Receives PayResultEvent from the application bus while this activity is registered.
     */
    fun onEvent(event: PayResultEvent) {
        when (event.resultCode) {
            // Only result code 9000 is handled, and any other code leaves the screen open with no
            // action.
            9000 -> {
                val event = RewardSuccessEvent()
                // The flag follows the tab active at the moment the result arrives, which is true
                // for the dating tab and false otherwise.
                if (tabIndex == 1) {//表示刷新约会VIP专用
                    event.setChangliaoka(true)
                } else {
                    event.setChangliaoka(false)
                }
                MyApplication.getBus().post(event)

                // The reward event is posted before finishing, so other listeners can refresh
                // while this screen closes.
                finish()
            }
        }
    }

}
