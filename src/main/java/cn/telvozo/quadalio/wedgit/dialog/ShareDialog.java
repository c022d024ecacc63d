/*
 * The Builder's flags fix which rows may appear. Each showShare stores the share data and rebuilds
 * the rows from those flags, the follow and blacklist-visibility state, and the local share
 * entity, then shows the panel. Every row closes the panel before its action runs. Actions that
 * need an account pass through checkLogin, which opens the login screen instead. Unfollow calls
 * the user service and posts FollowUpdateEvent on the app bus; the QR code is drawn with ZXing
 * into a second dialog.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.SetBakNameActivity;
import cn.telvozo.quadalio.util.WebLinkUtils;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.webview.LocalShareEntity;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.util.ReplyUtils;
import com.cyrofen.base.wedgit.share.ShareActionListener;
import com.cyrofen.base.wedgit.share.ShareDialogListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import account.UserSession;
import app.network.ApiClient;
import bus.FollowUpdateEvent;
import callback.ApiCallback;
import config.AppUrlConfig;

/**
 * The share panel of a user's home page: copy link, QR code, remark name, unfollow, blacklist,
 * remove fan, report and (for admins) user management. Which rows show is fixed by the Builder;
 * blacklist, remove fan are carried out by the screen through ShareActionListener, the others
 * here.
 */
public class ShareDialog extends Dialog {

    /**
     * Which rows the panel offers. The share source type is 2 (a user's home page), the only one
     * this panel serves.
     */
    public static class Builder {
        private final Context context;
        public boolean showBlacklist;
        public boolean showUnfollow;
        public boolean showReport;
        public boolean showAuthorReport;
        public boolean showRemoveFan;
        public boolean showQrCode;
        /** Offers sharing the page into a post; this panel has no post entry, so it shows nothing. */
        public boolean showShareToPost;

        /**
         * The type argument is not stored; the builder carries only the flags that callers set on
         * its public fields before build.
         */
        public Builder(Context context, int type) {
            this.context = context;
        }

        public ShareDialog build() {
            return new ShareDialog(context, this);
        }
    }

    private final Builder options;
    private final LinearLayout actionList;
    private ShareActionListener shareActionListener;
    private ShareEntity shareEntity;
    private LocalShareEntity localShareEntity;
    /**
     * Defaults to true, so the unfollow row shows whenever enabled unless setFollowed(false) is
     * called.
     */
    private boolean followed = true;
    /**
     * Defaults to true, so the blacklist row shows whenever enabled unless turned off.
     */
    private boolean blacklistVisible = true;

