/*
 * Builds a debug screen of label/value rows for one of four categories, chosen by the "type"
 * intent extra. init reads the extra and, for categories 1 to 3, fills the shared list
 * synchronously before handing it to the adapter. Category 4 goes through a permission request
 * instead. There, either the location callback or the no-permission path appends rows to the same
 * list and calls setData again. The lazy binding inflates the layout and sets it as the content
 * view on first access, so init touches it before any other view work.
 */
package cn.telvozo.quadalio.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telvozo.quadalio.MyApplication
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.adapter.DebugDetailInfoAdapter
import cn.telvozo.quadalio.databinding.ActivityDebuginfoDetailBinding
import cn.telvozo.quadalio.entity.DebugBean
import cn.telvozo.quadalio.util.PermissionUtils2
import cn.telvozo.quadalio.util.WebLinkUtils
import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.entity.LocationResultEntity
import com.cyrofen.base.map.LocationListener
import com.cyrofen.base.util.DeviceUtils
import com.cyrofen.base.util.UmengUtils
import com.wangjing.utilslibrary.NotificationUtils
import com.wangjing.utilslibrary.ResourceUtils
import com.wangjing.utilslibrary.ScreenUtils
import device.DeviceIdUtils
import host.HostUtils
import location.LocationManager
import kotlin.properties.Delegates

/**不需要主题
 */
class DebugDetailInfoActivity : BaseActivity() {
    /**
     * Backed by Delegates.notNull, so reading it before init assigns it throws
     * IllegalStateException.
     */
    var type by Delegates.notNull<Int>()//1用户基本信息，2设备信息，3友盟推送信息，4百度定位信息
    var infoAdapter: DebugDetailInfoAdapter? = null
    /**
     * One list is shared by init and the asynchronous permission and location callbacks; each path
     * appends to it and passes the same instance to the adapter again.
     */
    var list = mutableListOf<DebugBean>()

