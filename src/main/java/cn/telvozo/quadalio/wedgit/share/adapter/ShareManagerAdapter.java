/*
 * Backs a RecyclerView of action buttons in a share panel. Each entry of itemTypes is an integer
 * code that onBindViewHolder turns into an icon, a label, a new-tag state and a click action on
 * the shared LocalShareEntity. Most actions report back to the owner through the Handler as a
 * Message whose what is the action code or 999. Some actions do the work themselves: they open web
 * pages or activities, send delete, collect and forum-follow requests through ApiClient, or start
 * a video download dialog. setShareEntity has to be called before items bind, because most
 * branches read that entity. The toggles for view author, sort order and thread collect write to
 * it and call notifyItemChanged so the row redraws.
 */
package cn.telvozo.quadalio.wedgit.share.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import event.ForumFollowEvent;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.SetBakNameActivity;
import cn.telvozo.quadalio.activity.redpacket.RedPacketDetailsActivity;
import cn.telvozo.quadalio.activity.redpacket.SendRedPacketActivity;
import cn.telvozo.quadalio.util.WebLinkUtils;

import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.apiservice.PaiService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowForumExtEntity;
import com.cyrofen.base.entity.my.CollectResponse;
import com.cyrofen.base.entity.packet.SendPacketEntity;
import com.cyrofen.base.entity.webview.LocalShareEntity;
import com.cyrofen.base.util.BindPhoneUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.ReplyUtils;
import com.cyrofen.base.util.PermissionDialogUtils;
import com.cyrofen.base.util.CommandHelper;
import com.cyrofen.base.wedgit.collect.CollectToastUtil;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.base.wedgit.dialog.permission.StoragePermissionDialog;
import com.cyrofen.base.wedgit.dialog.videodownload.DownVideoDialog;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.StringUtils;

import callback.ApiCallback;
import callback.ResultCallback;

import app.network.ApiClient;

import prefs.PreferenceManager;

import account.UserSession;

import collect.CollectApi;

import analytics.AnalyticsHelper;

import config.AppUrlConfig;
import config.UrlConfig;

import permission.PermissionListener;
import permission.PermissionRequest2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;

import app.dialog.CommonDialog;

/**
 *
 * Description: 分享管理适配器
 */

