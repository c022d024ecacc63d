/*
 * Shows the signed-in user's wallet: balance, gold count, encourage coin, an optional rebate panel
 * and a tip bar, and sends taps to other screens or web pages. init binds the views and listeners,
 * checks login, and asks for the global base settings. onBaseSettingReceived then calls getData.
 * getData fills the views and the URL, balance and walletData fields that onClick reads later. The
 * wallet is fetched again on swipe refresh, on a retry tap, on resume while the loading view still
 * shows, on pay-result events from the app bus, and on result 109 from the tip screens.
 */
package cn.telvozo.quadalio.activity.My.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiClient;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.BindPhoneActivity;
import cn.telvozo.quadalio.activity.My.RedPacketListActivity;
import cn.telvozo.quadalio.activity.VerifySetPayPwdActivity;
import cn.telvozo.quadalio.activity.login.OneClickVerifyPhoneActivity;
import cn.telvozo.quadalio.util.WebNavigator;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.BaseSettingDataEntity;
import com.cyrofen.base.entity.event.my.PayResultEvent;
import com.cyrofen.base.entity.wallet.MyWalletDetailEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.basesetting.observer.BaseSettingObserver_MyWalletDetailActivity;
import com.cyrofen.base.util.OneClickVerifyUtils;
import com.cyrofen.base.wedgit.LoadingView;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.SpanUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.ClickFilter;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.LogUtils;

import callback.ApiCallback;

import event.PayResultRefreshEvent;

import retrofit2.Call;

import api.AppConfig;

import account.UserSession;

/**
 * One listener serves every tappable view by switching on its id. The observer interface delivers
 * the base-setting outcome that starts the first wallet load.
 */
public class MyWalletDetailActivity extends BaseActivity implements View.OnClickListener, BaseSettingObserver_MyWalletDetailActivity {
    /**
     * Used as the log tag in the two onEvent handlers.
     */
    public static final String TAG = MyWalletDetailActivity.class.getSimpleName();
    public Toolbar toolbar;
    public RelativeLayout walletLayout;
    public Button withdrawalButton, rechargeButton, purchaseButton;
    public LinearLayout goldCenterLayout, goldMallLayout, tipsLayout;
    public TextView consumptionDetailText, rewardDetailText, assetDetailText, goldCenterText, goldMallText,
            balanceText, goldText, balanceSideText, goldSideText, goldTitleText;
    public TextView tipsText;
    public TextView goldTitleAltText;
    public ConstraintLayout redPacketRecordLayout;
    public LinearLayout bottomLayout;
    public RelativeLayout balanceLayout;
    public RelativeLayout goldLayout;
    public TextView titleText;
    public SwipeRefreshLayout refreshLayout;

    public RelativeLayout encourageGoldLayout;
    public TextView encourageGoldText;
    public Button withdrawButton;
    public ImageView encourageQuestionIcon;
    /**
     * Server-supplied target for the consumption-detail link; it stays null until a load succeeds.
     */
    public String consumptionDetailUrl;
    /**
     * Filled by getData and opened through openUrl by the gold-center, gold-mall and
     * encourage-withdraw taps.
     */
    public String goldUrl, encourageTransferUrl, storeUrl;
    /**
     * Set only when the server reports open_tbk as 1, so it keeps the value from the last load
     * that had the rebate panel on.
     */
    public String tbkUrl;
    /**
     * Created on the first showTips call and reused for every later tip highlight.
     */
    public ForegroundColorSpan tipsColorSpan;
    public String encourageDesc;
    /**
     * Raw balance string from the last successful load; the withdrawal screen receives it as the
     * "withdrawal_number" extra.
     */
    public String balance;
    public int tipsType;
    /**
     * Read by the asset-detail taps for the gold name. Those views get their listener only after
     * this is assigned in onSuc.
     */
    public MyWalletDetailEntity.MyWalletDetailData walletData;
    /**
     * Not assigned anywhere in this class; base settings are read through BaseSettingUtils
     * instead.
     */
    public BaseSettingDataEntity baseSettingData;
    public String unusedText;
    public String unusedLabel;
    public String unusedHint;
    public ConstraintLayout rebateLayout;
    public TextView rebateText, rebateDescText;
    /**
     * True only when the screen was opened by an ACTION_VIEW intent and started as the root of its
     * task. Back then goes through finishAndGoToMain.
     */
    public boolean isTaskRootFromView = false;


