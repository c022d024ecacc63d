package cn.telvozo.quadalio.activity.Forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import account.AccountCleaner;
import butterknife.BindView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.js.WapAppInterface;
import cn.telvozo.quadalio.js.WebAppInterface;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.util.WebViewInitializer;
import cn.telvozo.quadalio.weboffonline.OfflineResourceHelper;
import cn.telvozo.quadalio.webviewlibrary.AndroidPermissionRequest;
import cn.telvozo.quadalio.webviewlibrary.PermissionHelper;
import cn.telvozo.quadalio.webviewlibrary.X5PermissionRequest;
import cn.telvozo.quadalio.wedgit.dialog.ImageLongClickDialog;
import cn.telvozo.quadalio.wedgit.dialog.LoadingDialog;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.forum.Params;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.util.FontSizeUtils;
import com.cyrofen.base.util.WebSettingsHelper;
import com.cyrofen.base.wedgit.LoadingView;
import com.cyrofen.base.wedgit.custom.ReplyConfig;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ResourceUtils;
import com.wangjing.utilslibrary.ScreenUtils;

import app.config.AppConstants;
import config.AppSettings;
import log.Logger;
import sysclient.SystemChromeClient;
import sysclient.SystemFileChooserCallback;
import sysclient.SystemRequestInterceptor;
import sysclient.SystemUrlLoadingClient;
import webview.IWebView;
import webcore.OnScrollChangedListener;
import webcore.WebviewBuilder;
import x5check.X5Checker;
import x5client.X5ChromeClient;
import x5client.X5FileChooserCallback;
import x5client.X5RequestInterceptor;
import x5client.X5UrlLoadingClient;

public class SystemPostActivity extends BaseActivity {
    public String directUrl;
    public String allowEditUrl;
    public String avatarUrl;
    public LoadingView errorView;
    public ShareEntity shareEntity;
    public ProgressDialog progressDialog;
    public LoadingDialog loadingDialog;
    public ImageView imageView;
    public FrameLayout webContainer;
    public WapAppInterface wapAppInterface;
    public ImageLongClickDialog imageLongClickDialog;
    @BindView(R.id.fl_all)
    FrameLayout fl_all;
    @BindView(R.id.frame_full_video_content)
    FrameLayout frameFullVideoContent;
    @BindView(R.id.frame_full_video)
    FrameLayout frame_full_video;
    @BindView(R.id.icon_share)
    RelativeLayout icon_share;
    public int hotPingFlag;
    public int orderId;
    public int hidePosterFlag;
    public float rewardGold;
    public String authorId2;
    public int forumId2;
    public int postType;
    public int authorId;
    public String cacheKey;
    public String postUrl;
    public int sourceType;
    public boolean fullscreenLocked;
    public IX5WebChromeClient.CustomViewCallback customViewCallback2;
    public ReplyConfig replyConfig;
    public String postId = null;
    public boolean disableShareBar = false;
    public boolean allowShare = true;
    public boolean fetched = false;
    public boolean commentMode = false;
    public boolean canGoBack = true;
    public boolean canRefresh = true;
    public boolean fabControlsEnabled = false;
    public int bottomRedPacketCount = 0;
    public long lastTapTime = 0L;
    public long startTime = 0L;
    public int collectStatus = 0;
    public boolean firstLoad = false;