public class ShareManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created once in the constructor from the given context and reused by onCreateViewHolder for
     * every row.
     */
    public LayoutInflater inflater;
    /**
     * Shared state that every bind and click reads. The view-master, order and thread-collect
     * toggles write to it, so a later rebind shows the flipped state.
     */
    public LocalShareEntity shareEntity;
    public Context context;
    /**
     * Created lazily on the first save tap, then reused by both the direct path and the
     * after-permission path.
     */
    public DownVideoDialog videoDialog;
    /**
     * Receives every outcome this adapter reports. The what codes sent are 1, 4, 7, 10, 11, 12,
     * 13, 14, 20 and 999, and their handling is up to the owner.
     */
    public Handler handler;
    /**
     * The element at each position is that button's action code and picks its switch branch. A
     * code with no branch gets a row with nothing bound.
     */
    public List<Integer> itemTypes;//决定底部图标显示以及个数类型列表

    /**
     * The list is kept by reference, so changes the caller makes to itemTypes show up in the count
     * and binds after the adapter is notified.
     */
    public ShareManagerAdapter(Context context, Handler handler, List<Integer> itemTypes) {
        this.context = context;
        this.handler = handler;
        this.itemTypes = itemTypes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One button per code; an empty list gives an empty panel.
        return itemTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Each branch sets the icon and label, usually hides the new tag, and puts the click
        // listener on the icon view only, so taps on the label do nothing.
        switch (itemTypes.get(position)) {
            case 1:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_refresh);
                itemViewHolder.title.setText(context.getString(R.string.forum_refresh));
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refresh changes no state here and only reports code 1.
                        handler.sendEmptyMessage(1);

                    }
                });
                break;
            case 12:
                // The label offers the opposite of the current mode. While viewMaster is true it
                // offers view all, otherwise view author.
                if (shareEntity.isViewMaster()) {
                    itemViewHolder.icon.setImageResource(R.mipmap.icon_view_all);
                    itemViewHolder.title.setText(context.getString(R.string.forum_view_all));
                } else {
                    itemViewHolder.icon.setImageResource(R.mipmap.icon_view_author);
                    itemViewHolder.title.setText(context.getString(R.string.forum_view_author));
                }
                itemViewHolder.newTag.setVisibility(View.GONE);

                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // arg1 carries the new viewMaster value: true→false sends 0 and false→true
                        // sends 1. The entity is flipped before notifyItemChanged, so the rebind
                        // shows the other icon.
                        Message message = new Message();
                        if (shareEntity.isViewMaster()) {
                            //变成查看全部
                            message.arg1 = 0;
                            shareEntity.setViewMaster(false);
                        } else {
                            shareEntity.setViewMaster(true);
                            message.arg1 = 1;
                        }
                        // position is the one captured at bind time. Rebinding it redraws only
                        // this button.
                        notifyItemChanged(position);
                        message.what = 12;
                        handler.sendMessage(message);

                    }
                });
                break;
            case 13:
                // Like case 12, the label reflects the current orderDesc flag and the tap flips
                // it.
                if (shareEntity.isOrderDesc()) {
                    itemViewHolder.icon.setImageResource(R.mipmap.icon_sort_desc);
                    itemViewHolder.title.setText(context.getString(R.string.forum_sort_desc));
                } else {
                    itemViewHolder.icon.setImageResource(R.mipmap.icon_sort_asc);
                    itemViewHolder.title.setText(context.getString(R.string.forum_sort_asc));
                }
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here arg1 is the old order as 1 or 0, the opposite of the new one:
                        // desc→asc sends 1 and asc→desc sends 0. This is the reverse of case 12,
                        // where arg1 is the new value.
                        Message message = new Message();
                        message.what = 13;
                        if (shareEntity.isOrderDesc()) {
                            message.arg1 = 1;
                            shareEntity.setOrderDesc(false);
                        } else {
                            message.arg1 = 0;
                            shareEntity.setOrderDesc(true);
                        }
                        notifyItemChanged(position);
                        handler.sendMessage(message);
                    }
                });
                break;
            case 14:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_to_page);
                itemViewHolder.title.setText(context.getString(R.string.forum_to_page));
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Page jump only reports code 14; the owner does the rest.
                        handler.sendEmptyMessage(14);
                    }
                });

                break;
            case 15:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_share_edit);
                itemViewHolder.title.setText(context.getResources().getString(R.string.edit));
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the edit URL through WebLinkUtils, then reports 999.
                        WebLinkUtils.openUrl(context, shareEntity.getAllowEditUrl(), true);
                        handler.sendEmptyMessage(999);
                    }
                });
                break;
            case 16:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_share_save);
                itemViewHolder.title.setText(context.getResources().getString(R.string.save_to_photo));
                itemViewHolder.newTag.setVisibility(View.GONE);
                //判断是否开启了允许下载，没有开启不允许有下载功能
                if (shareEntity.getVideoAllow() == 0 && UserSession.getInstance().getUid() != shareEntity.getAuthorId()) {
                    // Half alpha marks the button as disabled, and a tap only shows a toast.
                    itemViewHolder.itemView.setAlpha((float) 0.5);
                    itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "作者已关闭下载功能", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Alpha is reset to 1 because a recycled view may still carry 0.5 from an
                    // earlier disabled bind.
                    itemViewHolder.itemView.setAlpha(1);
                    itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With storage permission already held the download starts at once.
                            // Otherwise an explanation dialog comes first, then the system
                            // request.
                            if (PermissionRequest2.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // 999 is sent before the URL check, so it goes out even when the
                                // video URL is empty and only the failure toast follows.
                                handler.sendEmptyMessage(999);
                                if (!TextUtils.isEmpty(shareEntity.getVideoUrl())) {
                                    if (videoDialog == null) {
                                        videoDialog = new DownVideoDialog();
                                    }
                                    // The dialog is attached to the top activity's fragment
                                    // manager, not to context, so the top activity must be a
                                    // FragmentActivity for this cast.
                                    videoDialog.show(((FragmentActivity) ActivityStack.getTopActivity()).getSupportFragmentManager(), shareEntity.getVideoUrl());
                                } else {
                                    Toast.makeText(context, "视频地址获取失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The rationale dialog's cancel only dismisses. Confirm dismisses
                                // and then asks for the permission.
                                final StoragePermissionDialog dialog = new StoragePermissionDialog(context, "保存图片/视频到本地相册");
                                dialog.show();
                                dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // The tip is shown before the request and hidden in both
                                        // onGranted and onDenied, so it never outlives the
                                        // permission prompt.
                                        AnalyticsHelper.INSTANCE.showTip("保存图片/视频到本地相册");
                                        Activity activity = ActivityStack.getTopActivity();
                                        new PermissionRequest2(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new PermissionListener() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean allGranted) {
                                                AnalyticsHelper.INSTANCE.hideTip();
                                                // A partial grant (allGranted false) counts as
                                                // failure and shows the storage toast.
                                                if (allGranted) {
                                                    handler.sendEmptyMessage(999);
                                                    if (!TextUtils.isEmpty(shareEntity.getVideoUrl())) {
                                                        if (videoDialog == null) {
                                                            videoDialog = new DownVideoDialog();
                                                        }
                                                        videoDialog.show(((FragmentActivity) ActivityStack.getTopActivity()).getSupportFragmentManager(), shareEntity.getVideoUrl());
                                                    } else {
                                                        Toast.makeText(context, "视频地址获取失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(context, "保存失败，请检查存储权限", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                AnalyticsHelper.INSTANCE.hideTip();
                                                // When never is true the user is sent to the
                                                // settings dialog (type 1), because asking again
                                                // would not prompt. Otherwise only a toast is shown.
                                                if (never) {
                                                    PermissionDialogUtils.showSettingDialog(context, 1);
                                                } else {
                                                    Toast.makeText(context, "保存失败，请检查存储权限", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }


                break;
            case 20:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_remove_fan);
                itemViewHolder.title.setText(context.getResources().getString(R.string.remove_fan));
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remove-fan only reports code 20.
                        handler.sendEmptyMessage(20);
                    }
                });
                break;
            case 2:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_copy_url);
                itemViewHolder.title.setText(context.getString(R.string.forum_copy_url));
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = shareEntity.getLink();
                        // The fallback URL applies only to source 0 with an empty link: the
                        // THREAD_DETAIL base plus tid, so tid "88" gives that base followed by
                        // "88". Other sources keep the link as it is.
                        if (shareEntity.getFrom() == 0 && StringUtils.isEmpty(url)) {
                            url = UrlConfig.getUrl(UrlConfig.THREAD_DETAIL) + shareEntity.getTid();
                        }
                        String copyContent = url;
                        // A non-empty share word replaces the URL entirely as the copied text.
                        if (!TextUtils.isEmpty(shareEntity.getShareWord())) {
                            copyContent = shareEntity.getShareWord();
                        }
                        // The success toast appears only from the clipboard helper's callback.
                        CommandHelper.INSTANCE.copyToClipboard("QFCommand", copyContent + "", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                Toast.makeText(
                                        context,
                                        "拷贝链接成功",
                                        Toast.LENGTH_SHORT
                                ).show();
                                return null;
                            }
                        });
                        // 999 is sent right after the copy is handed off, without waiting for the
                        // toast.
                        handler.sendEmptyMessage(999);
                    }
                });
                break;
            case 3:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_manager);
                itemViewHolder.title.setText(context.getString(R.string.forum_manager));
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url;
                        // The manage URL depends on the source. Source 2 gives the audit
                        // user-manager page for authorId. Source 0 gives thread manage, e.g. tid
                        // "123", author 45 → THREAD_MANAGE + "?tid=123&uid=45". Any other source
                        // gives pai manage with id=tid.
                        if (shareEntity.getFrom() == 2) {
                            url = AppUrlConfig.BASE_URL + "audit-view/userManager/" + shareEntity.getAuthorId();
                        } else if (shareEntity.getFrom() == 0) {
                            url = UrlConfig.getUrl(UrlConfig.THREAD_MANAGE) + "?tid=" + shareEntity.getTid() + "&uid=" + shareEntity.getAuthorId();
                        } else {
                            url = UrlConfig.getUrl(UrlConfig.PAI_MANAGE) + "?id=" + shareEntity.getTid();
                        }
                        WebLinkUtils.openUrl(context,url, true);
                        handler.sendEmptyMessage(999);
                    }
                });
                break;
            case 4:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_btn_delete_normal);
                itemViewHolder.title.setText(context.getString(R.string.forum_delete));
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 999 goes out before the confirmation dialog, so it is sent even if the
                        // user then cancels.
                        handler.sendEmptyMessage(999);
                        // Red-packet status 1 gets the longer warning about refunding the balance.
                        // Any other status gets the plain confirm dialog.
                        if (shareEntity.getRedPacketStatus() == 1) {
                            final CommonDialog commonDialog = new CommonDialog(context);
                            commonDialog.showInfo("您在内容中设置了“分享红包”，确定要删除此内容吗？", "删除后，余额将在24小时内原路返回至您的账户中", "确定删除", "我再想想");
                            commonDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both dialogs route the same way: source 0 deletes a thread
                                    // and any other source deletes a pai. The dialog closes right
                                    // after the request is queued, and the result arrives later
                                    // through code 4 or a toast.
                                    if (shareEntity.getFrom() == 0) {
                                        deleteForumThread();
                                    } else {
                                        deletePai();
                                    }
                                    commonDialog.dismiss();


                                }
                            });
                            commonDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commonDialog.dismiss();
                                }
                            });
                            // The blue button text is set after showInfo and only in the
                            // red-packet dialog.
                            commonDialog.confirmButton.setTextColor(Color.parseColor("#0072FF"));
                            commonDialog.cancelButton.setTextColor(Color.parseColor("#0072FF"));
                        } else {
                            final Custom2btnDialog dialog = new Custom2btnDialog(context);
                            dialog.showInfo("确定要删除此内容吗", "确定删除", "我再想想");
                            dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (shareEntity.getFrom() == 0) {
                                        deleteForumThread();
                                    } else {
                                        deletePai();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }


                    }
                });
                break;
            case 7:
                // Only the values 1 and 0 choose an icon and label here.
                int isCollect = shareEntity.getIsCollect();
                if (isCollect == 1) {
                    itemViewHolder.icon.setImageResource(R.mipmap.icon_collected);
                    itemViewHolder.title.setText(context.getString(R.string.forum_uncollect));
                } else if (isCollect == 0) {
                    itemViewHolder.icon.setImageResource(R.mipmap.icon_collect_normal);
                    itemViewHolder.title.setText(context.getString(R.string.forum_collect));
                }
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guests are sent to login and nothing else happens.
                        if (UserSession.getInstance().isLogin()) {
                                                            try {
                                    // favor is the target state: currently collected (1) gives 0,
                                    // which uncollects, and anything else gives 1.
                                    int favor = shareEntity.getIsCollect() == 1 ? 0 : 1;
                                    String uid = UserSession.getInstance().getUid() + "";
                                    if (shareEntity.getFrom() == 0) {
                                        handler.sendEmptyMessage(999);
                                        // tid is parsed before any request is made. A non-numeric
                                        // tid throws into the catch below and shows a failure
                                        // toast, though 999 has already been sent.
                                        int tid = Integer.valueOf(shareEntity.getTid());
                                        if (favor == 1) {
                                            // The CollectApi type string depends on the source
                                            // ("4" thread, "6" pai, "1" forum), with true when
                                            // collecting. Sources other than 0, 1 and 6 do nothing
                                            // at all, not even 999.
                                            CollectApi.getInstance().newsInfoCollectV2(uid, shareEntity.getTid(), shareEntity.gettTitle(), "4", true);
                                        } else {
                                            CollectApi.getInstance().newsInfoCollectV2(uid, shareEntity.getTid(), shareEntity.gettTitle(), "4", false);
                                        }
                                        // Only the thread path passes the position, because only
                                        // collectForumThread rebinds the row itself.
                                        collectForumThread(tid, favor, position);
                                    } else if (shareEntity.getFrom() == 1) {
                                        handler.sendEmptyMessage(999);
                                        if (favor == 1) {
                                            CollectApi.getInstance().newsInfoCollectV2(uid, shareEntity.getTid(), shareEntity.gettTitle(), "6", true);
                                        } else {
                                            CollectApi.getInstance().newsInfoCollectV2(uid, shareEntity.getTid(), shareEntity.gettTitle(), "6", false);
                                        }
                                        collectPai(favor);
                                    } else if (shareEntity.getFrom() == 6) {
                                        handler.sendEmptyMessage(999);
                                        if (favor == 1) {
                                            CollectApi.getInstance().newsInfoCollectV2(uid, shareEntity.getTid(), shareEntity.gettTitle(), "1", true);
                                        } else {
                                            CollectApi.getInstance().newsInfoCollectV2(uid, shareEntity.getTid(), shareEntity.gettTitle(), "1", false);
                                        }
                                        // favorForum writes the new follow state into this head
                                        // forum object, so for source 6 it must be non-null.
                                        favorForum(favor, shareEntity.getHeadForumInfo());
                                    }
                                } catch (NumberFormatException e) {
                                    Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                                }
                        } else {
                            openLogin();
                        }
                    }
                });
                break;
            case 8:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_bakname);
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.title.setText(context.getResources().getString(R.string.set_bak_name));
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserSession.getInstance().isLogin()) {
                            String name;
                            boolean isFisrt;
                            // With no remark name the activity gets the other user's name and
                            // first_enter true. Otherwise it gets the remark and false.
                            if (TextUtils.isEmpty(shareEntity.getRemarkName())) {
                                name = shareEntity.getOtherName();
                                isFisrt = true;
                            } else {
                                name = shareEntity.getRemarkName();
                                isFisrt = false;
                            }
                            Intent intent = new Intent(context, SetBakNameActivity.class);
                            intent.putExtra("user_name", name);
                            // For this action tid holds the user id and is parsed without a catch,
                            // so it must be numeric.
                            intent.putExtra("user_id", Integer.parseInt(shareEntity.getTid()));
                            intent.putExtra("first_enter",isFisrt);
                            context.startActivity(intent);
                            handler.sendEmptyMessage(999);
                        } else {
                            //拉起登录
                            openLogin();
                        }

                    }
                });
                break;
            case 9:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_report);
                itemViewHolder.title.setText(context.getString(R.string.forum_report));
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 999 is sent before the login check, so guests get it too.
                        handler.sendEmptyMessage(999);
                        if (!UserSession.getInstance().isLogin()) {
                            openLogin();
                        } else {
                            // Source 1 reports a pai with the belong id and report uid, 0 a
                            // thread, and 2 content. Any other source does nothing.
                            switch (shareEntity.getFrom()) {
                                case 1:
                                    ReplyUtils.reportPai(context, shareEntity.getReportBelongId(), shareEntity.getReportUid());
                                    break;
                                case 0:
                                    // A thread report needs a nonzero author and a non-empty tid.
                                    // Integer.valueOf still requires tid to be numeric.
                                    if (shareEntity.getAuthorId() != 0 && !TextUtils.isEmpty(shareEntity.getTid())) {
                                        ReplyUtils.reportThread(context, Integer.valueOf(shareEntity.getTid()), shareEntity.getAuthorId());
                                    } else {
                                        Toast.makeText(context, "举报举报帖子失败，请重新刷新该贴子...", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case 2:
                                    // reportType 1 reports the content itself. Any other value
                                    // reports a reply under it, which also needs the reply's uid.
                                    if (shareEntity.getReportType() == 1) {
                                        ReplyUtils.reportContent(context, shareEntity.getReportBelongId());
                                    } else {
                                        ReplyUtils.reportContentReply(context, shareEntity.getReportBelongId(), shareEntity.getReportUid());
                                    }
                                    break;
                            }
                        }
                    }
                });
                break;
            case 10:
                // The label shows the action a tap would take, based on the current
                // isIntoBlackList.
                if (shareEntity.isIntoBlackList()) {
                    //拉出黑名单
                    itemViewHolder.icon.setImageResource(R.mipmap.icon_pull_out_blacklist);
                    itemViewHolder.title.setText(context.getResources().getString(R.string.person_pull_out_blacklist));
                } else {
                    //拉入黑名单
                    itemViewHolder.icon.setImageResource(R.mipmap.icon_pull_into_blacklist);
                    itemViewHolder.title.setText(context.getResources().getString(R.string.person_pull_into_blacklist));
                }

                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is not flipped here. The owner gets 11 (pull out) or 10 (pull
                        // in), and the entity must be updated and the row rebound before the label
                        // changes.
                        if (shareEntity.isIntoBlackList()) {
                            //拉出黑名单
                            handler.sendEmptyMessage(11);
                        } else {
                            //拉入黑名单
                            handler.sendEmptyMessage(10);
                        }
                    }
                });
                break;
            case 6:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_red_packet_record);
                itemViewHolder.title.setText(context.getResources().getString(R.string.red_packet_record));
                itemViewHolder.newTag.setVisibility(View.GONE);
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                        // The red packet record screen is keyed by pid, not tid.
                        intent.putExtra("pid", shareEntity.getPid());
                        context.startActivity(intent);
                        handler.sendEmptyMessage(999);
                    }
                });
                break;
            case 5:
                itemViewHolder.icon.setImageResource(R.mipmap.icon_add_red_packet);
                itemViewHolder.title.setText(context.getResources().getString(R.string.add_share_red_packet));
                itemViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-numeric tid leaves id at 0, and the flow still continues with that
                        // id.
                        int id = 0;
                        try {
                            id = Integer.parseInt(shareEntity.getTid());
                        } catch (NumberFormatException e) {

                        }
                        if (shareEntity.getFrom() == 0) {
                            handler.sendEmptyMessage(999);
                            // Both checks must pass: the bind-phone check (scene 1 for threads)
                            // and the global red-packet switch equal to 1. Because of &&, the
                            // switch is not read when the phone check fails.
                            if (BindPhoneUtils.checkBindPhone(context, 1) && BaseSettingUtils.getInstance().getRedPacketStatus() == 1) {
                                //绑过手机号
                                final SendPacketEntity entity = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST, id);
                                // The first successful entry sets the flag and rebinds, which
                                // hides the new tag for good. Thread and pai keep separate flags.
                                if (!PreferenceManager.getInstance().getBoolean("forum_add_share_red_packet", false)) {
                                    PreferenceManager.getInstance().putBoolean("forum_add_share_red_packet", true);
                                    notifyItemChanged(position);
                                }
                                Intent intent = new Intent(context, SendRedPacketActivity.class);
                                intent.putExtra("red_packet_entity", entity);
                                context.startActivity(intent);

                            }
                        } else {
                            handler.sendEmptyMessage(999);
                            // This mirrors the thread branch, with bind-phone scene 2, the pai
                            // target type and the pai preference key.
                            if (BindPhoneUtils.checkBindPhone(context, 2) && BaseSettingUtils.getInstance().getRedPacketStatus() == 1) {
                                //绑过手机号
                                final SendPacketEntity entity = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI, id);
                                if (!PreferenceManager.getInstance().getBoolean("pai_add_share_red_packet", false)) {
                                    PreferenceManager.getInstance().putBoolean("pai_add_share_red_packet", true);
                                    notifyItemChanged(position);
                                }
                                Intent intent = new Intent(context, SendRedPacketActivity.class);
                                intent.putExtra("red_packet_entity", entity);
                                context.startActivity(intent);

                            }
                        }
                    }
                });
                //设置是否显示new标签
                if (shareEntity.getFrom() == 0) {
                    if (PreferenceManager.getInstance().getBoolean("forum_add_share_red_packet", false)) {
                        itemViewHolder.newTag.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.newTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (PreferenceManager.getInstance().getBoolean("pai_add_share_red_packet", false)) {
                        itemViewHolder.newTag.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.newTag.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All codes share one layout. viewType is not used because every row is built the same way
        // and filled in at bind.
        return new ItemViewHolder(inflater.inflate(R.layout.item_share_dialog_detail, parent, false));
    }

    public final void deleteForumThread() {
        // fid is turned into a string for the request. Success shows a toast and reports code 4,
        // and other outcomes are left to ResultCallback.
        ApiClient.getInstance().create(ForumService.class).deleteMyThread(shareEntity.getTid(), shareEntity.getFid() + "").enqueue(new ResultCallback<BaseEntity<Void>>(0) {

            @Override
            public void onSuccess(BaseEntity<Void> entity) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(4);
            }
        });
    }

    public final void openLogin() {
        // Starts the login screen with a plain intent and no result expected. The action that
        // needed login is not resumed afterwards.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public final void collectForumThread(final int tid, final int collect, final int position) {
        // Sends another 999. Case 7 has already sent one before calling, so the handler gets it
        // twice on this path.
        handler.sendEmptyMessage(999);
        ApiClient.getInstance().create(ForumService.class).requestCollectThread(tid, collect).enqueue(new ApiCallback<BaseEntity<CollectResponse>>() {
            @Override
            public void onSuc(BaseEntity<CollectResponse> entity) {
                //更新收藏状态并刷新该项
                shareEntity.setIsCollect(collect);
                notifyItemChanged(position);
                if (collect == 1) {
                    // A collect shows the shared collect toast with the server's favorite data,
                    // the thread id and type 2. An uncollect shows a plain toast.
                    CollectToastUtil.INSTANCE.showCollectToast(entity.getData().getFavorite(), tid, 2);
                } else if (collect == 0) {
                    Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
                // Code 7 with arg1 set to the new collect state, the same shape that collectPai
                // and favorForum send.
                Message message = new Message();
                message.arg1 = collect;
                message.what = 7;
                handler.sendMessage(message);
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<CollectResponse>> call, Throwable t, int errorCode) {

            }

            @Override
            public void onOtherRet(BaseEntity<CollectResponse> entity, int errorCode) {

            }

        });
    }

    public final void collectPai(final int collect) {
        // The request carries only the id. The collect value chooses the toast and fills arg1, and
        // shareEntity and the row are not touched here.
        ApiClient.getInstance().create(PaiService.class).requestPaiCollect(shareEntity.getTid() + "").enqueue(new ApiCallback<BaseEntity<CollectResponse>>() {
            @Override
            public void onSuc(BaseEntity<CollectResponse> entity) {
                if (collect == 0) {
                    Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                } else if (collect == 1) {
                    // tid is parsed again without a catch. The caller reached this path only for
                    // source 1, where no earlier parse ran.
                    CollectToastUtil.INSTANCE.showCollectToast(entity.getData().getFavorite(), Integer.parseInt(shareEntity.getTid()), 1);
                }

                Message message = new Message();
                message.arg1 = collect;
                message.what = 7;
                handler.sendMessage(message);
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<CollectResponse>> call, Throwable t, int errorCode) {

            }

            @Override
            public void onOtherRet(BaseEntity<CollectResponse> entity, int errorCode) {

            }
        });
    }

    public final void deletePai() {
        // A non-numeric tid leaves pid at 0 and the request is still sent.
        int pid = 0;
        try {
            pid = Integer.parseInt(shareEntity.getTid());
        } catch (NumberFormatException e) {
        }
        ApiClient.getInstance().create(PaiService.class).requestPaiDelete(pid).enqueue(new ApiCallback<BaseEntity<Void>>() {

            @Override
            public void onSuc(BaseEntity<Void> entity) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onOtherRet(BaseEntity<Void> entity, int errorCode) {
                // A non-success result shows the server's text as a toast. Failure and after hooks
                // do nothing.
                Toast.makeText(context, entity.getText() + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorCode) {
            }

            @Override
            public void onAfter() {

            }
        });
    }

    //关注版块
    public final void favorForum(final int favor, final InfoFlowForumExtEntity forumEntity) {
        // For this action tid holds the forum id, sent together with the target favor value.
        ApiClient.getInstance().create(ForumService.class).getFAVER_FORUM(shareEntity.getTid(), favor).enqueue(new ApiCallback<BaseEntity<Void>>() {

            @Override
            public void onSuc(BaseEntity<Void> baseEntity) {

                String msg;
                // favor 0 unfollows and anything else follows. The forum object is updated before
                // the event is built.
                if (favor == 0) {
                    forumEntity.setIsfavor(0);
                    msg = "取消收藏成功";
                } else {
                    forumEntity.setIsfavor(1);
                    msg = "收藏成功";
                }
                int fid = forumEntity.getFid();
                String plateName = forumEntity.getName();
                String plateUrl = forumEntity.getLogo();
                // The event copies id, name and logo from the forum object. childPlatIndex is
                // filled only when the source is the all-plates view, and is left unset otherwise.
                ForumFollowEvent followEvent = new ForumFollowEvent(0);
                followEvent.followState = favor;
                followEvent.fromAllPlat = shareEntity.isFromSourceByAllPlat();
                followEvent.forumId = fid;
                followEvent.forumName = plateName;
                followEvent.forumLogo = plateUrl;
                if (shareEntity.isFromSourceByAllPlat()) {
                    followEvent.childPlatIndex = shareEntity.getChildPlatIndex();
                }
                // The app-wide follow record is updated before the event is posted on the
                // application bus, so subscribers see the new state.
                MyApplication.followForumPlate(fid + "", favor);
                MyApplication.getBus().post(followEvent);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                // Code 7 with arg1 = favor, so the owner handles forum follows like thread and pai
                // collects.
                Message message = new Message();
                message.arg1 = favor;
                message.what = 7;
                handler.sendMessage(message);
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorCode) {

            }

            @Override
            public void onOtherRet(BaseEntity<Void> baseEntity, int errorCode) {

            }

        });
    }

    /**
     * Must be called before the first bind. Replacing the entity later does not redraw anything
     * until the caller notifies the adapter.
     */
    public void setShareEntity(LocalShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * Holds the views that onBindViewHolder fills in for every action code.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView newTag;
        public LinearLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The layout holds two icon views. The generic one is hidden and the custom one shown,
            // so every branch draws into icon.
            View view = itemView.findViewById(R.id.icon_share);
            view.setVisibility(View.GONE);
            icon = (ImageView) itemView.findViewById(R.id.icon_share_cus);
            icon.setVisibility(View.VISIBLE);
            title = (TextView) itemView.findViewById(R.id.text_title);
            container = (LinearLayout) itemView.findViewById(R.id.ll_item);
            // newTag starts in whatever state the layout defines. Each branch that touches it sets
            // it explicitly, so recycled rows do not keep a stale tag.
            newTag = (TextView) itemView.findViewById(R.id.imv_new);
        }
    }
}
