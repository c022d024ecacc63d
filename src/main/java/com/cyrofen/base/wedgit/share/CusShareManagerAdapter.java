/*
 * Binds the share panel's actions to item rows and runs an action when its row is tapped. The
 * titles of collect, view_master, order and blacklist come from the state in localShareEntity, so
 * after a toggle changes that state the adapter rebinds to show the other title. Each tap posts a
 * what code to the handler, but the network actions (delete, collect) post their result code only
 * when the server call succeeds. The host sets localShareEntity and webView; without them most
 * actions do nothing beyond closing the panel.
 */
package com.cyrofen.base.wedgit.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.CusShareEntity;
import com.cyrofen.base.entity.my.CollectResponse;
import com.cyrofen.base.entity.packet.SendPacketEntity;
import com.cyrofen.base.entity.webview.LocalShareEntity;
import com.cyrofen.base.util.ReplyUtils;
import com.cyrofen.base.wedgit.collect.CollectToastUtil;
import com.wangjing.base.R;

import java.util.ArrayList;
import java.util.List;

import account.UserSession;
import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.redpacket.RedPacketDetailsActivity;
import cn.telvozo.quadalio.activity.redpacket.SendRedPacketActivity;
import cn.telvozo.quadalio.util.WebLinkUtils;
import config.UrlConfig;
import webview.IWebView;

/**
 * The action items of a share panel (CusShareEntity types: "refresh", "collect", "delete", ...).
 * An item either does its work here (copy, edit, manage, report, delete, collect, red packets) or
 * leaves it to the screen; either way it tells the panel's handler what happened:
 * 1 refresh, 4 content deleted, 7 collect changed (arg1 the new state), 10/11 into/out of the
 * blacklist, 12 only-author switched (arg1 1 only the author, 0 all), 13 order switched (arg1 the
 * screen's order field: 1 oldest first now, 0 newest first), 14 jump to a page, 16 save the picture, 19 make a poster, 20
 * remove a fan, 999 just close the panel. The thread's values come from localShareEntity; other
 * types are items a page added, which open their link (a "javascript:" link runs in webView).
 */
public class CusShareManagerAdapter extends RecyclerView.Adapter<CusShareManagerAdapter.ItemHolder> {
    /**
     * Used for inflating, toasts, dialogs and starting screens; a non-Activity context makes
     * startActivity add NEW_TASK.
     */
    private final Context context;
    private final Handler handler;
    /**
     * May be null, which shows an empty panel; the list is kept as given, not copied.
     */
    private List<CusShareEntity> items;
    /** The page the panel belongs to. */
    public IWebView webView;
    /** The content the actions work on. */
    public LocalShareEntity localShareEntity;
    /**
     * Read only by copyLink, to choose which text to copy.
     */
    private boolean localMode;

    public CusShareManagerAdapter(Context context, Handler handler, List<CusShareEntity> items) {
        this.context = context;
        this.handler = handler;
        this.items = items;
    }

    public void setData(List<CusShareEntity> items) {
        this.items = items;
        // Full rebind; no per-item change is computed.
        notifyDataSetChanged();
    }

