/*
 * Manages the accounts saved on the device in a swipeable list, where each account row has a
 * right-side delete action. init binds views with ButterKnife, registers on the app event bus,
 * builds the adapter and layout manager in loadAccounts, and only then wires them into the list in
 * initView. Deleting the selected account logs out through AccountUtils and restarts the main tab
 * screen. Deleting any other account removes its history record and its row. Bus events keep the
 * list in step with user-info updates, logins and deletions, and onDestroy undoes the
 * registration.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import event.DeleteAccountEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Setting.adapter.AccountManagerAdapter;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.util.AccountUtils;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.cmd.UpdateUserInfoEvent;
import com.cyrofen.base.entity.event.LoginEvent;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.wangjing.utilslibrary.ScreenUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import account.AccountCleaner;

import java.util.List;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuBridge;
import swipemenu.SwipeMenuCreator;
import swipemenu.SwipeMenuItem;
import swipemenu.SwipeMenuItemClickListener;

import database.ReadHistoryDb;

import app.dialog.DialogFactory;

import account.UserSession;

/**
 * 管理账户
 */
public class ManagerAccountActivity extends BaseActivity implements SwipeMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    public AccountManagerAdapter accountAdapter;
    public LinearLayoutManager layoutManager;
    public ProgressDialog progressDialog;

    @Override
    public void setAppTheme() {

    }

    /**
     * This method needs layoutManager and accountAdapter from loadAccounts, which is why init
     * calls loadAccounts first.
     */
    private void initView() {
        recyclerView.setLayoutManager(layoutManager);
        // The swipe list takes its menu creator and listener only before its adapter.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(this);
        recyclerView.setAdapter(accountAdapter);

        // logoutAccount's onStart shows the dialog, and it is dismissed only on failure; on
        // success the main screen is restarted instead.
        progressDialog = DialogFactory.createProgressDialog(ManagerAccountActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在退出登录");
    }

    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The list asks once per view type: every account row gets a right-side delete menu;
            // the add-account row has no swipe menu.
            if (viewType == AccountManagerAdapter.TYPE_CHOOSE_ACCOUNT) {
                // 70 dp is converted to pixels for this device and used as the delete button's
                // width.
                int width = ScreenUtils.dp2px(mContext, 70.0F);

                // 添加右侧的，如果不添加，则右侧不会出现菜单。
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                    deleteItem.background = new ColorDrawable(Color.rgb(249, 63, 37)); // 背景。
                    deleteItem.text = "\u5220\u9664"; // 文字。
                    deleteItem.textColor = ColorStateList.valueOf(Color.WHITE); // 文字颜色。
                    deleteItem.textSize = 16; // 文字大小。
                    deleteItem.width = width;
                    // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
                    deleteItem.height = -1; // 高度。
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        }
    };

    private void loadAccounts() {
        accountAdapter = new AccountManagerAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        List<UserLoginEntity> accounts = AccountUtils.getLoginAccounts();
        // If the signed-in uid is not among the saved accounts, the current user is added when
        // present. The list is then read again so the current account shows up.
        if (AccountUtils.getAccountByUid(UserSession.getInstance().getUid()) == null) {
            if (UserSession.getInstance().getCurrentUser() != null) {
                AccountUtils.addAccount(UserSession.getInstance().getCurrentUser());
            }
            accounts = AccountUtils.getLoginAccounts();
        }
        accountAdapter.setAccounts(accounts);
    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_account);
        setSlideBack();
        // Binding must come after setContentView, because the binder searches the window's views
        // for the toolbar and the list.
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        MyApplication.getBus().register(this);
        loadAccounts();
        initView();
    }

    @Override
    public void onBackPressed() {
        if (accountAdapter != null && accountAdapter.isSwitchedAccount()) { // 如果账户切换了，则跳转回首页。
            // CLEAR_TOP removes activities above an existing main tab screen, and the restart
            // extra is passed along to it.
            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("restart", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(UpdateUserInfoEvent event) {
        // The whole saved list is read again instead of one row being patched.
        List<UserLoginEntity> accounts = AccountUtils.getLoginAccounts();
        accountAdapter.setAccounts(accounts);
    }
    
    public void onEventMainThread(LoginEvent event) {
        // Marks the newly logged-in uid as selected in the list, then runs the account cleaner.
        int uid = event.getUid();
        accountAdapter.selectAccount(uid);
        AccountCleaner.getInstance().clean();
    }

    public void onEventMainThread(DeleteAccountEvent event){
        int uid = event.getUid();
        accountAdapter.removeAccount(uid);
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position, int menuPosition, int direction) {
        // 先关闭菜单。
        menuBridge.closeMenu();

        if (menuPosition == 0) { // 如果是删除：进行删除。
            // Account rows sit one below their adapter position; for example, row 3 holds account
            // index 2. The selected-row check compares adapter positions, not list indices.
            int accountPosition = position - 1;
            if (accountAdapter.getSelectedPosition() == position) {
                logoutAccount(accountPosition);
            } else {
                // An account that is not selected is removed from history and from the list right
                // away, with no logout call.
                ReadHistoryDb.getInstance().delete((UserLoginEntity) accountAdapter.getAccounts().get(accountPosition));
                accountAdapter.getAccounts().remove(accountPosition);
                accountAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * onSuccess reads the account at this index again after logout finishes, so it relies on the
     * list order staying unchanged in the meantime.
     */
    public final void logoutAccount(final int accountPosition) {
        AccountUtils.logout(true, new AccountUtils.LogoutCallback() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess() {
                // Settings and cookies are cleared before the history record is deleted and the
                // main screen restarted.
                BaseSettingUtils.getInstance().clear(); // 清空参数。
                SystemCookieUtil.removeCookie(); // 清空cookies。
                ReadHistoryDb.getInstance().delete((UserLoginEntity) accountAdapter.getAccounts().get(accountPosition));
                Intent intent = new Intent(mContext, MainTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("restart", true);
                startActivity(intent);
            }

            @Override
            public void onFailure(String failureMsg) {
                progressDialog.dismiss();
                Toast.makeText(mContext, "退出登录失败……", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