    /**
     * First access inflates the layout, runs initExtraViews and then setContentView, so the layout
     * is only attached once something reads binding; in init that happens on the toolbar line.
     */
    val binding by lazy {
        ActivityDebuginfoDetailBinding.inflate(layoutInflater).also {
            initExtraViews()
            setContentView(it.root)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        setSlideBack()
        binding.toolbar.setContentInsetsAbsolute(0, 0)
        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        infoAdapter = DebugDetailInfoAdapter(this)
        binding.recyclerView.adapter = infoAdapter
        // A missing extra falls back to 1, and any value outside 1 to 4 matches no branch, which
        // leaves the title unset and the list empty.
        type = intent.getIntExtra("type", 1)
        //1用户基本信息，2设备信息，3友盟推送信息，4百度定位信息
        when (type) {
            1 -> {
                binding.tvTitle.text = "基础信息"
                list.add(DebugBean("内部版本号:", ResourceUtils.getString(R.string.inner_version)))
                list.add(DebugBean("外部版本号:", ResourceUtils.getString(R.string.versionName)))
                list.add(DebugBean("渠道号:", WebLinkUtils.getChannel()))
                list.add(DebugBean("当前host地址:", HostUtils.getHost()))
                list.add(DebugBean("当前聊天服务:", "千信"))
                val cloudConentOpen = resources.getInteger(R.integer.cloud_content_open)
                // Any integer other than 0, 1 or 2, for example 3 or -1, falls to the else branch
                // and shows All.
                val openType = when (cloudConentOpen) {
                    0 -> "无"
                    1 -> "云小说"
                    2 -> "云视频-云内容"
                    else -> "All"
                }
                list.add(DebugBean("当前穿山甲集成:", openType))
            }
            2 -> {
                binding.tvTitle.text = "设备信息"
                list.add(DebugBean("安卓版本:", Build.VERSION.SDK_INT.toString()))
                list.add(DebugBean("操作系统:", DeviceUtils.getOsName()))
                list.add(DebugBean("手机厂商名称:", DeviceUtils.getManufacturer()))
                list.add(DebugBean("是否支持64位：", ScreenUtils.is64Bit().toString()))
                list.add(DebugBean("设备号：", DeviceIdUtils.getDeviceId()))
                list.add(DebugBean("UMID：", UmengUtils.getUmid()))
            }
            3 -> {
                binding.tvTitle.text = "友盟信息"
                list.add(DebugBean("友盟的DeviceToken:", UmengUtils.deviceToken, true))
                // This second row has a blank label and value and carries the token only as the
                // fourth argument.
                list.add(DebugBean("", "", false, UmengUtils.deviceToken))
                // Push counts as enabled only when the application's push status flag and the
                // system notification permission are both true.
                val isPushEnable: Boolean = MyApplication.pushStatus && NotificationUtils.isNotificationEnabled(mContext)
                var pushErrStr: String = MyApplication.pushErrStr
                // Worked case: with pushStatus true but notifications off, isPushEnable is false,
                // so the final text is the closed marker, then this permission prefix, then the
                // stored error; with notifications on and pushStatus false, only the stored error
                // follows the marker.
                if (!NotificationUtils.isNotificationEnabled(mContext)) {
                    pushErrStr = "手机系统通知权限未开启  " + MyApplication.pushErrStr
                }
                pushErrStr = if (isPushEnable) "开启" else "关闭 ==>" + pushErrStr
                list.add(DebugBean("设备推送开启状态:", pushErrStr))
                // A non-empty vendor token yields three rows (support, token, and a token-carrying
                // row); otherwise a single row shows the stored error, and the "" + concatenation
                // turns a null error into the text null.
                if (!TextUtils.isEmpty(MyApplication.thirdPushToken)) {
                    list.add(DebugBean("设备对厂商推送的支持情况:", "支持"))
                    list.add(DebugBean("厂商推送平台的token:", MyApplication.thirdPushToken, true))
                    list.add(DebugBean("", "", false, MyApplication.thirdPushToken))
                } else {
                    list.add(DebugBean("设备对厂商推送的支持情况:", "" + MyApplication.thirdPushTokenErr))
                }
            }
            4 -> {
                // Rows for this category arrive later, so the setData call below first shows an
                // empty list.
                checkLocationPermission()
            }
        }
        infoAdapter?.setData(list)

    }

    /**
     * 检测定位权限
     */
    fun checkLocationPermission() {
        // The callback goes to requestBaiduLocation when permission is held and to
        // showNoLocationPermission otherwise.
        PermissionUtils2.requestLocationPermission(this, "", object : PermissionUtils2.PermissionCallback {
            override fun hasPermission() {
                requestBaiduLocation()
            }

            override fun noPermission() {
                showNoLocationPermission()
            }
        })
    }

    /**
     * 定位处理
     */
    fun requestBaiduLocation() {
        binding.tvTitle.text = "百度定位"
        // On success two rows are appended and the adapter is reset; a null result entity turns
        // each field into the text null through string concatenation. locationError is empty, so
        // on failure the list stays empty under the new title.
        LocationManager.getInstance().getLocation(mContext, object : LocationListener {
            override fun locationSuccess(resultEntity: LocationResultEntity?) {
                if (list != null) {
                    list.add(DebugBean("经纬度:", "经度Longitude=>" + resultEntity?.longitude + "\n纬度Latitude=>" + resultEntity?.latitude, true))
                    list.add(DebugBean("地址Address", "" + resultEntity?.address, true))
                }
                infoAdapter?.setData(list)

            }

            override fun locationError(errorMessage: String?) {}
        }, true)
    }

    /**
     * 没有定位权限时候的处理
     */
    fun showNoLocationPermission() {
        binding.tvTitle.text = "百度定位"
        // This single row with an empty value is the whole content shown for category 4.
        list.add(DebugBean("没有定位权限，请先打开定位权限~~", ""))
        infoAdapter?.setData(list)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setAppTheme() {}

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    fun viewClick(view: View?) {
        when (view?.id) {
            R.id.rl_finish_debuginfo_detail -> {
                finish()
            }
        }
    }
}