    @Override
    public boolean isSecureScreen() {
        return true;
    }

    /**
     * The View parameter gives this the click-handler signature. It routes through onBackPressed
     * so the task-root rule applies here too.
     */
    public void finish(View v) {
        this.onBackPressed();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet_detail);
        setSlideBack();
        // Registers before any request so pay-result events reach onEvent; onDestroy unregisters.
        MyApplication.getBus().register(this);
        // Must run before anything else touches the view fields, which stay null until
        // findViewById fills them.
        bindViews();
        // Removes the toolbar's default start and end insets so its content sits flush with the
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        initView();
        bindClickListeners();
        // The login check only runs when BaseActivity has supplied a loading view. An anonymous
        // user is sent to LoginActivity, and the return skips the base-setting request.
        if (mLoadingView != null) {
            mLoadingView.showLoading(false);
            if (!UserSession.getInstance().isLogin()) {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                return;
            }
        }
        // Checked once at creation; a later intent does not change the back behaviour.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            isTaskRootFromView = isTaskRoot();
        }

        // The answer comes back asynchronously in onBaseSettingReceived, which triggers the first
        // getData.
        BaseSettingUtils.getInstance().requestBaseSetting(this);
    }

    /**
     * The wallet amount texts and the asset-detail link are not wired here; onSuc attaches them
     * once walletData exists.
     */
    private void bindClickListeners() {
        withdrawalButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        goldCenterLayout.setOnClickListener(this);
        goldMallLayout.setOnClickListener(this);
        consumptionDetailText.setOnClickListener(this);
        rewardDetailText.setOnClickListener(this);
        redPacketRecordLayout.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        encourageQuestionIcon.setOnClickListener(this);
        rebateLayout.setOnClickListener(this);
    }

    /**
     * Looks up every field from activity_my_wallet_detail; any id missing from that layout leaves
     * its field null.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.tool_bar);
        refreshLayout = findViewById(R.id.swiperefreshlayout);
        withdrawalButton = findViewById(R.id.btn_withdrawal);
        rechargeButton = findViewById(R.id.btn_recharge);
        purchaseButton = findViewById(R.id.btn_purchase);
        goldCenterLayout = findViewById(R.id.ll_gold_center);
        goldMallLayout = findViewById(R.id.ll_gold_mall);
        tipsLayout = findViewById(R.id.ll_tips);
        balanceLayout = findViewById(R.id.rl_balance);
        goldLayout = findViewById(R.id.rl_gold);
        walletLayout = findViewById(R.id.rl_wallet);
        consumptionDetailText = findViewById(R.id.tv_consumption_detail);
        rewardDetailText = findViewById(R.id.tv_reward_detail);
        assetDetailText = findViewById(R.id.tv_asset_detail);
        goldCenterText = findViewById(R.id.tv_gold_center);
        goldMallText = findViewById(R.id.tv_gold_mall);
        balanceText = findViewById(R.id.tv_balance);
        goldText = findViewById(R.id.tv_gold);
        balanceSideText = findViewById(R.id.tv_balance1);
        goldSideText = findViewById(R.id.tv_gold1);
        tipsText = findViewById(R.id.tv_tips);
        goldTitleText = findViewById(R.id.tv_gold_title);
        goldTitleAltText = findViewById(R.id.tv_gold_title1);
        redPacketRecordLayout = findViewById(R.id.cl_red_packet_record);
        bottomLayout = findViewById(R.id.ll_bottom);
        titleText = findViewById(R.id.tv_title);
        // 激励金相关
        encourageGoldLayout = findViewById(R.id.rl_jingli_gold);
        encourageGoldText = findViewById(R.id.tv_jiangli_gold);
        withdrawButton = findViewById(R.id.btn_tixian);
        encourageQuestionIcon = findViewById(R.id.tv_jiangli_question);
        rebateLayout = findViewById(R.id.cl_rebate);
        rebateText = findViewById(R.id.tv_rebate);
        rebateDescText = findViewById(R.id.des_rebate);

    }


    private void initView() {
        // Each pull gives the spinner the four colours, and onRefresh starts getData; onAfter
        // stops the spinner.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();
            }
        });

        // Default labels are built from the configured gold name plus a suffix. A non-empty
        // gold_store_name from the server later replaces the mall label.
        goldMallText.setText(BaseSettingUtils.getInstance().getGoldName().concat("商城"));
        goldCenterText.setText(BaseSettingUtils.getInstance().getGoldName().concat("中心"));

        // 设置钱包余额的宽
        balanceSideText.setWidth((int) (ScreenUtils.getScreenWidth(mContext) / 2.7f));

        setUniversalTitle(titleText);
    }

    /**
     * Enqueues the wallet-detail request asynchronously; the result arrives in one of the
     * callbacks below. Every success with data rewrites the texts and fields from scratch.
     */
    private void getData() {
        app.network.ApiClient.getInstance().createService(AppConfig.class).getWalletDetail().enqueue(new ApiCallback<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>>() {

            @Override
            public void onSuc(BaseEntity<MyWalletDetailEntity.MyWalletDetailData> data) {

                // Loading is dismissed even when the body has no data, in which case the screen
                // keeps its previous contents.
                if (mLoadingView != null) {
                    mLoadingView.dismissLoadingView();
                }

                if (data.getData() != null) {
                    MyWalletDetailEntity.MyWalletDetailData mWalletDetailData = data.getData();
                    // Stored before any amount view gets its click listener, so asset-detail taps
                    // always find it set.
                    walletData = data.getData();
                    encourageDesc = mWalletDetailData.getEncourage_desc();
                    SpanUtils encourageSpan = new SpanUtils().append(mWalletDetailData.getEncourage_coin())
                            .append("元");
                    // The same size and flag are set on each amount span before create() builds it, so
                    // the number and its unit render together.
                    encourageSpan.fontSize = 12;
                    encourageSpan.fontSizeIsDp = true;
                    encourageGoldText.setText(encourageSpan.create());

                    // An empty tip hides the bar. A non-empty tip is drawn by showTips, which does
                    // not itself make the bar visible again.
                    if (TextUtils.isEmpty(mWalletDetailData.getTips())) {
                        tipsLayout.setVisibility(View.GONE);
                    } else {
                        showTips(mWalletDetailData);
                    }

                    // 如果后台有传值商城名称则显示，否则取默认文本
                    if (!TextUtils.isEmpty(mWalletDetailData.getGold_store_name())) {
                        goldMallText.setText(mWalletDetailData.getGold_store_name());
                    }

                    goldUrl = mWalletDetailData.getGold_url();
                    storeUrl = mWalletDetailData.getStore_url();
                    encourageTransferUrl = mWalletDetailData.getEncourage_transfer_url();
                    // 显示钱包余额
                    walletLayout.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.VISIBLE);
                    goldLayout.setVisibility(View.VISIBLE);
                    // 设置金币
                    String goldTitle = mWalletDetailData.getGold_name();
                    goldTitleText.setText(goldTitle);

                    // 设置余额
                    SpanUtils balanceSpan = new SpanUtils()
                            .append(mWalletDetailData.getBalance())
                            .append("元");
                    balanceSpan.fontSize = 12;
                    balanceSpan.fontSizeIsDp = true;
                    SpannableStringBuilder balanceBuilder = balanceSpan.create();
                    balanceText.setText(balanceBuilder);

                    // 设置货币
                    SpanUtils goldSpan = new SpanUtils()
                            .append(mWalletDetailData.getGold())
                            .append("个");
                    goldSpan.fontSize = 12;
                    goldSpan.fontSizeIsDp = true;
                    SpannableStringBuilder goldBuilder = goldSpan.create();
                    goldText.setText(goldBuilder);
                    // Kept as the server sent it; no parsing or formatting is applied before it is
                    // handed to the withdrawal screen.
                    balance = mWalletDetailData.getBalance();
                    // Each flag at 0 hides its button. Nothing in this class shows these buttons
                    // again, so a later load with the flag at 1 leaves them hidden.
                    if (mWalletDetailData.getBuy_gold() == 0) {
                        purchaseButton.setVisibility(View.GONE);
                    }
                    if (mWalletDetailData.getCash() == 0) {
                        withdrawalButton.setVisibility(View.GONE);
                    }
                    if (mWalletDetailData.getCharge() == 0) {
                        rechargeButton.setVisibility(View.GONE);
                    }

                    // The encourage withdraw button follows the transfer URL: visible when one is
                    // supplied, hidden otherwise.
                    if (StringUtils.isEmpty(mWalletDetailData.getEncourage_transfer_url())) {
                        withdrawButton.setVisibility(View.GONE);
                    } else {
                        withdrawButton.setVisibility(View.VISIBLE);
                    }

                    // These are wired here rather than in bindClickListeners because their onClick
                    // branches dereference walletData.
                    balanceText.setOnClickListener(MyWalletDetailActivity.this);
                    assetDetailText.setOnClickListener(MyWalletDetailActivity.this);
                    goldText.setOnClickListener(MyWalletDetailActivity.this);
                    encourageGoldText.setOnClickListener(MyWalletDetailActivity.this);
                    // Any value other than 1 hides the store entry row.
                    if (mWalletDetailData.getShow_store_entry() == 1) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }

                    consumptionDetailUrl = mWalletDetailData.getRecord();
                    // The rebate panel is only ever turned on here. With open_tbk off it keeps
                    // whatever visibility it had, and tbkUrl keeps its earlier value.
                    if (1 == mWalletDetailData.getOpen_tbk()) {
                        rebateLayout.setVisibility(View.VISIBLE);
                        // The label is the rebate name plus a suffix, and the description holds
                        // today's estimated profit, e.g. a profit of "3.50" reads "今日预估收益：3.50元".
                        rebateText.setText(mWalletDetailData.getTbk_name() + "收益");
                        rebateDescText.setText("今日预估收益：" + mWalletDetailData.getTbk_today_profit() + "元");
                        tbkUrl = mWalletDetailData.getTbk_url();
                    }
                }

            }

            @Override
            public void onFail(Call<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>> call, Throwable error, int id) {
                if (mLoadingView != null) {
                    mLoadingView.showFailed(id);

                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MyWalletDetailEntity.MyWalletDetailData> data, int id) {
                if (mLoadingView != null) {
                    mLoadingView.showFailed(data.getRet());
                    // 设置重新加载监听
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onAfter() {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Opens the page through WebNavigator; an empty URL gives a short toast instead. The
     * gold-center and gold-mall callers prepend "" to their URLs before passing them.
     */
    public final void openUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            WebNavigator.open(mContext, url, null);
        } else {
            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 场景提示展示
     */
    public final void showTips(final MyWalletDetailEntity.MyWalletDetailData data) {
        // tips_type decides both the highlighted phrase and what a tap on the bar opens.
        if (tipsColorSpan == null) {
            tipsColorSpan = new ForegroundColorSpan(Color.parseColor("#3d8ec1"));
        }

        tipsType = data.getTips_type();
        String tipsString = data.getTips();
        SpannableString tipsSpannableString = new SpannableString(tipsString);
        int spanIndex;
        switch (data.getTips_type()) {
            case 1:
                // The highlight covers the last occurrence. For "请先绑定手机号" lastIndexOf gives 2, so
                // characters 2 to 7 are coloured.
                String bindPhoneTips = "绑定手机号";
                // lastIndexOf returns -1 when the phrase is absent; the text is then shown
                // without a highlight.
                spanIndex = tipsString.lastIndexOf(bindPhoneTips);
                // 只高亮显示绑定手机号几个字
                if (spanIndex >= 0) {
                    tipsSpannableString.setSpan(tipsColorSpan, spanIndex, spanIndex + bindPhoneTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;

            case 2:
                String setPayPwdTips = "去设置";
                // Same rule as type 1: if the phrase is absent the text is shown without a
                // highlight.
                spanIndex = data.getTips().lastIndexOf(setPayPwdTips);
                // 只高亮显示去设置几个字
                if (spanIndex >= 0) {
                    tipsSpannableString.setSpan(tipsColorSpan, spanIndex, spanIndex + setPayPwdTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;

            // Type 3 shows the text unstyled and its tap does nothing.
            case 3:
                break;

            // An unknown type still shows the text, adds a toast naming the type, and shows the
            // toast again on each tap.
            default:
                Toast.makeText(mContext, "提示语类型错误" + data.getTips_type(), Toast.LENGTH_SHORT).show();
                break;
        }
        tipsText.setText(tipsSpannableString);
        // 点击的时候再判断提示语类型
        tipsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The type is read from the captured data object at tap time, so it matches the
                // tip that was drawn.
                switch (data.getTips_type()) {

                    case 1:
                        // 绑定手机号
                        if (OneClickVerifyUtils.canOneClickVerify(mContext)) {
                            Intent intent = new Intent(mContext, OneClickVerifyPhoneActivity.class);
                            intent.putExtra("comeType", "bind_newphone");
                            // All tip targets use request code 100, which onActivityResult relies
                            // on to handle result codes 108 and 109.
                            startActivityForResult(intent, 100);
                        } else {
                            // Without one-click verification the plain bind-phone screen is used;
                            // otherwise OneClickVerifyPhoneActivity gets a comeType extra naming
                            // the flow.
                            startActivityForResult(new Intent(mContext, BindPhoneActivity.class), 100);
                        }
                        break;

                    case 2:
                        // 设置支付密码
                        if (OneClickVerifyUtils.canOneClickVerify(mContext)) {
                            Intent intent = new Intent(mContext, OneClickVerifyPhoneActivity.class);
                            intent.putExtra("comeType", "verify_phone_setpaypwd");
                            startActivityForResult(intent, 100);
                        } else {
                            startActivityForResult(new Intent(mContext, VerifySetPayPwdActivity.class), 100);
                        }
                        break;

                    case 3:
                        break;

                    default:
                        Toast.makeText(mContext, "提示语类型错误" + data.getTips_type(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Buttons and the gold entries pass through ClickFilter.isFastClick first, so a rapid
        // second tap is dropped and does not open a second screen.
        switch (v.getId()) {
            case R.id.btn_withdrawal:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                intent = new Intent(this, MyWalletWithdrawalActivity.class);
                // The balance from the last load is passed along; it is null if no load has
                // succeeded yet.
                intent.putExtra("withdrawal_number", balance);
                startActivity(intent);
                break;
            case R.id.btn_recharge:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, MyWalletRechargeActivity.class));
                break;
            case R.id.btn_purchase:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, MyWalletPurchaseActivity.class));
                break;
            case R.id.ll_gold_center:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // Empty-string concatenation turns a null URL into text before openUrl tests it.
                openUrl("" + goldUrl);
                break;
            case R.id.ll_gold_mall:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                openUrl("" + storeUrl);
                break;

            case R.id.tv_balance:
            case R.id.tv_balance1:
                // The asset-detail screen receives 0 for balance taps, 2 for gold taps and 1 for
                // encourage-coin taps, along with the gold name from walletData.
                MyAssetDetailActivity.navToActivity(this, 0, walletData.getGold_name());
                break;

            case R.id.tv_gold:
            case R.id.tv_gold1:
                MyAssetDetailActivity.navToActivity(this, 2, walletData.getGold_name());
                break;

            case R.id.tv_jiangli_gold:
                MyAssetDetailActivity.navToActivity(this, 1, walletData.getGold_name());
                break;

            case R.id.tv_consumption_detail:
                openUrl(consumptionDetailUrl);
                break;

            case R.id.btn_tixian:
                if (ClickFilter.isFastClick()) {
                    return;
                }
                openUrl(encourageTransferUrl);
                break;

            case R.id.tv_reward_detail:
                startActivity(new Intent(this, MyRewardDetailActivity.class));
                break;
            case R.id.tv_asset_detail:
                // Like the amounts above, this view is wired only once the first load has set walletData.
                MyAssetDetailActivity.navToActivity(this, 0, walletData.getGold_name());
                break;
            case R.id.cl_red_packet_record:
                startActivity(new Intent(mContext, RedPacketListActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_jiangli_question:
                // The explanation dialog only appears when the server supplied encourage_desc. Its
                // text is left-aligned, and the single confirm button closes it.
                if (!StringUtils.isEmpty(encourageDesc)) {
                    final Custom2btnDialog dialog = new Custom2btnDialog(mContext);
                    dialog.contentText.setGravity(Gravity.LEFT);
                    dialog.showInfo(encourageDesc, "确定");
                    dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.cl_rebate:
                // tbkUrl is only set when the rebate panel was enabled, which is also the only
                // case in which this layout becomes visible through getData.
                openUrl(tbkUrl);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The tips' screens (request code 100) answer 108 to hide the tip bar and 109 to reload the wallet.
        switch (requestCode == 100 ? resultCode : 0) {
            case 108:
                tipsLayout.setVisibility(View.GONE);
                break;

            case 109:
                getData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only while the loading view is still up, so an already loaded wallet is not
        // refetched on every return to the screen.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            if (UserSession.getInstance().isLogin()) {
                mLoadingView.showLoading(false);
                // With cached settings it refreshes the gold labels and loads at once. Otherwise
                // it asks for settings and waits for onBaseSettingReceived.
                if (BaseSettingUtils.getInstance().hasBaseSetting()) {
                    goldMallText.setText(BaseSettingUtils.getInstance().getGoldName().concat("商城"));
                    goldCenterText.setText(BaseSettingUtils.getInstance().getGoldName().concat("中心"));
                    getData();
                } else {
                    BaseSettingUtils.getInstance().requestBaseSetting(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init. This runs even when init returned early for an
        // anonymous user, since registration happened before that check.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Delivered through the app bus after a payment completes; the wallet is reloaded to show new
     * amounts.
     */
    public void onEvent(PayResultEvent event) {
        LogUtils.e(TAG, "onEvent---PayResultEvent");
        getData();
    }

    public void onEvent(PayResultRefreshEvent event) {
        LogUtils.e(TAG, "onEvent---PayResultRefreshEvent");
        getData();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        // A screen opened from a link as task root has nothing beneath it, so it goes through
        // finishAndGoToMain instead of a plain finish.
        if (isTaskRootFromView) {
            finishAndGoToMain();
        } else {
            finish();
        }
    }

    @Override
    public void onBaseSettingReceived(boolean gotBaseSetting) {
        LogUtils.e("onBaseSettingReceived", "收到onBaseSettingSucceed ==" + gotBaseSetting);
        // On success the wallet loads only for a logged-in user; otherwise nothing else happens
        // here.
        if (gotBaseSetting) {
            if (UserSession.getInstance().isLogin()) {
                getData();
            }
        } else {
            if (mLoadingView != null) {

                // 请求全局配制失败
                mLoadingView.showFailed(9998);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseSettingUtils.getInstance().requestBaseSetting(MyWalletDetailActivity.this);
                    }
                });
            }

        }

    }


}
