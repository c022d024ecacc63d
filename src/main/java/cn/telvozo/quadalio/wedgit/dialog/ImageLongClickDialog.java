/*
 * A bottom-sheet dialog of actions for a long-pressed image: save it to the gallery after a
 * storage permission check, share it, open a QR code found in it, and, for URLs containing
 * "bigface", add it to stickers or send it to a friend. bindImageUrl is the entry point. It stores
 * imageUrl, may query the sticker collection status, shows the dialog, then downloads the file
 * through Glide on an io thread and decodes any QR code there. The decode row is revealed on the
 * main thread afterwards. setShareParams must run before the first share click, because the share
 * helper is built once from those fields.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.result.ResultParser;

import app.network.ApiClient;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.JoinGroupConfirmActivity;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;

import com.bumptech.glide.Glide;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.util.PermissionDialogUtils;
import com.cyrofen.base.util.SaveImageUtils;
import com.cyrofen.base.util.ShareHelper;
import com.cyrofen.base.util.ShareUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.dialog.permission.StoragePermissionDialog;
import com.cyrofen.base.wedgit.expression.entity.EveryBigSmileExpression;
import com.cyrofen.base.wedgit.expression.entity.ExpressionCollectionState;
import com.cyrofen.base.wedgit.expression.service.SmileDataApi;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.UrlUtils;

import callback.ApiCallback;

import app.dialog.DialogFactory;

import permission.PermissionListener;
import permission.PermissionRequest2;

import image.ImageSize;
import image.ImageSizeReader;

import listener.SingleClickListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import qrcode.QrCodeDecoder;

import analytics.AnalyticsHelper;

/**
 * The dialog reads imageUrl, imageFile and decodedResult at click time, so every action relies on
 * bindImageUrl having run first.
 */
public class ImageLongClickDialog extends Dialog {
	public static final int CODE_SAVE = 110;
	public static final int CODE_SHARE = 111;
	public static final int CODE_DECODE = 112;

	public Context hostContext;
	public TextView saveText, shareText, cancelText;
	public TextView decodeText;
	public View divider;
	public Bitmap bitmap;
	public File imageFile;
	public Result decodedResult;

	public TextView sendToFriendText;
	public TextView addToExpressionText;
	public LinearLayout expressionLayout;
	public String imageUrl;
	/**
	 * The default share values below are kept by setShareParams when it receives empty arguments;
	 * they are read only when shareHelper is first built.
	 */
	public String shareSourceId = "0";
	public String shareTitle = "分享图片";
	public int shareType = 2;
	/**
	 * Built lazily on the first share click; later clicks reuse it with the values captured then,
	 * even if imageUrl or the share fields change afterwards.
	 */
	public ShareHelper shareHelper;

	/**
	 * Holds only the most recent saving spinner; showSaving replaces it on each call.
	 */
	public ProgressDialog progressDialog;


	public ImageLongClickDialog(Context context) {
		this(context, R.style.quick_option_dialog);
	}

	public ImageLongClickDialog(Context context, int theme) {
		super(context, theme);
		hostContext = context;
		initViews();
	}

