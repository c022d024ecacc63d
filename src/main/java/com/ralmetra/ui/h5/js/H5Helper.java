/*
 * Helpers behind the H5 page hosted in BaseWebViewActivity: taking or picking images and contacts
 * through startActivityForResult, resolving content URIs to file paths, shrinking images to a size
 * limit, styling the status bar, showing dialogs and probing for an su binary. Many methods pass
 * their arguments straight to JniLib1628582523 with a fixed integer code and return its result.
 * The camera and contact flows leave their state in static fields (photoUri, contactCallback,
 * photoDialog). They cast the context to BaseWebViewActivity to start the activity, so the context
 * must be one. Image compression runs decodeBounds first, then a sampled decode, then
 * compressBitmap.
 */
package com.ralmetra.ui.h5.js;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bangcle.andJni.JniLib1628582523;
import com.symetor.identityverify.controller.IdentityVerifyController;
import com.ralmetra.R;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.contact.ContactManager;
import com.ralmetra.function.callback.contact.ContactCallback;
import com.ralmetra.function.tracking.EventTracker;
import com.ralmetra.log.Logger;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudDialog;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class H5Helper {
   private static Toast toast;

   public Context context;
   /**
    * Request codes for startActivityForResult. takePhoto sends 16 and pickContact sends 18 through
    * the hosting activity, so its result handling has to match these values.
    */
   public static final int REQUEST_CAMERA = 16;
   public static final int REQUEST_ALBUM = 17;
   public static final int REQUEST_CONTACT = 18;
   /**
    * URI the camera intent was told to write into. It is replaced on every startCameraIntent call,
    * so only the latest capture is reachable through it.
    */
   public static Uri photoUri;
   /**
    * The most recent dialog built by showPhotoDialog, kept static so it can be reached after that
    * method returns.
    */
   public static AlertDialog photoDialog;
   private String pendingMessage;
   /**
    * Set by pickContact before the picker starts and kept until the next call overwrites it.
    */
   public static ContactCallback contactCallback;
   public H5Helper() { JniLib1628582523.cV(this, 200); }

   private static void startCameraIntent(Context context) {
      File directory = new File(Environment.getExternalStorageDirectory() + File.separator + "img_external_storage_path" + File.separator);
      // The name has one-second resolution, so two captures within the same second map to the same
      // file.
      String fileName = "JPEG_" + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + ".jpg";
      File photoFile = new File(directory, fileName);
      // mkdirs also creates any missing parent folders of the target directory.
      if(!photoFile.getParentFile().exists()) {
         photoFile.getParentFile().mkdirs();
      }

      if(Build.VERSION.SDK_INT >= 24) {
         photoUri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), photoFile);
      } else {
         photoUri = Uri.fromFile(photoFile);
      }

      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      // "output" tells the camera app where to save the full-size picture; without it only a small
      // thumbnail comes back in the result.
      intent.putExtra("output", photoUri);
      ((BaseWebViewActivity)context).startActivityForResult(intent, REQUEST_CAMERA);
   }

   /**
    * Decodes at half width and height (inSampleSize 2) in RGB_565, two bytes per pixel, so
    * 2000x1500 comes back as 1000x750. compressBitmap uses it when even the lowest quality step is
    * still too large.
    */
   private static Bitmap decodeBitmap(byte[] data) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = 2;
      options.inDither = true;
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      return BitmapFactory.decodeByteArray(data, 0, data.length, options);
   }

   public static String readAppInfo(Context context) { return (String) JniLib1628582523.cL(context, 211); }

   public static String readDeviceInfo(Context context) {
      return (String) JniLib1628582523.cL(context, 214);
   }

   public static final String getFileProviderAuthority(Context context) {
      return (String) JniLib1628582523.cL(context, 216);
   }

   public static String readPathValue(Context context, String str) { return (String) JniLib1628582523.cL(context, str, 220); }

   /**
    * Builds a chooser from a layout with two buttons. Each button's listener receives the context
    * in its initializer and hands its clicks to JniLib1628582523.
    */
   private static void showPhotoDialog(Context context) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      View dialogView = LayoutInflater.from(context).inflate(R.layout.cobp_kfpt_alert_checkphoto, null);
      LinearLayout photographButton = (LinearLayout)dialogView.findViewById(R.id.checkPhoto_photograph);
      LinearLayout albumButton = (LinearLayout)dialogView.findViewById(R.id.checkPhoto_album);
      photographButton.setOnClickListener(new View.OnClickListener() {
         {
            JniLib1628582523.cV(this, context, 192);
         }

         @Override
         public void onClick(View view) {
            JniLib1628582523.cV(this, view, 191);
         }
      });
      albumButton.setOnClickListener(new View.OnClickListener() {
         {
            JniLib1628582523.cV(this, context, 197);
         }

         @Override
         public void onClick(View view) {
            JniLib1628582523.cV(this, view, 196);
         }
      });
      // The view is set on the created dialog rather than the builder. Window gravity, width and
      // the transparent background are applied only after show().
      photoDialog = builder.create();
      photoDialog.setView(dialogView);
      photoDialog.show();
      Window window = photoDialog.getWindow();
      window.setGravity(80);
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.width = -1;
      window.setAttributes(attributes);
      window.setBackgroundDrawableResource(android.R.color.transparent);
   }

   /**
    * inJustDecodeBounds makes BitmapFactory read only the header. No bitmap is built, but
    * outWidth, outHeight and outMimeType are filled, or left as -1, -1 and null when the stream
    * cannot be decoded. The stream is closed here, so callers must open a new one to decode
    * pixels.
    */
   public static BitmapFactory.Options decodeBounds(InputStream stream) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      options.inDither = true;
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      BitmapFactory.decodeStream(stream, null, options);

      try {
         stream.close();
      } catch (IOException e) {
      }

      return options;
   }

   /**
    * Walks the directories from getSuPaths and returns true at the first one that holds an
    * existing, executable file named su.
    */
   private static boolean checkSuInPaths() {
      List<String> paths = getSuPaths();

      try {
         for(int i = 0; i < paths.size(); ++i) {
            File file = new File(paths.get(i), "su");
            if(file.exists() && file.canExecute()) {
               return true;
            }
         }
      } catch (Exception e) {
         // any failure while probing counts as not rooted
      }

      return false;
   }

   public static boolean isEnabled(Context context, String str) {
      return JniLib1628582523.cZ(context, str, 215);
   }

   public static void requestContact(Context context, ContactCallback callback) {
      JniLib1628582523.cV(context, callback, 217);
   }

   public static void launchNativeAction(Context context) {
      JniLib1628582523.cV(context, 221);
   }

   @SuppressLint("NewApi")
   private static String getPathFromUri(Context context, Uri uri) {
      // Resolves a content or file URI to a filesystem path, or returns null when no path can be
      // derived.
      boolean documentUri = DocumentsContract.isDocumentUri(context, uri);
      Uri contentUri = null;
      String path = null;
      if(documentUri) {
         String documentId = DocumentsContract.getDocumentId(uri);
         // Media document ids have the form type:rowId. For example, image:42 selects the Images
         // table with the selection _id=? and argument 42. A type other than image, video or audio
         // leaves contentUri null for the query.
         if(isMediaDocument(uri)) {
            String type = documentId.split(":")[0];
            String[] selectionArgs = {documentId.split(":")[1]};
            if("image".equals(type)) {
               contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if("video".equals(type)) {
               contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if("audio".equals(type)) {
               contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            return queryDataColumn(context, contentUri, "_id=?", selectionArgs);
         }
         // Documents that are neither media nor downloads resolve only on the primary volume:
         // primary:DCIM/a.jpg becomes the external storage root plus /DCIM/a.jpg. Any other volume
         // gives null.
         if(!isDownloadsDocument(uri)) {
            if(isExternalStorageDocument(uri)) {
               String[] parts = DocumentsContract.getDocumentId(uri).split(":");
               if("primary".equalsIgnoreCase(parts[0])) {
                  return Environment.getExternalStorageDirectory() + "/" + parts[1];
               }
            }
            return path;
         }
         // A downloads id is parsed as a number and appended to the public downloads URI, then
         // falls through to the shared query below.
         uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
      } else if(!"content".equalsIgnoreCase(uri.getScheme())) {
         if("file".equals(uri.getScheme())) {
            path = uri.getPath();
         }
         return path;
      }
      // Reached both for plain content URIs and for rewritten downloads URIs, and queried with no
      // selection.
      path = queryDataColumn(context, uri, null, null);
      return path;
   }

   public static boolean isAvailable(Context context, String str) {
      return JniLib1628582523.cZ(context, str, 212);
   }

   public static void processText(String str) {
      JniLib1628582523.cV(str, 218);
   }

   private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
      return (String) JniLib1628582523.cL(context, uri, selection, selectionArgs, 201);
   }

   private static boolean isMediaDocument(Uri uri) {
      return JniLib1628582523.cZ(uri, 213);
   }

   /**
    * Checks five fixed system directories for an executable su. An exception on any entry stops
    * the scan and the method returns false.
    */
   private static boolean checkSuInDefaultPaths() {
      String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

      for(int i = 0; i < paths.length; ++i) {
         try {
            File file = new File(paths[i] + "su");
            if(file.exists() && file.canExecute()) {
               return true;
            }
         } catch (Exception e) {
            break;
         }
      }

      return false;
   }

   public static String runWithCallback(String arg0, String arg1, external.callback.result.StringCallback arg2) { return (String) JniLib1628582523.cL(arg0, arg1, arg2, 202); }

   /**
    * Returns true for any context and string; neither argument is read.
    */
   public static boolean isReady(Context context, String str) {
      return true;
   }

   public static String runWithStrings(String arg0, String arg1, String arg2, String arg3) { return (String) JniLib1628582523.cL(arg0, arg1, arg2, arg3, 203); }

   private static boolean isExternalStorageDocument(Uri uri) {
      return JniLib1628582523.cZ(uri, 219);
   }

   private static List<String> getSuPaths() { return (List) JniLib1628582523.cL(204); }

   public static Map readMap(String str) { return (Map) JniLib1628582523.cL(str, 205); }

   /**
    * Clears one window flag and adds another, then sets a fully transparent status bar color and
    * sets layout flags on the decor view.
    */
   @TargetApi(19)
   public static void setTransparentStatusBar(Activity activity) {
      Window window = activity.getWindow();
      window.clearFlags(67108864);
      window.addFlags(-2147483648);
      window.setStatusBarColor(0);
      window.getDecorView().setSystemUiVisibility(1280);
   }

   /**
    * Makes the same flag changes as setTransparentStatusBar, but applies the given color and
    * leaves the decor view's flags alone.
    */
   public static void setStatusBarColor(Activity activity, int color) {
      Window window = activity.getWindow();
      window.clearFlags(67108864);
      window.addFlags(-2147483648);
      window.setStatusBarColor(color);
   }

   public static void showConfirm(Activity activity, String str, H5Helper.Callback callback) {
      JniLib1628582523.cV(activity, str, callback, 206);
   }

   public static void takePhoto(Context context) {
      startCameraIntent(context);
   }

   public static void runNativeTask(Context context, int value) {
      JniLib1628582523.cV(context, value, 207);
   }

   public static void verifyIdentity(Context context, IdentityVerifyController identityVerifyController, String str, String str2, EventTracker eventTracker) {
      JniLib1628582523.cV(context, identityVerifyController, str, str2, eventTracker, 208);
   }

   public static void pickContact(Context context, ContactCallback callback) {
      // Stored statically because the pick result arrives later through the activity's result
      // handling, not through this call.
      contactCallback = callback;
      Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
      ((BaseWebViewActivity)context).startActivityForResult(intent, REQUEST_CONTACT);
   }

   /**
    * Asks whether to close the page. If the user declines, only the dialog closes.
    */
   public static void showCloseDialog(final BaseWebViewActivity activity, final CloudWebView webView, final String message, final String errorCode, final String errorDetail) {
      CloudDialog closeDialog = new CloudDialog(activity, R.style._cobp_dialog, message, new CloudDialog.ResultListener() {
         {
            JniLib1628582523.cV(this, errorDetail, errorCode, webView, activity, 195);
         }

         @Override
         public void onResult(Dialog dialog, boolean confirmed) {
            // On confirm, this reports a result to the SDK init listener if one is registered. It
            // then removes the invoke and send bridges from the web view, unwinds one callback
            // entry and finishes the activity.
            if(confirmed) {
               SDKInitListener listener = ContactManager.getInitListener();
               if(listener != null) {
                  // A null or empty errorDetail means the user closed the page and produces code
                  // SDK0000013 with a user-closed message. Otherwise it produces SDK0000009 with a
                  // network-failure message plus errorCode and errorDetail.
                  boolean closedByUser = TextUtils.isEmpty(errorDetail);
                  String result;
                  if(closedByUser) {
                     result = H5Helper.runWithStrings("SDK0000013", "用户主动关闭了页面", "", "");
                  } else {
                     result = H5Helper.runWithStrings("SDK0000009", "网络连接异常,请您稍后重试@#rspCodePlaceholder#@请检查商户端加签服务器网络联通性、服务是否启动,可在手机浏览器中访问加签服务器地址验证", errorCode, errorDetail);
                  }

                  listener.onReceiveH5Result(result);
               }

               webView.removeJsInterface("invoke");
               webView.removeJsInterface("send");
               // With n registered entries the last index is n - 1; for example, 3 entries pass 2
               // to remove and resultCode drops by one. An empty registry gives -1 and leaves both
               // untouched.
               int lastIndex = BaseWebViewActivity.callbackRegistry.size() - 1;
               if(lastIndex > -1) {
                  BaseWebViewActivity.callbackRegistry.remove(Integer.valueOf(lastIndex));
                  BaseWebViewActivity.resultCode = -1 + BaseWebViewActivity.resultCode;
               }

               activity.finish();
            }

            // Runs whether or not the user confirmed.
            dialog.dismiss();
         }
      });
      closeDialog.setTitle("提示").show();
   }

   /**
    * Shows a titled notice whose listener receives the activity in its initializer and hands each
    * result to JniLib1628582523.
    */
   public static void showSimpleDialog(final BaseWebViewActivity activity, String message) {
      CloudDialog tipDialog = new CloudDialog(activity, R.style._cobp_dialog, message, new CloudDialog.ResultListener() {
         {
            JniLib1628582523.cV(this, activity, 199);
         }

         @Override
         public void onResult(Dialog dialog, boolean confirmed) {
            JniLib1628582523.cV(this, dialog, confirmed, 198);
         }
      });
      tipDialog.setTitle("提示").show();
   }

   public static boolean isSupported(Context context, String str) {
      return JniLib1628582523.cZ(context, str, 209);
   }

   private static boolean isDownloadsDocument(Uri uri) {
      return JniLib1628582523.cZ(uri, 210);
   }

   /**
    * Returns null for non-image files and for images whose bounds could not be read. outMimeType
    * is null when decoding fails, and such a file is treated as a non-image file.
    */
   public static byte[] compressImage(Context context, Uri uri, int maxSizeKb) throws IOException {
      ContentResolver resolver = context.getContentResolver();
      // The first pass reads only size and type; the stream it opens is closed inside
      // decodeBounds.
      BitmapFactory.Options bounds = decodeBounds(resolver.openInputStream(uri));
      int width = bounds.outWidth;
      int height = bounds.outHeight;
      // Lower-casing lets the later contains checks match any letter case. A missing type becomes
      // empty and so fails the image check.
      String mimeType = bounds.outMimeType == null ? "" : bounds.outMimeType.toLowerCase();
      if(!mimeType.contains("image")) {
         ToastUtil.show(context, "请选择图片文件压缩");
         return null;
      } else if(width != -1 && height != -1) {
         // The sample size comes from the longer side measured against a 720 by 1080 box.
         // 2000x1500 gives 2000/720 = 2.77, truncated to 2, and 1500x3000 gives 3000/1080 = 2.77,
         // also 2. A square image, or one already inside the box, keeps 1.
         short maxWidth = 720;
         short maxHeight = 1080;
         int sampleSize;
         if(width > height && (float)width > (float)maxWidth) {
            sampleSize = (int)((float)width / (float)maxWidth);
         } else if(width < height && (float)height > (float)maxHeight) {
            sampleSize = (int)((float)height / (float)maxHeight);
         } else {
            sampleSize = 1;
         }

         // Keeps the sample size at least 1.
         if(sampleSize <= 0) {
            sampleSize = 1;
         }

         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inSampleSize = sampleSize;
         options.inDither = true;
         options.inPreferredConfig = Bitmap.Config.RGB_565;
         // A second stream is opened because decodeBounds consumed and closed the first one.
         InputStream stream = resolver.openInputStream(uri);
         Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
         stream.close();
         return compressBitmap(bitmap, mimeType, maxSizeKb);
      } else {
         return null;
      }
   }

   /**
    * Re-encodes as PNG when mimeType contains png and as JPEG otherwise, until the encoding is at
    * most maxSizeKb kilobytes, then returns the last encoding. The stream always holds the latest
    * encoding, and every size check reads from it.
    */
   public static byte[] compressBitmap(Bitmap bitmap, String mimeType, int maxSizeKb) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      Logger.log("JsCloud", "H5图片要求大小：" + maxSizeKb);
      Bitmap.CompressFormat format;
      if(mimeType.contains("png")) {
         format = Bitmap.CompressFormat.PNG;
      } else {
         format = Bitmap.CompressFormat.JPEG;
      }

      // This quality-100 encoding is returned as is if it already fits.
      bitmap.compress(format, 100, stream);
      int initialSizeKb = stream.toByteArray().length / 1024;
      Logger.log("JsCloud", "开始清晰度压缩的图片大小" + initialSizeKb);

      // Lower the quality step by step; once it reaches zero, halve the bitmap and start over.
      while(true) {
         // Quality starts again at 100 on each outer pass, including after the bitmap has been
         // halved.
         int quality = 100;
         while(true) {
            // Sizes use integer division, so with maxSizeKb 200 an encoding of 204900 bytes counts
            // as 200 KB and is accepted.
            if(stream.toByteArray().length / 1024 > maxSizeKb) {
               stream.reset();
               if(mimeType.contains("png")) {
                  format = Bitmap.CompressFormat.PNG;
               } else {
                  format = Bitmap.CompressFormat.JPEG;
               }

               // PNG is lossless and ignores quality, so a PNG over the limit runs through every
               // step with the same size and is then halved.
               bitmap.compress(format, quality, stream);
               // The steps run 100, 90 and so on down to 10; after the encoding at 10, quality
               // reaches 0.
               quality -= 10;
               int length = stream.toByteArray().length / 1024;
               // If the result is still too large after the quality-10 step, those bytes are
               // decoded at half size and the steps restart on the smaller bitmap. Because the
               // stream still exceeds the limit, the next pass re-encodes at once.
               if(quality <= 0 && length > maxSizeKb) {
                  bitmap = decodeBitmap(stream.toByteArray());
                  break;
               }
               // At or above the limit, the next lower quality is tried. An encoding exactly at
               // the limit loops once more, fails the greater-than check and is returned without
               // re-encoding.
               if(length >= maxSizeKb) {
                  continue;
               }
            }

            Logger.log("JsCloud", "被压缩图片最终大小" + stream.toByteArray().length / 1024);
            return stream.toByteArray();
         }
      }
   }

   /**
    * Single no-argument action, used by showConfirm and held by H5Helper$ClickListener.
    */
   public interface Callback {
      void invoke();
   }
}
