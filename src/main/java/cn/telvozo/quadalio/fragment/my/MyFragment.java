/*
 * Builds the tab's rows once, from the my_rows string array, pairing each entry by index with a
 * screen in rowIntent. The header is refreshed on every resume and every change of hidden state.
 * The header and the rows read the user from UserSession when shown or tapped, not once at
 * creation, so a change of account appears on the next refresh.
 */
package cn.telvozo.quadalio.fragment.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrofen.base.BaseFragment;
import com.cyrofen.base.util.AvatarImageLoader;

import account.UserSession;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.AuthApplyListActivity;
import cn.telvozo.quadalio.activity.My.EditPersonInfoActivity;
import cn.telvozo.quadalio.activity.My.MyCollectionActivity;
import cn.telvozo.quadalio.activity.My.MyDraftActivity;
import cn.telvozo.quadalio.activity.My.PersonDetailActivity;
import cn.telvozo.quadalio.activity.My.PersonHomeActivity;
import cn.telvozo.quadalio.activity.My.PopularityListActivity;
import cn.telvozo.quadalio.activity.My.RedPacketListActivity;
import cn.telvozo.quadalio.activity.My.wallet.MyWalletDetailActivity;
import cn.telvozo.quadalio.activity.coupon.MyCouponActivity;
import cn.telvozo.quadalio.activity.Setting.ContentInteractionActivity;
import cn.telvozo.quadalio.activity.Setting.DarkThemeActivity;
import cn.telvozo.quadalio.activity.Setting.ExplainActivity;
import cn.telvozo.quadalio.activity.Setting.SettingAccountActivity;
import cn.telvozo.quadalio.activity.Setting.SettingOlderModeActivity;
import cn.telvozo.quadalio.activity.Setting.SettingVideoActivity;
import cn.telvozo.quadalio.activity.Setting.SocialRelationActivity;

/**
 * The main screen's 我的 tab. Signed in: the user's header (avatar and name; a tap opens the user's
 * home page) and a row (my_rows) for each of the user's own screens and each settings screen. Signed
 * out it shows nothing: the main screen's login bar is the way in.
 */
public class MyFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        // Here the uid is passed as a String, while the popularity screen in rowIntent receives it
        // unconverted.
        mRootView.findViewById(R.id.ll_my_header).setOnClickListener(v -> startActivity(new Intent(mContext, PersonHomeActivity.class)
                .putExtra("uid", String.valueOf(UserSession.getInstance().getUid()))));
        LinearLayout rows = mRootView.findViewById(R.id.ll_my_rows);
        String[] names = getResources().getStringArray(R.array.my_rows);
        for (int i = 0; i < names.length; i++) {
            // Copied into a final local so each lambda keeps its own row index.
            final int row = i;
            TextView name = (TextView) getLayoutInflater().inflate(R.layout.item_my_row, rows, false);
            name.setText(names[i]);
            // The intent is built at tap time, so it uses whoever is signed in then.
            name.setOnClickListener(v -> startActivity(rowIntent(row)));
            rows.addView(name);
        }
    }

    /** The screen of row my_rows[row], for the signed-in user. */
    private Intent rowIntent(int row) {
        // Index for index with my_rows: entry i of the string array opens screens[i], so both must
        // keep the same order and length. For example, row 0 opens PersonDetailActivity and row 6
        // opens AuthApplyListActivity.
        Class<?>[] screens = {PersonDetailActivity.class, EditPersonInfoActivity.class, MyWalletDetailActivity.class,
                PopularityListActivity.class, RedPacketListActivity.class, MyCouponActivity.class, AuthApplyListActivity.class, MyCollectionActivity.class,
                MyDraftActivity.class, SettingAccountActivity.class, SocialRelationActivity.class, ContentInteractionActivity.class,
                DarkThemeActivity.class, SettingOlderModeActivity.class, SettingVideoActivity.class, ExplainActivity.class};
        Intent intent = new Intent(mContext, screens[row]);
        // Only two screens get extras: the edit screen gets type 1 and the popularity list gets
        // the user's uid. Every other screen starts with none.
        if (screens[row] == EditPersonInfoActivity.class) {
            intent.putExtra("type", 1);
        } else if (screens[row] == PopularityListActivity.class) {
            intent.putExtra("uid", UserSession.getInstance().getUid());
        }
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so signing in or out elsewhere shows when the tab comes back.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Also runs when the tab is being hidden, which only updates the views again.
        showUser();
    }

    private void showUser() {
        boolean signedIn = UserSession.getInstance().isLogin();
        // The whole root is hidden when signed out, header and rows alike. The name and avatar are
        // loaded only for a signed-in user.
        mRootView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (signedIn) {
            ((TextView) mRootView.findViewById(R.id.tv_my_name)).setText(UserSession.getInstance().getNickname());
            AvatarImageLoader.loadAvatar((ImageView) mRootView.findViewById(R.id.iv_my_avatar), UserSession.getInstance().getFaceUrl());
        }
    }
}
