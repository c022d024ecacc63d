/*
 * Drives a swipe-menu list of saved logins, where adapter position 0 is a fixed add-account row
 * and each stored account sits at its list index plus one. Tapping an account row shows a blocking
 * spinner and asks AccountUtils to switch to it. On success the stored base settings and cookies
 * are cleared and the settings are reloaded, and the row becomes selected only when that reload
 * reports success. Tapping the add row either logs the signed-in user out, after which the login
 * screen opens, or opens the login screen directly. Both flows share selectedPosition,
 * switchedAccount and the one ProgressDialog, and callers read the outcome through the getters.
 */
package cn.telvozo.quadalio.activity.Setting.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.util.AccountUtils;

import com.greendao.UserLoginEntityDao;
import com.cyrofen.base.entity.event.LoginOutEvent;
import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.base.util.LogoutUtils;
import com.cyrofen.base.util.basesetting.BaseSettingObserver;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.qfui.recycleview.adapter.BaseViewHolder;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.wangjing.utilslibrary.StringUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import app.dialog.DialogFactory;
import account.AccountCleaner;
import database.DatabaseManager;
import account.UserSession;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

/**
 * 账户管理列表适配器
 */
public class AccountManagerAdapter extends SwipeMenuAdapter {
    public Context context;
    /**
     * This is an adapter position, not a list index, so account i is selected when this equals i +
     * 1; the default of 1 points at the first account before any selectAccount call.
     */
    public int selectedPosition = 1;//当前选择的用户位置索引，第一个是添加账号，所以从 1 开始
    public List<UserLoginEntity> accounts;
    /**
     * Set to true after a successful switch or logout and never set back to false in this class;
     * callers read it through isSwitchedAccount.
     */
    public boolean switchedAccount = false;
    /**
     * One dialog is shared by switching and logout, so each flow sets its own message before
     * showing it.
     */
    public ProgressDialog progressDialog;

    public static final int TYPE_ADD_ACCOUNT = 0;
    public static final int TYPE_CHOOSE_ACCOUNT = 1;

