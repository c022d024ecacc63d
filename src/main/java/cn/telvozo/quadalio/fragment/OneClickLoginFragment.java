/*
 * The fragment builds the carrier SDK helper in initView and reacts only to its token callbacks. A
 * token closes the SDK's page; a failure is queued on the root view, then parsed, logged with the
 * SDK's version and carrier name, and shown in the status line. Two buttons leave the screen: one
 * opens SMS login and finishes the host activity, the other acts as back.
 */
package cn.telvozo.quadalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.BaseFragment;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.login.LoginSmsActivity;
import cn.telvozo.quadalio.util.OneClickLoginHelper;

/**
 * Carrier one-click login: the carrier SDK confirms the SIM's number and hands out a login token.
 * When it cannot (no carrier network, no SIM), the failure is logged and shown, and the user logs
 * in with an SMS code instead.
 */
public class OneClickLoginFragment extends BaseFragment {

    /**
     * Assigned from createVerifyHelper's return value, but the callbacks read it too, so it can
     * still be null when one of them runs.
     */
    public UMVerifyHelper verifyHelper;
    private TextView statusView;

    /**
     * The args are attached unchanged; nothing in this class reads them.
     */
    public static OneClickLoginFragment newInstance(Bundle args) {
        OneClickLoginFragment fragment = new OneClickLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_one_click_login;
    }

    @Override
    public void initView() {
        // Kept so showFailure can write the SDK's message into it.
        statusView = mRootView.findViewById(R.id.tv_one_click_status);
        mRootView.findViewById(R.id.tv_one_click_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting SMS login also ends the host activity, so back does not return to this
                // screen.
                startActivity(new Intent(mContext, LoginSmsActivity.class));
                // getActivity() is null once the fragment is detached, and the finish is then
                // skipped.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mRootView.findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Goes through the activity's back handling, so the press is treated like the
                    // system back key.
                    getActivity().onBackPressed();
                }
            }
        });
        // Created in initView, so mRootView and statusView already exist before any callback can
        // touch them.
        verifyHelper = OneClickLoginHelper.createVerifyHelper(mContext, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String json) {
                // A token would go to the server's one-click login; the SDK's page closes first.
                if (verifyHelper != null) {
                    verifyHelper.quitLoginPage();
                }
            }

            @Override
            public void onTokenFailed(final String json) {
                // The SDK may answer while createVerifyHelper still runs, so this waits a turn.
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // View.post runs this on the view's UI thread, so setting the text is
                        // allowed whatever thread the SDK called from.
                        showFailure(json);
                    }
                });
            }
        }, new UMPreLoginResultListener() {
            // Preparing the page only makes it open faster; nothing waits on it.
            @Override
            public void onTokenSuccess(String vendor) {
            }

            @Override
            public void onTokenFailed(String vendor, String json) {
            }
        }, new UMAuthUIControlClickListener() {
            // Taps on the SDK's own page need no answer here.
            @Override
            public void onClick(String code, Context context, String json) {
            }
        });
    }

    private void showFailure(String json) {
        // The fragment can be detached between the post and its run; the failure is then dropped
        // without being logged or shown.
        if (!isAdded()) {
            return;
        }
        // fastjson's getString returns null for a missing key, and setText with a null msg leaves
        // the status line empty.
        JSONObject result = JSON.parseObject(json);
        String code = result.getString("code");
        String msg = result.getString("msg");
        // Version and carrier are read from the helper at the moment of failure, so the log
        // records what the SDK reports then.
        OneClickLoginHelper.logLoginResult(mContext, verifyHelper.getVersion(), verifyHelper.getCurrentCarrierName(), code, msg);
        statusView.setText(msg);
    }
}