    /** In local mode the panel shares the app's own content (localShareEntity), not the web page. */
    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_share_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // A null type becomes empty so the switches below never see null, and an empty type falls
        // to their default branches.
        final CusShareEntity item = items.get(position);
        final String type = item.getType() == null ? "" : item.getType();
        holder.title.setText(titleOf(item, type));
        holder.icon.setImageResource(iconOf(type));
        // The listener captures this bind's item and type, and each rebind replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item, type);
            }
        });
    }

    private String titleOf(CusShareEntity item, String type) {
        LocalShareEntity entity = localShareEntity;
        switch (type) {
            case "collect":
                // The title flips with the state: getIsCollect 1 gives the first title of the pair
                // and any other value the second. A null entity always gives the second title of
                // each pair.
                return entity != null && entity.getIsCollect() == 1 ? "取消收藏" : "收藏";
            case "view_master":
                return entity != null && entity.isViewMaster() ? "查看全部" : "只看楼主";
            case "order":
                return entity != null && entity.isOrderDesc() ? "正序查看" : "倒序查看";
            case "blacklist":
                return entity != null && entity.isIntoBlackList() ? "拉出黑名单" : "拉入黑名单";
            default:
                // Items a page added keep their own title, and a null title becomes empty.
                return item.getTitle() == null ? "" : item.getTitle();
        }
    }

    /**
     * Unknown types, including items a page added, get the generic more icon.
     */
    private static int iconOf(String type) {
        switch (type) {
            case "refresh":
                return R.drawable.icon_share_refresh;
            case "copy":
                return R.drawable.icon_share_copy;
            case "collect":
                return R.drawable.icon_share_collect;
            case "delete":
                return R.drawable.icon_share_delete;
            case "edit":
                return R.drawable.icon_share_edit;
            case "report":
                return R.drawable.icon_share_report;
            case "manage":
                return R.drawable.icon_share_manage;
            case "jump_page":
            case "order":
            case "view_master":
                return R.drawable.icon_share_page;
            case "make_poster":
            case "save_photo":
                return R.drawable.icon_share_save;
            case "add_share_packet":
            case "packet_record":
                return R.drawable.icon_share_red_packet;
            default:
                return R.drawable.icon_share_more;
        }
    }

    private void onItemClick(CusShareEntity item, String type) {
        LocalShareEntity entity = localShareEntity;
        switch (type) {
            case "refresh":
                handler.sendEmptyMessage(1);
                break;
            case "jump_page":
                handler.sendEmptyMessage(14);
                break;
            case "make_poster":
                handler.sendEmptyMessage(19);
                break;
            case "save_photo":
                handler.sendEmptyMessage(16);
                break;
            case "removefan":
                handler.sendEmptyMessage(20);
                break;
            case "blacklist":
                // The code tells the screen which way to go: an entity already in the blacklist
                // sends 11, otherwise 10. The flag itself is not changed here, so the screen must
                // update it.
                handler.sendEmptyMessage(entity != null && entity.isIntoBlackList() ? 11 : 10);
                break;
            case "copy":
                copyLink(entity);
                // The close code is sent only after the copy and its toast.
                handler.sendEmptyMessage(999);
                break;
            case "view_master":
                if (entity != null) {
                    // The entity is flipped before the rebind and the message, so both the title
                    // and arg1 show the new state: switching on sends 12 with arg1 1.
                    entity.setViewMaster(!entity.isViewMaster());
                    notifyDataSetChanged();
                    sendWithArg(12, entity.isViewMaster() ? 1 : 0);
                }
                break;
            case "order":
                if (entity != null) {
                    // Unlike view_master, arg1 comes from the state before the flip: going from
                    // descending to ascending sends 1, and going from ascending to descending
                    // sends 0.
                    boolean wasDesc = entity.isOrderDesc();
                    entity.setOrderDesc(!wasDesc);
                    notifyDataSetChanged();
                    sendWithArg(13, wasDesc ? 1 : 0);
                }
                break;
            case "edit":
                // Opens the edit page only when the content gives a non-empty edit URL; the panel
                // closes either way.
                if (entity != null && !TextUtils.isEmpty(entity.getAllowEditUrl())) {
                    WebLinkUtils.openUrl(context, entity.getAllowEditUrl(), true);
                }
                handler.sendEmptyMessage(999);
                break;
            case "manage":
                // From here on, the close code is queued before the action starts.
                handler.sendEmptyMessage(999);
                if (entity != null) {
                    // Example: tid 123 and author 45 open the manage URL with ?tid=123&uid=45.
                    WebLinkUtils.openUrl(context, UrlConfig.getUrl(UrlConfig.THREAD_MANAGE) + "?tid=" + entity.getTid()
                            + "&uid=" + entity.getAuthorId(), true);
                }
                break;
            case "report":
                handler.sendEmptyMessage(999);
                if (!UserSession.getInstance().isLogin()) {
                    openLogin();
                } else if (entity != null && entity.getAuthorId() != 0 && isNumber(entity.getTid())) {
                    ReplyUtils.reportThread(context, Integer.parseInt(entity.getTid()), entity.getAuthorId());
                } else {
                    Toast.makeText(context, "举报失败，请刷新后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case "delete":
                handler.sendEmptyMessage(999);
                // Nothing is deleted until the user confirms in the dialog.
                confirmDelete(entity);
                break;
            case "collect":
                handler.sendEmptyMessage(999);
                if (!UserSession.getInstance().isLogin()) {
                    openLogin();
                } else if (entity != null && isNumber(entity.getTid())) {
                    // Requests the opposite of the current state: collected (1) requests 0, and
                    // any other value requests 1.
                    collect(entity, entity.getIsCollect() == 1 ? 0 : 1);
                }
                break;
            case "add_share_packet":
                handler.sendEmptyMessage(999);
                // The red packet targets the post by its numeric tid.
                if (entity != null && isNumber(entity.getTid())) {
                    Intent intent = new Intent(context, SendRedPacketActivity.class);
                    intent.putExtra("red_packet_entity", new SendPacketEntity(
                            SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST, Integer.parseInt(entity.getTid())));
                    startActivity(intent);
                }
                break;
            case "packet_record":
                handler.sendEmptyMessage(999);
                if (entity != null) {
                    Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                    // The record screen is keyed by pid, not tid.
                    intent.putExtra("pid", entity.getPid());
                    startActivity(intent);
                }
                break;
            default:
                handler.sendEmptyMessage(999);
                // Items a page added open their own link.
                openDirect(item.getDirect());
                break;
        }
    }

    /**
     * Takes a pooled Message so the state can travel in arg1 along with the code.
     */
    private void sendWithArg(int what, int arg1) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        handler.sendMessage(message);
    }

    // The share word wins; else the content's link (local mode) or the page's address.
    private void copyLink(LocalShareEntity entity) {
        String text = null;
        if (entity != null && !TextUtils.isEmpty(entity.getShareWord())) {
            text = entity.getShareWord();
        } else if (localMode && entity != null) {
            text = entity.getLink();
        } else if (webView != null) {
            text = webView.getUrl2();
        } else if (entity != null) {
            text = entity.getLink();
        }
        // Null or empty text shows a toast and leaves the clipboard unchanged.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, "没有可复制的链接", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard service is null, nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("QFCommand", text));
            Toast.makeText(context, "拷贝链接成功", Toast.LENGTH_SHORT).show();
        }
    }

    private void confirmDelete(final LocalShareEntity entity) {
        // A null entity shows no dialog.
        if (entity == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("确定要删除此内容吗")
                .setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteThread(entity);
                    }
                })
                .setNegativeButton("我再想想", null)
                .show();
    }

    private void deleteThread(LocalShareEntity entity) {
        // The forum id is sent as a string. Success toasts and sends 4; any other ret shows the
        // server's text.
        ApiClient.getInstance().create(ForumService.class).deleteMyThread(entity.getTid(), entity.getFid() + "")
                .enqueue(new ApiCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuc(BaseEntity<Void> body) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> body, int ret) {
                        Toast.makeText(context, body.getText() + "", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void collect(final LocalShareEntity entity, final int favor) {
        // Callers check isNumber first, so the tid holds digits only.
        final int tid = Integer.parseInt(entity.getTid());
        ApiClient.getInstance().create(ForumService.class).requestCollectThreadNew(tid, favor)
                .enqueue(new ApiCallback<BaseEntity<CollectResponse>>() {
                    @Override
                    public void onSuc(BaseEntity<CollectResponse> body) {
                        // The local state changes only after the server accepts, so a failed call
                        // leaves the title as it was.
                        entity.setIsCollect(favor);
                        notifyDataSetChanged();
                        if (favor == 1) {
                            // Passes the favorite value from the response data, or 0 when the
                            // response has no data.
                            CollectToastUtil.INSTANCE.showCollectToast(body.getData() == null ? 0 : body.getData().getFavorite(), tid, 2);
                        } else {
                            Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        }
                        // Sent last, with the new state in arg1, so the screen sees the same value
                        // the entity now holds.
                        sendWithArg(7, favor);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<CollectResponse> body, int ret) {
                        Toast.makeText(context, body.getText() + "", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openDirect(String direct) {
        if (TextUtils.isEmpty(direct)) {
            return;
        }
        // A javascript: link runs inside the page and is dropped when no page is set; any other
        // link goes through WebLinkUtils.
        if (direct.startsWith("javascript:")) {
            if (webView != null) {
                webView.loadUrl(direct);
            }
        } else {
            WebLinkUtils.openUrl(context, direct, false);
        }
    }

    private void openLogin() {
        startActivity(new Intent(context, LoginActivity.class));
    }

    private void startActivity(Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean isNumber(String text) {
        // Null, empty or any text with a non-digit fails, such as "12a", "-3" or " 7".
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /**
     * Caches the icon and title views of item_share_dialog so binding doesn't search the layout
     * each time.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_share_icon);
            title = itemView.findViewById(R.id.tv_share_title);
        }
    }
}