    public AccountManagerAdapter(Context context) {
        this.context = context;
        this.accounts = new ArrayList<>();
        progressDialog = DialogFactory.create(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Because the dialog cannot be cancelled, only the success or failure callbacks below
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在切换账号");
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the add-account entry: with 3 accounts there are 4 rows,
        // and positions 1 to 3 map to accounts 0 to 2.
        return accounts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ADD_ACCOUNT;
        } else {
            return TYPE_CHOOSE_ACCOUNT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View itemView, int viewType) {
        // Both row types use the same holder class; only the layout that onCreateContentView
        // inflates differs.
        switch (viewType) {
            case TYPE_ADD_ACCOUNT:
                return new BaseViewHolder(itemView);
            case TYPE_CHOOSE_ACCOUNT:
                return new BaseViewHolder(itemView);
            default:
                Logger.error("不支持的布局类型");
                return null;
        }
    }

    @Override
    public View onCreateContentView(ViewGroup viewGroup, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_ADD_ACCOUNT:
                view = LayoutInflater.from(context).inflate(R.layout.item_add_account, viewGroup, false);
                break;
            case TYPE_CHOOSE_ACCOUNT:
                view = LayoutInflater.from(context).inflate(R.layout.item_choose_account, viewGroup, false);
                break;
            default:
                Logger.error("不支持的布局类型");
                break;
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BaseViewHolder baseHolder = (BaseViewHolder) holder;
        if (getItemViewType(position) == TYPE_ADD_ACCOUNT) {
            baseHolder.setOnClickListener(R.id.ll_add_account, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while a switch is in progress. When someone is signed in,
                    // the add row logs them out first, and logout opens the login screen itself.
                    if (!AccountUtils.isSwitching(context)) {
                        if (UserSession.getInstance().isLogin()) {
                            logout(baseHolder.itemView);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            // These are the same two extras that logout passes after a successful
                            // sign-out.
                            intent.putExtra("fill_account", false);
                            intent.putExtra("check_login", false);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_CHOOSE_ACCOUNT) {
            // Subtracting 1 skips the add row, so position 1 reads accounts index 0.
            final UserLoginEntity entity = accounts.get(position - 1);
            AvatarImageLoader.instance.load((ImageView) baseHolder.getView(R.id.sdv_head), entity.getAvatar());
            baseHolder.setText(R.id.tv_username, entity.getUserName());
            // The check mark shows only on the selected row, and only while the session reports a
            // login.
            if (UserSession.getInstance().isLogin() && selectedPosition == position) {
                baseHolder.setVisible(R.id.imv_choose, true);
            } else {
                baseHolder.setGone(R.id.imv_choose, false);
            }
            // This resets the text because logout writes its own message into the shared dialog.
            progressDialog.setMessage("正在切换账号");
            baseHolder.setOnClickListener(R.id.rl_choose_account, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing while signed in.
                    if (selectedPosition != position || !UserSession.getInstance().isLogin()) {
                        // The spinner stays up until one of the callbacks below dismisses it.
                        progressDialog.show();
                        AccountUtils.switchAccount(context, entity, new AccountUtils.AccountSwitchCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFailure(String msg) {
                                progressDialog.dismiss();
                                // An empty failure message closes the dialog without a toast;
                                // otherwise the toast is posted through the row's view.
                                if (!StringUtils.isEmpty(msg)) {
                                    final String errorMsg = msg;
                                    baseHolder.getConvertView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess() {
                                // The switch counts as finished only after the stored settings and
                                // cookies have been cleared and loadSetting reports success.
                                BaseSettingUtils.getInstance().clearSetting();
                                SystemCookieUtil.removeCookie();
                                BaseSettingUtils.getInstance().loadSetting(new BaseSettingObserver() {
                                    @Override
                                    public void onBaseSettingReceived(boolean success) {
                                        try {
                                            if (success) {
                                                switchedAccount = true;
                                                Toast.makeText(context, "已切换", Toast.LENGTH_SHORT).show();
                                                // The selection moves to the tapped row only on
                                                // success, and the full redraw moves the check mark.
                                                // After a failed reload the old selection stays
                                                // shown.
                                                selectedPosition = position;
                                                notifyDataSetChanged();
                                            } else {
                                                Toast.makeText(context, "用户信息更新失败，请重启app", Toast.LENGTH_SHORT).show();
                                            }
                                            progressDialog.dismiss();
                                        } catch (Exception e) {
                                            Toast.makeText(context, "用户信息更新失败，请重启app", Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
            // The last row gets the long divider and the others the short one. Because
            // getItemCount counts the add row, with 3 accounts position 3 is the last row.
            if (position == getItemCount() - 1) {
                baseHolder.setVisible(R.id.divider_long, true);
                baseHolder.setGone(R.id.divider_short, false);
            } else {
                baseHolder.setVisible(R.id.divider_short, true);
                baseHolder.setGone(R.id.divider_long, false);
            }
        }
    }

    /**
     * Removes the first account whose uid matches; an unknown uid changes nothing.
     * selectedPosition is left as it is.
     */
    public void removeAccount(int uid) {
        int removeIndex = -1;
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getUid() == uid) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex >= 0) {
            accounts.remove(removeIndex);
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this adapter.
     */
    public List<UserLoginEntity> getAccounts() {
        return accounts;
    }

    public boolean isSwitchedAccount() {
        return switchedAccount;
    }

    /**
     * 退出帐号方法
     */
    public final void logout(final View view) {
        // This overwrites the shared dialog's message, and the next bind of an account row sets
        // the switching text back.
        progressDialog.setMessage("正在退出当前账号");
        progressDialog.show();
        // Called with the current uid before AccountUtils.logout starts.
        LogoutUtils.onLogout(context, UserSession.getInstance().getUid());
        AccountUtils.logout(true, new AccountUtils.LogoutCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                // On success the list is redrawn, local account data is cleared, a LoginOutEvent
                // is posted on the app bus, and the login screen opens.
                progressDialog.dismiss();
                switchedAccount = true;
                notifyDataSetChanged();
                AccountCleaner.getInstance().clearAll();
                MyApplication.getBus().post(new LoginOutEvent());
                // jump to login
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("fill_account", false);
                intent.putExtra("check_login", false);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(final String msg) {
                progressDialog.dismiss();
                // The failure toast is posted through the tapped view. An empty message gives the
                // short text; otherwise the message is appended.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, TextUtils.isEmpty(msg) ? "退出登录失败..." : "退出登录失败," + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The old list is emptied (unless the caller hands this list back) and the caller's list is
     * adopted by reference, so later changes made here also affect the caller's list.
     */
    public void setAccounts(List<UserLoginEntity> entityList) {
        if (entityList != accounts) {
            accounts.clear();
        }
        accounts = entityList;
        notifyDataSetChanged();
    }

    /**
     * 根据用户id找到account中用户的位置，然后更改selectedPosition
     */
    public void selectAccount(int uid) {
        //先从数据库中取出这个用户。
        UserLoginEntity account = (UserLoginEntity) DatabaseManager.getInstance().queryUserLogin().where(UserLoginEntityDao.Properties.Uid.eq(uid)).unique();
        // If no stored record exists for the uid, the list and the selection are left untouched.
        if (account != null) {
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i).getUid() == uid) {
                    //更新account
                    accounts.set(i, account);
                    // Adding 1 turns the list index into an adapter position; for example, a uid
                    // found at index 2 selects position 3.
                    this.selectedPosition = i + 1;
                    this.notifyDataSetChanged();
                    return;
                }
            }
            //如果列表中找不到，那么就把自己加到开头。
            accounts.add(0, account);
            // Inserting at index 0 puts the account at adapter position 1, so it becomes the
            // selection.
            this.selectedPosition = 1;
            this.notifyDataSetChanged();
        }
    }
}
