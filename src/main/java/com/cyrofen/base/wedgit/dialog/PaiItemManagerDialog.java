/*
 * Bottom sheet of actions for one feed item: open its management page, copy its text, blacklist or
 * report its author, delete it, or cancel. The constructor caches the item's id, author id,
 * nickname and text, inflates the layout and calls initViews. initViews binds the rows to onClick
 * and hides the ones the current user may not use. onClick dismisses the sheet; for blacklist and
 * delete it opens a confirm dialog whose confirm button calls addToBlackList or deletePai. Those
 * two share one progress dialog and report success through OnUpdateListListener, so the owning
 * list can update itself.
 */
package com.cyrofen.base.wedgit.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cyrofen.base.apiservice.PaiService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.ReplyUtils;
import com.wangjing.base.R;
import com.wangjing.utilslibrary.ScreenUtils;

import config.UrlConfig;

import retrofit2.Call;

import dialogs.ConfirmDialog;
import app.dialog.CommonDialog;
import app.dialog.DialogFactory;
import cn.telvozo.quadalio.activity.Chat.DialogRequest;
import callback.ApiCallback;
import account.UserSession;
import request.BlackListService;
import router.PageRouter;

public class PaiItemManagerDialog extends Dialog implements View.OnClickListener {
    public LinearLayout contentView;
    public Context context;
    public LinearLayout managerLayout;
    public LinearLayout copyLayout;
    public LinearLayout blacklistLayout;
    public LinearLayout deleteLayout;
    public ProgressDialog progressDialog;
    public LinearLayout reportLayout;
    public LinearLayout cancelLayout;
    /**
     * Kept for the red-packet check in the delete branch; the other item fields are copied out of
     * it in the constructor.
     */
    public InfoFlowPaiEntity paiEntity;
    public String content;
    public OnUpdateListListener updateListener;
    public int paiId;
    public int userId;
    public String nickname;
    /**
     * Created on the first blacklist request and reused after that.
     */
    public BlackListService blackListService;
    /**
     * paiEntity must be non-null, since its fields are read here before anything else.
     */
    public PaiItemManagerDialog(@NonNull Context context, InfoFlowPaiEntity paiEntity,OnUpdateListListener updateListListener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.paiEntity=paiEntity;
        paiId = paiEntity.getId();
        userId = paiEntity.getUser_id();
        nickname=paiEntity.getNickname();
        content = paiEntity.getContent();
        updateListener=updateListListener;
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pai_item, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.qf_anim_bottom);
        window.setLayout(ScreenUtils.getScreenWidth(this.context), WindowManager.LayoutParams.WRAP_CONTENT);
        // Tapping outside the sheet dismisses it without any action.
        setCanceledOnTouchOutside(true);
        initViews();
    }

    public final void initViews() {
        // Compares the item's author with the logged-in user's id; this decides which rows are
        // shown below.
        boolean isSelf = userId == UserSession.getInstance().getUid();
        // One progress dialog is created here and shared by the blacklist and delete requests,
        // each of which sets its own message before use.
        progressDialog = DialogFactory.createProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加入黑名单...");
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
            if (params != null) {
                // Sets the window's horizontal margin as a fraction of the container width.
                params.horizontalMargin = 0.4f;
            }
            progressDialog.getWindow().setAttributes(params);
        }
        managerLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_manager);
        copyLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_copy);
        blacklistLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_blacklist);
        deleteLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_delete);
        reportLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_report);
        cancelLayout = (LinearLayout) contentView.findViewById(R.id.pai_item_cancel);
        managerLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        blacklistLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        // For their own items, users cannot blacklist or report, and delete stays visible if
        // either getDeleteSwitch or getDeleteOwnSwitch is non-zero. For other users' items, delete
        // needs getDeleteSwitch to be non-zero.
        if (isSelf) {
            blacklistLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
            if (BaseSettingUtils.getInstance().getDeleteSwitch() == 0 && BaseSettingUtils.getInstance().getDeleteOwnSwitch() == 0) {
                deleteLayout.setVisibility(View.GONE);
            }
        } else {
            if (BaseSettingUtils.getInstance().getDeleteSwitch() == 0) {
                deleteLayout.setVisibility(View.GONE);
            }
        }
        // The management row is shown only when getManageSwitch returns exactly 1; any other
        // value, including 0, hides it.
        if (BaseSettingUtils.getInstance().getManageSwitch()!=1){
            managerLayout.setVisibility(View.GONE);
        }else {
            managerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pai_item_manager) {
            // The item id is appended as the id query parameter, e.g. paiId 42 gives the
            // management URL followed by ?id=42.
            String url = UrlConfig.getUrl(UrlConfig.PAI_MANAGE_URL) + "?id=" + paiId;
            PageRouter.openUrl(context, url, null);
            this.dismiss();
        } else if (id == R.id.pai_item_copy) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("onItemLongClick", content));
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            this.dismiss();
        } else if (id == R.id.pai_item_blacklist) {
            // A logged-out user is sent to login instead of being asked to confirm.
            if (!UserSession.getInstance().isLogin()) {
                PageRouter.toLogin(context);
                this.dismiss();
                return;
            }
            // Repeats the self check even though initViews already hides this row for the user's
            // own items.
            if (userId ==UserSession.getInstance().getUid()) {
                Toast.makeText(context, "不能把自己加入黑名单哦", Toast.LENGTH_SHORT).show();
                this.dismiss();
                return;
            }
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.setTexts(nickname, "确定", "取消");
            confirmDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToBlackList(Integer.toString(userId));
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            // The sheet is closed before the confirm dialog opens, so the two are not shown
            // together.
            this.dismiss();
            confirmDialog.show();
        } else if (id == R.id.pai_item_delete) {
            // Items carrying a red packet (getRedpkg above 0) get a warning that the balance is
            // refunded within 24 hours; other items get a plain confirmation. In both cases only
            // the confirm button triggers deletePai.
            if (paiEntity!=null&&paiEntity.getRedpkg()>0){
                CommonDialog commonDialog=new CommonDialog(context);
                commonDialog.showTexts("您在内容中设置了“分享红包”，确定要删除此内容吗？",
                        "删除后，余额将在24小时内原路返回至您的账户中",
                        "确定删除","我再想想");
                commonDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePai(paiId);
                        commonDialog.dismiss();
                    }
                });
                commonDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                    }
                });
                // Both buttons of the red-packet warning are recolored blue after their texts are
                // set.
                commonDialog.confirmButton.setTextColor(Color.parseColor("#0072FF"));
                commonDialog.cancelButton.setTextColor(Color.parseColor("#0072FF"));
            }else {
                Custom2btnDialog customDialog = new Custom2btnDialog(context);
                customDialog.showTexts("确定删除此内容？", "确定", "取消");
                customDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePai(paiId);
                        customDialog.dismiss();
                    }
                });
                customDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
            }
            this.dismiss();
        } else if (id == R.id.pai_item_report) {
            // Unlike the blacklist branch, the sheet is dismissed first, so every exit path below
            // leaves it closed.
            this.dismiss();
            if (!UserSession.getInstance().isLogin()) {
                PageRouter.toLogin(context);
                return;
            }
            if (userId==UserSession.getInstance().getUid()) {
                Toast.makeText(context, "不能举报自己哦", Toast.LENGTH_SHORT).show();
                return;
            }
            // Hands the item id and its author id to the report screen.
            ReplyUtils.jumpToReport(context, paiId,
                    userId);
        } else if (id == R.id.pai_item_cancel) {
            this.dismiss();
        }
    }

    /**
     * 加入黑名单
     */
    public final void addToBlackList(String memberId) {
        // Constructed lazily, so a sheet that never blacklists anyone creates no service.
        if (blackListService==null){
            blackListService=new BlackListService(0);
        }
        // The message is set again because deletePai overwrites the shared dialog's text.
        progressDialog.setMessage("正在加入黑名单...");
        progressDialog.show();
        blackListService.requestBlackList("0", memberId, new ApiCallback<BaseEntity<Void>>() {
            @Override
            public void onAfter() {
                // The spinner is closed in onAfter rather than in each outcome handler; the
                // isShowing check avoids dismissing a dialog that is already closed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable ex, int statusCode) {
                try {
                    // Each toast is wrapped in a try block, so an exception while building it, for
                    // example from a null data object below, is swallowed.
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int statusCode) {
                try {
                    Toast.makeText(context, data.getText(), Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSuc(BaseEntity<Void> bean) {
                try {
                    Toast.makeText(context, "加入黑名单成功", Toast.LENGTH_SHORT).show();
                    // memberId came from Integer.toString(userId), so parsing it back gives the
                    // listener the same author id; a non-numeric id would skip the notification.
                    updateListener.onAddBlackList(Integer.parseInt(memberId));
                } catch (NumberFormatException ignored) {
                }
            }
        });
    }

    /**
     * 删除指定派
     */
    public final void deletePai(int id) {
        // Only the message is set here; the dialog is passed to DialogRequest together with the
        // service type, and onAfter closes it.
        progressDialog.setMessage("正在删除中...");
        ((PaiService) DialogRequest.request(progressDialog, PaiService.class)).requestPaiDelete(id)
                .enqueue(new ApiCallback<BaseEntity<Void>>() {
                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable ex, int statusCode) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> data, int statusCode) {

                    }

                    @Override
                    public void onSuc(BaseEntity<Void> bean) {
                        // Only a successful response tells the listener to remove the item,
                        // passing the same id that was sent in the request.
                        updateListener.onDelete(id);
                    }
                });
    }

    /**
     * Callbacks to the screen that owns the list, each given the id of the affected item or user.
     */
    public interface OnUpdateListListener {
        void onDelete(int id);

        void onAddBlackList(int id);
    }
}