    /**
     * Private, so the panel is built only through Builder.build.
     */
    private ShareDialog(Context context, Builder options) {
        super(context, R.style.DialogTheme);
        this.options = options;
        setContentView(R.layout.dialog_person_share);
        actionList = findViewById(R.id.ll_actions_share);
        findViewById(R.id.tv_cancel_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnShareActionListener(ShareActionListener listener) {
        this.shareActionListener = listener;
    }

    /**
     * The blacklist actions only (the panel then offers no remove-fan row).
     */
    public void setShareDialogListener(final ShareDialogListener listener) {
        // Replaces any listener from setOnShareActionListener; the last setter wins.
        this.shareActionListener = new ShareActionListener() {
            @Override
            public void onRemoveBlacklist() {
                listener.onRemoveFromBlacklist();
            }

            @Override
            public void onAddBlacklist() {
                listener.onAddToBlacklist();
            }

            @Override
            public void onRemoveFan() {
            }
        };
    }

    /**
     * Whether the viewer follows the page's user; the unfollow row shows only while true.
     */
    public void setFollowed(boolean followed) {
        // Read only in buildActions, so a change takes effect at the next showShare.
        this.followed = followed;
    }

    public void setBlacklistVisible(boolean visible) {
        // Read only in buildActions, so a change takes effect at the next showShare.
        this.blacklistVisible = visible;
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    /**
     * Opens the panel for this share data.
     */
    public void showShare(ShareEntity shareEntity, LocalShareEntity localShareEntity, Bitmap poster) {
        this.shareEntity = shareEntity;
        this.localShareEntity = localShareEntity;
        // Rows are rebuilt on every show, so changed flags or data are picked up.
        buildActions();
        show();
    }

    public void setShareData(ShareEntity shareEntity, LocalShareEntity localShareEntity, Bitmap poster) {
        // Same effect as showShare.
        showShare(shareEntity, localShareEntity, poster);
    }

    private void buildActions() {
        // Drops the rows of the previous show.
        actionList.removeAllViews();
        final LocalShareEntity local = localShareEntity;
        final String link = local == null ? null : local.getLink();
        // Copy-link and QR rows need a non-empty link.
        if (!TextUtils.isEmpty(link)) {
            addAction(R.string.share_copy_link, new Runnable() {
                @Override
                public void run() {
                    copyLink(link);
                }
            });
            if (options.showQrCode) {
                addAction(R.string.share_qr_code, new Runnable() {
                    @Override
                    public void run() {
                        showQrCode(link);
                    }
                });
            }
        }
        // With no local entity the link is null as well, so the panel shows only its cancel
        // button.
        if (local == null) {
            return;
        }
        // The remark-name row follows the showBlacklist flag; there is no separate flag for it.
        if (options.showBlacklist) {
            addAction(R.string.set_bak_name, new Runnable() {
                @Override
                public void run() {
                    openRemarkName(local);
                }
            });
        }
        // A successful unfollow sets followed to false, so the next showShare drops this row.
        if (options.showUnfollow && followed) {
            addAction(R.string.person_unfollow, new Runnable() {
                @Override
                public void run() {
                    unfollow(local.getTid());
                }
            });
        }
        // The screens set their listener after the panel opens, so it is read when a row is tapped.
        if (options.showBlacklist && blacklistVisible) {
            // Captured at build time, so the label and the action both follow the blacklist state
            // when the rows were made; a later change needs another showShare.
            final boolean inBlacklist = local.isIntoBlackList();
            addAction(inBlacklist ? R.string.person_pull_out_blacklist : R.string.person_pull_into_blacklist, new Runnable() {
                @Override
                public void run() {
                    // With no listener, the tap only closes the panel.
                    if (shareActionListener == null) {
                        return;
                    }
                    if (inBlacklist) {
                        shareActionListener.onRemoveBlacklist();
                    } else {
                        shareActionListener.onAddBlacklist();
                    }
                }
            });
        }
        if (options.showRemoveFan) {
            addAction(R.string.person_remove_fan, new Runnable() {
                @Override
                public void run() {
                    if (shareActionListener != null) {
                        shareActionListener.onRemoveFan();
                    }
                }
            });
        }
        if (options.showReport) {
            addAction(R.string.forum_report, new Runnable() {
                @Override
                public void run() {
                    report(local);
                }
            });
        }
        // An author id of 0 means no management row.
        if (options.showAuthorReport && local.getAuthorId() != 0) {
            addAction(R.string.forum_manager, new Runnable() {
                @Override
                public void run() {
                    // For example, author id 42 opens BASE_URL + "audit-view/userManager/42".
                    WebLinkUtils.openUrl(getContext(), AppUrlConfig.BASE_URL + "audit-view/userManager/" + local.getAuthorId(), true);
                }
            });
        }
    }

    private void addAction(int textRes, final Runnable action) {
        // Inflated against actionList only for its layout params; it is added at the end of this
        // method.
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_share_action, actionList, false);
        row.setText(textRes);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is closed first, so whatever the action opens appears without it.
                dismiss();
                action.run();
            }
        });
        actionList.addView(row);
    }

    private void copyLink(String link) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, nothing is copied and no toast appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
            Toast.makeText(getContext(), "拷贝链接成功", Toast.LENGTH_SHORT).show();
        }
    }

    private void showQrCode(String link) {
        // The code is square, with the side taken from a dimension resource.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.share_qr_size);
        Bitmap bitmap;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major: pixel (x, y) sits at y*size+x. With size 300, pixel (2, 1) is at
                    // index 302; a set module is black and the rest white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // On an encoding failure the user gets a toast and no QR dialog opens.
            Toast.makeText(getContext(), "二维码生成失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A plain themed dialog that shows only the image; the share panel is already closed by
        // now.
        Dialog qrDialog = new Dialog(getContext(), R.style.DialogTheme);
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(bitmap);
        qrDialog.setContentView(image);
        qrDialog.show();
    }

    private boolean checkLogin() {
        if (!UserSession.getInstance().isLogin()) {
            // The action is dropped; after logging in the user has to tap it again.
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Edits the remark name; with none yet, the user's own name is offered to start from.
     */
    private void openRemarkName(LocalShareEntity local) {
        if (!checkLogin()) {
            return;
        }
        // With no remark name, the other user's name is prefilled and first_enter is true;
        // otherwise the current remark name is used.
        boolean first = TextUtils.isEmpty(local.getRemarkName());
        Intent intent = new Intent(getContext(), SetBakNameActivity.class);
        intent.putExtra("user_name", first ? local.getOtherName() : local.getRemarkName());
        // tid is a string and is parsed into the int extra.
        intent.putExtra("user_id", Integer.parseInt(local.getTid()));
        intent.putExtra("first_enter", first);
        getContext().startActivity(intent);
    }

    /**
     * Unfollows uid; the page learns of it through FollowUpdateEvent.
     */
    private void unfollow(final String uid) {
        if (!checkLogin()) {
            return;
        }
        // State 0 is what makes this call an unfollow.
        ApiClient.getInstance().create(UserService.class).followUser(uid, 0).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> body) {
                // Set only on success. The panel is already closed, so the change shows at the
                // next showShare.
                followed = false;
                // Other screens learn of the change through this event, which carries the uid and
                // state 0.
                MyApplication.getBus().post(new FollowUpdateEvent(uid, 0, true));
            }

            @Override
            public void onOtherRet(BaseEntity<String> body, int ret) {
                // Uses the application context because the panel was dismissed before the request.
                Toast.makeText(MyApplication.mContext, body.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable t, int httpCode) {
                Toast.makeText(MyApplication.mContext, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Report type 1 reports the user; any other reports the content belonging to them.
     */
    private void report(LocalShareEntity local) {
        if (!checkLogin()) {
            return;
        }
        // Both paths pass the report belong id; only the other path also passes the report uid.
        if (local.getReportType() == 1) {
            ReplyUtils.reportContent(getContext(), local.getReportBelongId());
        } else {
            ReplyUtils.reportContentReply(getContext(), local.getReportBelongId(), local.getReportUid());
        }
    }
}