	/**
	 * Runs from the constructor, so the click listeners here exist before any URL is bound; the
	 * decode and sticker listeners are attached later, once a URL is known.
	 */
	public final void initViews() {
		this.setContentView(R.layout.long_click_dialog);
		saveText = (TextView) findViewById(R.id.tv_save);
		shareText = (TextView) findViewById(R.id.tv_share);
		divider = findViewById(R.id.divier);
		decodeText = (TextView) findViewById(R.id.tv_decode);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		sendToFriendText = (TextView) findViewById(R.id.tv_send_to_friend);
		addToExpressionText = (TextView) findViewById(R.id.tv_add_to_expression);
		expressionLayout = (LinearLayout) findViewById(R.id.ll_expression);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		saveText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The sheet is closed before saving or asking for permission, which is why the
				// spinner and permission dialogs are attached to the top activity or hostContext
				// rather than to this dialog.
				dismiss();
				if (PermissionRequest2.isGranted(hostContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					showSaving();
					SaveImageUtils.saveImage(imageUrl, new SaveImageUtils.SaveImageListenerCallBack() {
						@Override
						public void onSuccess(String path) {
							Toast.makeText(hostContext, "图片保存成功", Toast.LENGTH_SHORT).show();
							dismissProgress();
						}

						@Override
						public void onError(String errorMessage) {
							Toast.makeText(hostContext, errorMessage, Toast.LENGTH_SHORT).show();
							dismissProgress();
						}
					});
				} else {
					// Without permission, an explanation dialog is shown first; the system request
					// happens only if the user confirms it.
					StoragePermissionDialog permissionDialog = new StoragePermissionDialog(hostContext, "保存图片/视频到本地相册");
					permissionDialog.show();
					permissionDialog.cancelView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							permissionDialog.dismiss();
						}
					});
					permissionDialog.confirmView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							permissionDialog.dismiss();
							AnalyticsHelper.INSTANCE.onPermissionRequest("保存图片/视频到本地相册");
							// This dialog is already dismissed, so the request is made from
							// whatever activity is on top of the stack.
							Activity activity = ActivityStack.getTopActivity();
							new PermissionRequest2(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new PermissionListener() {
								@Override
								public void onGranted(List<String> grantedList, boolean all) {
									AnalyticsHelper.INSTANCE.onPermissionResult();
									// all is false when only part of the requested set was
									// granted; saving then does not start and a toast is shown
									// instead.
									if (all) {
										showSaving();
										SaveImageUtils.saveImage(imageUrl, new SaveImageUtils.SaveImageListenerCallBack() {
											@Override
											public void onSuccess(String path) {
												Toast.makeText(hostContext, "图片保存成功", Toast.LENGTH_SHORT).show();
												dismissProgress();
											}

											@Override
											public void onError(String errorMessage) {
												Toast.makeText(hostContext, errorMessage, Toast.LENGTH_SHORT).show();
												dismissProgress();
											}
										});
									} else {
										Toast.makeText(getContext(), "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
									}
								}

								@Override
								public void onDenied(List<String> deniedList, boolean never) {
									AnalyticsHelper.INSTANCE.onPermissionResult();
									// never marks a permanent denial; the settings dialog is then
									// the only way left to grant access.
									if (never) {
										PermissionDialogUtils.showSettingDialog(hostContext, 1);
									} else {
										Toast.makeText(getContext(), "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
									}
								}
							});
						}
					});
				}
			}
		});

		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		shareText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shareHelper == null) {
					shareHelper = new ShareHelper(hostContext, null, shareSourceId, shareTitle, imageUrl, "", imageUrl, shareType, 2, null, null);
				}
				// Base64 data URLs always go through shareImage, even when they mention gif. For
				// example, "x.gif" goes to shareGif, while "data:image/gif;base64,..." goes to
				// shareImage. imageUrl must be non-null by this point.
				if (imageUrl.contains("base64") || !imageUrl.contains("gif")) {
					shareHelper.shareImage();
				} else {
					shareHelper.shareGif();
				}

				dismiss();
			}
		});
		// -2 is WRAP_CONTENT: the sheet spans the full screen width, takes its content's height
		// and sits at the bottom.
		getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()), -2);
		getWindow().setGravity(Gravity.BOTTOM);

	}

	@Override
	public void show() {
		// The dialog is shown only when hostContext is an Activity that is not finishing; for any
		// other context this call does nothing.
		Activity activity = null;
		if (hostContext instanceof Activity) {
			activity = (Activity) hostContext;
		}
		if (activity != null && !activity.isFinishing()) {
			super.show();
		}
	}

	/**
	 * Returns one luminance byte per pixel in row-major order, using the BT.601 integer formula;
	 * the alpha channel is ignored.
	 */
	public byte[] bitmapToLuminance(Bitmap b) {
		// first convert RGB to YUV and return the Y part only
		int bW = b.getWidth();
		int bH = b.getHeight();
		int[] pixels = new int[bW * bH];
		b.getPixels(pixels, 0, bW, 0, 0, bW, bH);

		int ssize = bW * bH;

		// room for the Y plane plus the U and V planes; only Y is filled
		byte[] yuv = new byte[ssize * 3 / 2];

		int R;
		int G;
		int B;

		int Y;
		for (int i = 0; i < bW; i++) {
			for (int j = 0; j < bH; j++) {
				// getPixels filled pixels row by row with stride bW: pixel (x=i, y=j).
				int index = j * bW + i;
				int color = pixels[index];
				R = (color >> 16) & 0x000000ff;
				G = (color >> 8) & 0x000000ff;
				B = color & 0x000000ff;
				// For example, white (255,255,255) gives (56100+128)>>8 = 219, plus 16 = 235, and
				// black gives 0+16 = 16.
				Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;

				if (Y < 16) {
					Y = 16;
				} else if (Y > 255) {
					Y = 255;
				}
				// luminance
				yuv[index] = (byte) Y;

			}
		}
		return yuv;
	}

	/**
	 * Returns null for an empty path or a file BitmapFactory cannot read. Otherwise small images
	 * are enlarged before QrCodeDecoder.decode runs, and its result is returned as is.
	 */
	public Result decodeQrCode(String imagePath) {
		if (StringUtils.isEmpty(imagePath)) {
			return null;
		}

		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (bitmap == null) {
			return null;
		}
		// be is an integer zoom factor, so it only ever enlarges and never shrinks. If either
		// side is under 1080, be = 1080 / longer side, with integer division, and at least 1. For
		// 300x400, be = 2 and the bitmap becomes 600x800. For 540x800, 1080/800 = 1, so there is
		// no change. Images with both sides at least 1080 keep be = 1.
		int be = 1;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w == 0 || h == 0) {
			be = 1;
		} else {
			if (w < 1080 || h < 1080) {
				if (w < h) {
					be = Math.max(1, 1080 / h);
				} else {
					be = Math.max(1, 1080 / w);
				}
			}
		}

		bitmap = scaleBitmap(bitmap, be);

		if (bitmap != null) {
			return QrCodeDecoder.decode(bitmap);
		}
		return null;
	}

	/**
	 * 放大缩小图片
	 *
	 * @param bitmap
	 * @param zoom
	 * @return
	 */

	public static Bitmap scaleBitmap(Bitmap bitmap, float zoom) {
		Matrix matrix = new Matrix();
		matrix.postScale(zoom, zoom); // 长和宽放大缩小的比例
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bitmap;
	}

	/**
	 * Reads outWidth and outHeight from options, so they must already be filled. When the image
	 * exceeds the target, the ratio of the shorter side is used. For example, 4000x3000 with a
	 * 1000x1000 target gives heightRatio 3 and widthRatio 4; width is larger, so the result is 3.
	 * Images within the target give 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = width > height ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * 处理二维码扫描结果
	 *
	 * @param result
	 */
	public final void handleScanResult(Result result) {

		Bundle bundle = new Bundle();
		// The parsed text is handed on as "url" whether or not it is a web address; result must be
		// non-null here.
		String resultString = ResultParser.parseResult(result)
				.toString();
		bundle.putString("url", resultString);
		// Only codes containing the configured base URL plus the group invite path open the join
		// screen. Any other text is opened in the web view.
		if (resultString.contains(BaseSettingUtils.getInstance().getBaseUrl() + "/wap/group/index?gid")) {
			Map<String, String> theRequest = UrlUtils.INSTANCE.parseParams(resultString);
			int gid = 0;
			Iterator<String> it = theRequest.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				// Only the gid key is considered; the loop stops at the first match.
				if (!key.equals("gid"))
					continue;
				String valueString = theRequest.get(key);
				try {
					// A missing or non-numeric gid leaves 0, and the join screen is still opened
					// with that value.
					gid = Integer.parseInt(valueString);
				} catch (NumberFormatException ignored) {
				}
				break;
			}
			// 跳转到申请加入群页面
			Intent intent = new Intent(hostContext, JoinGroupConfirmActivity.class);
			intent.putExtra("gid", gid);
			hostContext.startActivity(intent);

			return;
		}

		WebLinkUtils.startActivity(hostContext, SystemWebviewActivity.class, bundle, false);


	}

	/**
	 * imageFile must already be set. This runs the QR decode on the calling thread.
	 * The decode option and divider are shown only when a code was found.
	 */
	public final void updateDecodeVisibility() {
		decodedResult = decodeQrCode(imageFile.getPath());
		showDecodeResult();
	}

	/**
	 * Must run on the main thread since it changes view visibility. The listener is set on every
	 * call and reads decodedResult only when clicked, so it always uses the latest decode.
	 */
	private void showDecodeResult() {
		if (decodedResult != null) {
			decodeText.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
			decodeText.setVisibility(View.GONE);
		}
		decodeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleScanResult(decodedResult);
				dismiss();
			}
		});
	}

	public final void collectExpression(final String picUrl) {
		// Only success is reported to the user; failures and other results end silently.
		ApiClient.getInstance().create(SmileDataApi.class).collect(picUrl).enqueue(new ApiCallback<BaseEntity<EveryBigSmileExpression>>() {
			@Override
			public void onSuc(BaseEntity<EveryBigSmileExpression> ret) {
				Toast.makeText(hostContext, "收藏成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onOtherRet(BaseEntity<EveryBigSmileExpression> ret, int method) {

			}

			@Override
			public void onFail(retrofit2.Call<BaseEntity<EveryBigSmileExpression>> call, Throwable t, int method) {

			}

			@Override
			public void onAfter() {

			}
		});
	}

	public void setShareParams(String sourceId, String title, int type) {
		// A null or empty sourceId or title keeps the current value, while type is always
		// overwritten.
		if (!TextUtils.isEmpty(sourceId)) {
			shareSourceId = sourceId;
		}
		if (!TextUtils.isEmpty(title)) {
			shareTitle = title;
		}
		shareType = type;
	}

	public void bindImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		// URLs containing "bigface" get the sticker row, whose visibility depends on the server's
		// collection status; all other URLs hide that row right away.
		if (this.imageUrl.contains("bigface")) {
			ApiClient
					.getInstance()
					.create(SmileDataApi.class)
					.collectStatus(this.imageUrl)
					.enqueue(new ApiCallback<BaseEntity<ExpressionCollectionState>>() {
						@Override
						public void onSuc(BaseEntity<ExpressionCollectionState> ret) {
							List<String> datas = new ArrayList<>();
							// Status 0 shows the row and any other status hides it; with null data
							// the row keeps its current visibility.
							if (ret.getData() != null) {
								if (ret.getData().getStatus() == 0) {
									expressionLayout.setVisibility(View.VISIBLE);
								} else {
									expressionLayout.setVisibility(View.GONE);
								}
							}
						}

						@Override
						public void onOtherRet(BaseEntity<ExpressionCollectionState> ret, int method) {

						}

						@Override
						public void onFail(retrofit2.Call<BaseEntity<ExpressionCollectionState>> call, Throwable t, int method) {

						}

						@Override
						public void onAfter() {

						}
					});
			// SingleClickListener is used here so that rapid taps send fewer duplicate collect
			// requests.
			addToExpressionText.setOnClickListener(new SingleClickListener() {
				@Override
				public void onNoDoubleClick(View v) {
					collectExpression(ImageLongClickDialog.this.imageUrl);
				}
			});
			sendToFriendText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareEntity shareEntity = new ShareEntity("", "", "", "", ImageLongClickDialog.this.imageUrl, 0, 2, "");
					ShareUtils.shareToFriend(hostContext, shareEntity);
					dismiss();
				}
			});
		} else {
			expressionLayout.setVisibility(View.GONE);
		}

		// The dialog appears before the download finishes, so the decode row can appear later,
		// once a code is found.
		show();
		// Both the download and the QR decode run on the io scheduler, keeping slow file and image
		// work off the main thread; only onNext returns to it.
		Flowable.create(new FlowableOnSubscribe<File>() {

			@Override
			public void subscribe(FlowableEmitter<File> e) throws Exception {
				try {
					// The MIN_VALUE size asks Glide for the original image, and get() blocks this
					// io thread until the file is ready.
					File file = Glide.with(ActivityStack.getTopActivity())
							.downloadOnly()
							.load(ImageLongClickDialog.this.imageUrl)
							.submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
							.get();
					// decodedResult is written here on the io thread and read by showDecodeResult
					// on the main thread after onNext.
					decodedResult = decodeQrCode(file.getPath());
					e.onNext(file);
				} catch (ExecutionException e1) {
					// A failed or interrupted download completes without emitting anything, so
					// imageFile stays unset and the decode row is left unchanged.
					e.onComplete();
				} catch (InterruptedException e1) {
					e.onComplete();
				}
			}
		}, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
			@Override
			public void onSubscribe(Subscription s) {
				// At most one file is emitted, so requesting everything up front simply lets it
				// through.
				s.request(Integer.MAX_VALUE);
			}

			@Override
			public void onNext(File file) {
				// Once stored, imageFile is what updateDecodeVisibility decodes later on.
				imageFile = file;

				ImageSize imageSize = ImageSizeReader.getImageSize(imageFile.getAbsolutePath());
				LogUtils.d("imageSize--width" + imageSize.width);
				LogUtils.d("imageSize--height" + imageSize.height);
				showDecodeResult();
			}

			@Override
			public void onError(Throwable t) {

			}

			@Override
			public void onComplete() {

			}
		});

	}

	/**
	 * 显示正在保存的progress
	 */
	public void showSaving() {
		// Each call creates a new spinner on the top activity, because this dialog is already
		// dismissed when saving starts.
		progressDialog = DialogFactory.createProgressDialog(ActivityStack.getTopActivity());
		progressDialog.setMessage("保存中...");
		progressDialog.show();
	}

	/**
	 * 关闭显示正在保存的progress
	 */
	public void dismissProgress() {
		// Only the latest spinner is dismissed, and calling this before any spinner exists does
		// nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