    private void initWebview() {
        webContainer.addView(getIWebview().getIView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.setVisibility(View.VISIBLE);
        getIWebview().setAcceptThirdPartyCookies(true);
        SystemCookieUtil.syncBBSCookie(this, "." + ResourceUtils.getString(R.string.site_domain));
        String ua = getIWebview().getUserAgentString() + "; " + AppConstants.USER_AGENT_SUFFIX;
        wapAppInterface = new WapAppInterface(this, getIWebview(), cacheKey);
        // X5 kernel and system WebView are set up with the same builder values but their own callbacks
        if (X5Checker.isX5(getIWebview())) {
            WebSettingsHelper.setupX5(getIWebview().getX5WebView());
            if (getIWebview().getX5WebView().getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 2);
                getIWebview().getX5WebView().getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
            IWebView iWebview = getIWebview();
            WebviewBuilder webviewBuilder = new WebviewBuilder();
            webviewBuilder.debug = AppSettings.isDebug();
            webviewBuilder.userAgent = ua;
            webviewBuilder.textZoom = FontSizeUtils.getTextZoom();
            webviewBuilder.cacheKey = cacheKey;
            webviewBuilder.webViewFlag = getWebViewFlag();
            webviewBuilder.javaScriptEnabled = true;
            webviewBuilder.domStorageEnabled = true;
            webviewBuilder.initEnabled = WebViewInitializer.isEnabled();
            iWebview.setWebviewBuilderWithBuild(webviewBuilder
                    .addJavascriptInterface(new WebAppInterface(this, getIWebview(), false, postId, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFNew")
                    .addJavascriptInterface(new WebAppInterface(this, getIWebview(), false, postId, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFH5")
                    .addJavascriptInterface(wapAppInterface, "QFNewPost")
                    .setOnScrollChangedListener(new OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged(int l, int t, int oldl, int oldt) {
                            callSetLoadingState(SystemPostActivity.this, t <= 1);
                            AccountCleaner.getInstance().clear();
                        }
                    }).setX5FileChooserCallback(new X5FileChooserCallback() {
                @Override
                public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                    return openX5FileChooser(SystemPostActivity.this, filePathCallback, fileChooserParams);
                }
            }).setX5UrlLoadingClient(new X5UrlLoadingClient() {
                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                    return shouldOverrideUrl(SystemPostActivity.this, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest) {
                    return overrideX5UrlLoading(SystemPostActivity.this, webResourceRequest);
                }
            }).setX5ChromeClient(new X5ChromeClient() {

                @Override
                public void onPageStarted(String s, Bitmap bitmap) {
                    super.onPageStarted(s, bitmap);
                    try {
                        SystemPostActivity.setFabControlsEnabled(SystemPostActivity.this, false);
                        if (icon_share != null) {
                            icon_share.setEnabled(false);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageFinished(String s) {
                    super.onPageFinished(s);
                    triggerPageFinished(SystemPostActivity.this);
                }

                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    LogUtils.e("Debug", "onShowCustomViewX5");
                    setX5CustomViewCallback(SystemPostActivity.this, customViewCallback);
                    frameFullVideoContent.removeAllViews();
                    frameFullVideoContent.addView(view, 0);
                    frame_full_video.setVisibility(View.VISIBLE);
                    fl_all.setVisibility(View.GONE);
                }

                @Override
                public void onPermissionRequest(PermissionRequest permissionRequest) {
                    PermissionHelper.requestWebPermission(SystemPostActivity.getPermissionContext(SystemPostActivity.this), new X5PermissionRequest(permissionRequest));
                }

                @Override
                public void onHideCustomView() {
                    LogUtils.e("Debug", "onHideCustomView");
                    if (getCustomViewCallback(SystemPostActivity.this) != null) {
                        customViewCallback2.onCustomViewHidden();
                        customViewCallback2 = null;
                    }
                    fl_all.setVisibility(View.VISIBLE);
                    frameFullVideoContent.removeAllViews();
                    frame_full_video.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedSslError(final SslErrorHandler handler, SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SystemPostActivity.getX5SslContext(SystemPostActivity.this));
                    builder.setMessage("SSL证书验证失败");
                    builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    AlertDialog dialogs = builder.create();
                    dialogs.show();
                }

                @Override
                public void onProgressChanged(int i) {
                    super.onProgressChanged(i);
                    updateProgress(SystemPostActivity.this, i);
                }

                @Override
                public void onReceivedTitle(String s) {
                    super.onReceivedTitle(s);
                }

                @Override
                public void onJsAlert(String url, String message, final JsResult result) {
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(SystemPostActivity
                            .getX5AlertContext(SystemPostActivity.this))
                            .setTitle("提示").setMessage(message)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            });
                    localBuilder.setCancelable(false);
                    localBuilder.create();
                    localBuilder.show();
                }
            }).setX5RequestInterceptor(new X5RequestInterceptor() {
                @Override
                public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, final WebResourceRequest webResourceRequest) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                            String s = "" + webResourceRequest.getUrl().toString();
                            SystemCookieUtil.syncBBSCookie(SystemPostActivity.this, s);
                        }
                    });
                    WebResourceResponse response = OfflineResourceHelper.INSTANCE.interceptX5Request(webResourceRequest);
                    return response;
                }


                @Override
                public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return null;
                }
            }));
            getIWebview().getX5WebView().setDownloadListener(new com.tencent.smtt.sdk.DownloadListener() {
                @Override
                public void onDownloadStart(String url, final String userAgent, String contentDisposition, String mimetype, final long contentLength) {
                    Logger.info("download url--->" + url + " userAgent--->" + userAgent + " contentDisposition-->" + contentDisposition + " mimetype-->" + mimetype + " contentLength-->" + contentLength);
                    Uri uri = Uri.parse("" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
        } else {
            WebSettingsHelper.setupSystem(getIWebview().getWebView());
            IWebView iWebview = getIWebview();
            WebviewBuilder webviewBuilder = new WebviewBuilder();
            webviewBuilder.debug = AppSettings.isDebug();
            webviewBuilder.userAgent = ua;
            webviewBuilder.textZoom = FontSizeUtils.getTextZoom();
            webviewBuilder.cacheKey = cacheKey;
            webviewBuilder.webViewFlag = getWebViewFlag();
            webviewBuilder.javaScriptEnabled = true;
            webviewBuilder.domStorageEnabled = true;
            webviewBuilder.initEnabled = WebViewInitializer.isEnabled();
            iWebview.setWebviewBuilderWithBuild(webviewBuilder
                    .addJavascriptInterface(new WebAppInterface(this, getIWebview(), false, postId, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFNew")
                    .addJavascriptInterface(new WebAppInterface(this, getIWebview(), false, postId, 0, ScreenUtils.dp2px(mContext, 50.0F)), "QFH5")
                    .addJavascriptInterface(wapAppInterface, "QFNewPost")
                    .setOnScrollChangedListener(new OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged(int l, int t, int oldl, int oldt) {
                            callSetLoadingState(SystemPostActivity.this, t <= 1);
                            AccountCleaner.getInstance().clear();
                        }
                    }).setSystemFileChooserCallback(new SystemFileChooserCallback() {
                @Override
                public boolean onShowFileChooser(android.webkit.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    return openSystemFileChooser(SystemPostActivity.this, filePathCallback, fileChooserParams);
                }
            }).setSystemUrlLoadingClient(new SystemUrlLoadingClient() {
                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    return shouldOverrideUrl(SystemPostActivity.this, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest) {
                    return overrideSystemUrlLoading(SystemPostActivity.this, webResourceRequest);
                }
            }).setSystemChromeClient(new SystemChromeClient() {

                @Override
                public void onPageStarted(String s, Bitmap bitmap) {
                    super.onPageStarted(s, bitmap);
                    try {
                        SystemPostActivity.setFabControlsEnabled(SystemPostActivity.this, false);
                        if (icon_share != null) {
                            icon_share.setEnabled(false);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageFinished(String s) {
                    super.onPageFinished(s);
                    triggerPageFinished(SystemPostActivity.this);
                }

                @Override
                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                    super.onShowCustomView(view, customViewCallback);
                    LogUtils.e("Debug", "onShowCustomView");
                    setSystemCustomViewCallback(SystemPostActivity.this, customViewCallback);
                    enterFullscreenVideo(view);
                }

                @Override
                public void onPermissionRequest(android.webkit.PermissionRequest permissionRequest) {
                    PermissionHelper.requestWebPermission(SystemPostActivity.getAlertContext(SystemPostActivity.this), new AndroidPermissionRequest(permissionRequest));
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    LogUtils.e("Debug", "onHideCustomView");
                    hideVideoView(SystemPostActivity.this);
                }

                @Override
                public void onReceivedSslError(final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SystemPostActivity.getLikeContext(SystemPostActivity.this));
                    builder.setMessage("SSL证书验证失败");
                    builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    AlertDialog dialogs = builder.create();
                    dialogs.show();
                }

                @Override
                public void onProgressChanged(int i) {
                    super.onProgressChanged(i);
                    updateProgress(SystemPostActivity.this, i);
                }

                @Override
                public void onJsAlert(String url, String message, final android.webkit.JsResult result) {
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(SystemPostActivity.getJsAlertContext(SystemPostActivity.this))
                            .setTitle("提示").setMessage(message)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            });
                    localBuilder.setCancelable(false);
                    localBuilder.create();
                    localBuilder.show();
                }
            }).setSystemRequestInterceptor(new SystemRequestInterceptor() {
                @Override
                public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, final android.webkit.WebResourceRequest webResourceRequest) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String s = "" + webResourceRequest.getUrl().toString();
                            SystemCookieUtil.syncBBSCookie(SystemPostActivity.this, s);
                        }
                    });
                    android.webkit.WebResourceResponse response = OfflineResourceHelper.INSTANCE.interceptRequest(webResourceRequest);
                    return response;
                }

                @Override
                public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return null;
                }
            }));
            getIWebview().getWebView().setDownloadListener(new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, final String userAgent, String contentDisposition, String mimetype, final long contentLength) {
                    Logger.info("download url--->" + url + " userAgent--->" + userAgent + " contentDisposition-->" + contentDisposition + " mimetype-->" + mimetype + " contentLength-->" + contentLength);
                    Uri uri = Uri.parse("" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });
        }

        // a long press on an image opens the image dialog for it
        getIWebview().getIView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (X5Checker.isX5(webviewOf(SystemPostActivity.this))) {
                    com.tencent.smtt.sdk.WebView.HitTestResult result = webviewOf(SystemPostActivity.this).getHitTestResult2X5();
                    Logger.info("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                    if (result.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_TYPE || result.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        imageLongClickDialog.setShareParams(postId + "", getDisplayName() + "", 0);
                        imageLongClickDialog.bindImageUrl(result.getExtra());
                    }
                } else {
                    WebView.HitTestResult result = webviewOf(SystemPostActivity.this).getHitTestResult2();
                    Logger.info("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        imageLongClickDialog.setShareParams(postId + "", getDisplayName() + "", 0);
                        imageLongClickDialog.bindImageUrl(result.getExtra());
                    }
                }
                return false;
            }
        });
        getIWebview().getIView().setDrawingCacheEnabled(true);
        checkSettingsAndLoad();
    }

    public static void setLoadStartTime(SystemPostActivity systemPostActivity, long l) {
        systemPostActivity.lastTapTime = l;
    }

    public static void callInitWebview(SystemPostActivity systemPostActivity) {
        systemPostActivity.initWebview();
    }

    public static Context getShareContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static String getShareUrl(SystemPostActivity systemPostActivity) {
        return systemPostActivity.allowEditUrl;
    }

    public static void setLoading(SystemPostActivity systemPostActivity, boolean z) {
        systemPostActivity.disableShareBar = z;
    }

    public static void callLoadPostContent(SystemPostActivity systemPostActivity) {
        systemPostActivity.loadPostContent();
    }

    public static Context getDialogContext3(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static int getRequestCode(SystemPostActivity systemPostActivity) {
        return systemPostActivity.authorId;
    }

    public static void setFullscreen(SystemPostActivity systemPostActivity, boolean z) {
        systemPostActivity.commentMode = z;
    }

    public static void refreshPage2(SystemPostActivity systemPostActivity) {
        systemPostActivity.saveScrollState();
    }

    public static Context getWebContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static int getCurrentProgress(SystemPostActivity systemPostActivity) {
        return systemPostActivity.collectStatus;
    }

    public static void setFullscreenLocked(SystemPostActivity systemPostActivity, boolean z) {
        systemPostActivity.fullscreenLocked = z;
    }

    public static void updateScrollState(SystemPostActivity systemPostActivity, int i, int i2) {
        systemPostActivity.requestCollect(i, i2);
    }

    public static Context getLoginContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static ReplyConfig getReplyConfig(SystemPostActivity systemPostActivity) {
        return systemPostActivity.replyConfig;
    }

    public static void setReplyMode(SystemPostActivity systemPostActivity, int i) {
        systemPostActivity.hidePosterFlag = i;
    }

    public static void setTitleText(SystemPostActivity systemPostActivity, String str) {
        systemPostActivity.requestLikeToggle(str);
    }

    public static Context getReplyContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static ProgressDialog getProgressDialog(SystemPostActivity systemPostActivity) {
        return systemPostActivity.progressDialog;
    }

    public static void setPageIndex(SystemPostActivity systemPostActivity, int i) {
        systemPostActivity.hotPingFlag = i;
    }

    public static void invokeCanGoBack(SystemPostActivity systemPostActivity) {
        systemPostActivity.resetPagingDefaults();
    }

    public static Context getPostContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static String getShareTitle(SystemPostActivity systemPostActivity) {
        return systemPostActivity.directUrl;
    }

    public static void setRetryCount(SystemPostActivity systemPostActivity, int i) {
        systemPostActivity.bottomRedPacketCount = i;
    }

    public static void hideVideoView(SystemPostActivity systemPostActivity) {
        systemPostActivity.exitFullScreen();
    }

    public static Context getAlertContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static int getReplyCount(SystemPostActivity systemPostActivity) {
        return systemPostActivity.forumId2;
    }

    public static void setRefreshing(SystemPostActivity systemPostActivity, boolean z) {
        systemPostActivity.firstLoad = z;
    }

    public static void applyPostParams(SystemPostActivity systemPostActivity, Params params) {
        systemPostActivity.saveReadHistory(params);
    }

    public static Context getCookieContext(SystemPostActivity systemPostActivity) {
        return systemPostActivity.mContext;
    }

    public static long getLastTapTime(SystemPostActivity systemPostActivity) {
        return systemPostActivity.lastTapTime;
    }
}
