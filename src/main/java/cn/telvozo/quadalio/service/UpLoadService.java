/*
 * Runs queued background uploads chosen by each intent's integer "type" extra: user avatars, group
 * avatars and covers, meeting photos and videos, recorded audio, and files a web page asks for.
 * onHandleIntent copies the extras into fields and then, for the avatar, meeting and local group
 * image types, requests an upload token. The token's success lambda calls a doUpload method, which
 * builds the storage key and hands the file to the Qiniu uploader. The uploader's completion
 * handler posts the outcome on the application bus. Local group images take one more step and send
 * the stored name to the server. Callbacks read fields such as fromType when they fire, and
 * onDestroy rewrites the current user's publish records.
 */
package cn.telvozo.quadalio.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.network.ApiClient;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.AppLogger;
import cn.telvozo.quadalio.util.QiniuUploader;

import com.greendao.Pai_PublishEntityDao;
import com.quadalio.qfim.qiniu.uploadtoken.Position;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuTokenProvider;
import com.quadalio.qfim.qiniu.uploadtoken.SpaceType;
import com.quadalio.qfim.qiniu.uploadtoken.TokenMineType;
import com.quadalio.qfim.qiniu.uploadtoken.UploadTokenResult;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.common.CommonAttachEntity;
import com.cyrofen.base.entity.event.chat.GroupAvatarEvent;
import com.cyrofen.base.entity.event.chat.GroupInfoEvent;
import com.cyrofen.base.entity.event.webview.JsUploadEvent;
import com.cyrofen.base.entity.js.JsUploadOptions;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.entity.my.AudioInfoEntity;
import com.cyrofen.base.entity.my.PhotoInfoEntity;
import com.cyrofen.base.entity.pai.Pai_PublishSuccessEntity;
import com.cyrofen.base.entity.pai.Pai_Publish_ImagesEntity;
import com.cyrofen.base.util.ErrorReporter;
import com.cyrofen.base.util.QiniuUploadHelper;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ResourceUtils;
import com.wangjing.utilslibrary.StringUtils;

import event.BasicInfoSaveEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

import retrofit2.Call;

import api.ApiService;

import callback.ApiCallback;

import image.ImageSizeReader;
import imageutil.ImageUtils;

import prefs.PrefsHelper;

import app.config.AppConstants;

import upload.FileUploadEvent;
import avatarevent.UploadAvatarFailedEvent;

import database.ReadHistoryDb;

import account.UserSession;

import com.cyrofen.base.util.FileUtils;

import compress.ImageCompressor;

import logging.Logger;

/**
 * 队列化,后台上传文件服务
 */

public class UpLoadService extends IntentService {
    /**
     * Tag passed to LogUtils for the lifecycle log lines below.
     */
    public final String logTag = UpLoadService.class.getSimpleName();
    /**
     * Set by a type 4 intent to either the path held on MyApplication (INIT_AVATAR 8) or
     * AppConstants.AVATAR_FILE_PATH, and kept after the upload starts.
     */
    public String localAvatarFilePath;
    /**
     * Null until setUploadListener or a direct assignment fills it; this class only stores it.
     */
    public UploadListener uploadListener;
    /**
     * Copied from the editPublishFailedForum extra on each handled intent; false when the extra is
     * absent.
     */
    public boolean editFailedForum = false;

    /**
     * Replaces any earlier listener, because the service keeps one listener at a time.
     */
    public void setUploadListener(UploadListener uploadListener) {
        Logger.info("成功设置了上传的监听");
        this.uploadListener = uploadListener;
    }

    /**
     * Callbacks a bound client can register through setUploadListener; apart from the success and
     * module-data callbacks, every method is keyed by a publish draft id, and progress arrives as
     * a double percentage.
     */
    public interface UploadListener {

        void onPublishSuccess(Pai_PublishSuccessEntity.DataEntity dataEntity);

        void onPublishProgress(long publishDraftId, double percentage);

        void onPublishStarted(long publishDraftId);

        void onPublishFailed(long publishDraftId);

        void onPublishCancelled(long publishDraftId);

        void onAllUploadsDone();

        void onImageProgress(long publishDraftId, double percentage);

        void onVideoProgress(long publishDraftId, double percentage);

        void onModuleDataUploaded(ModuleDataEntity.DataEntity data);
    }

    /**
     * Read from upload_entity_id for each intent; it is -1 both when the extra is missing and when
     * reading the extras throws.
     */
    public long uploadEntityId = -1L;
    public Double latitude; //纬度
    public Double longitude;//经度
    public Long postId;
    public ArrayList<CommonAttachEntity> companyParams;

    public String uploadImgUrl;
    public String attachmentFieldName;
    public List<ForumQiNiuKeyEntity> qiNiuKeys = new ArrayList<>();
    public List<String> pendingFilePaths = new ArrayList<>();
    public int optionId;
    public int[] selectedIndexes;
    public String pendingKey;
    public boolean uploadAfterComplete = false;
    public String audioRecordPath;
    public String fromType;  //来源类型
    public String pendingValue;

    /**
     * Read from the QIUNIU_KEY extra on every intent, so it is null when that extra is missing.
     */
    public String qiniuKey;//七牛上传key
    public String classifyImage; //分类图片

    /**
     * IntentService takes the name of its worker thread here. The constructor also sets the upload
     * URL from the upload_img_url string resource and sets the multipart field name to
     * attachment_file.
     */
    public UpLoadService() {
        super("UpLoadIntentService");
        uploadImgUrl = ResourceUtils.getString(R.string.upload_img_url);
        attachmentFieldName = "attachment_file";
    }

    @Override
    public void onCreate() {
        LogUtils.e(logTag, "onCreate");
        super.onCreate();
    }

    /**
     * Handed out by onBind. Its getService returns this same instance, so a bound client sees and
     * changes the fields the worker thread uses.
     */
    public LocalBinder binder = new LocalBinder();

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        LogUtils.e(logTag, "onStartCommand");
        // super queues the intent for onHandleIntent on the single worker thread, so intents are
        // handled one at a time in the order they arrive.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.e(logTag, "onBind");
        // Returning the binder, where IntentService returns null by default, lets clients bind;
        // binding alone never runs onHandleIntent.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.e(logTag, "upLoadService onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtils.e(logTag, "upLoadService onDestroy");
        // Loads the logged-in uid's publish records in ascending id order; each record found in
        // state 1 or 2 is saved back as state 4, one database update per record, before super
        // tears the service down.
        List<Pai_PublishEntity> publishList = ReadHistoryDb.getInstance().getDao().where(Pai_PublishEntityDao.Properties.Uid.eq(UserSession.getInstance().getUid())).orderAsc(Pai_PublishEntityDao.Properties.Id).list();
        if (publishList != null) {
            for (Pai_PublishEntity item :
                    publishList) {
                if (item.getState() == 1 || item.getState() == 2) {
                    item.setState(4);
                    ReadHistoryDb.getInstance().update(item);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        LogUtils.e(logTag, "onHandleIntent");
        // Stays -1 unless the INIT_AVATAR extra is read; only the value 8 changes which path type
        // 4 uploads.
        int initAvatarType = -1;

        int type = -1;
        // A null intent throws at the first read. This catch leaves type at -1, the next block
        // then throws as well and sets type to 0, and 0 matches no case, so nothing is uploaded.
        try {
            int intentType = intent.getIntExtra("type", -1);
            initAvatarType = intent.getIntExtra("INIT_AVATAR", -1);
            // Comes from preferences rather than from the intent, and is refreshed for every
            // intent; only type 6 uses it.
            audioRecordPath = PrefsHelper.getInstance().getString("audio_record_path", "");
            qiniuKey = intent.getStringExtra("QIUNIU_KEY");
            intent.getBooleanExtra("ISFROMJS", false);
            type = intentType;
        } catch (Exception e) {

        }

        try {

            uploadEntityId = intent.getLongExtra("upload_entity_id", -1);
            // The field is declared further down; its default is 0 when the extra is absent.
            publishItemIndex = intent.getIntExtra("publish_item_sending_index", 0);
            optionId = intent.getIntExtra("option_id", 0);
            classifyImage = intent.getStringExtra("classify_image");
            fromType = intent.getStringExtra("from_type");
            editFailedForum = intent.getBooleanExtra("editPublishFailedForum", false);
            uploadAfterComplete = intent.getBooleanExtra("upload_after_comp", false);
            // getDoubleExtra returns a primitive that is boxed into the Double fields, so after a
            // successful read they hold 0.0 instead of null when the extras are missing.
            latitude = intent.getDoubleExtra("latitude", 0);
            longitude = intent.getDoubleExtra("longitude", 0);
            postId = intent.getLongExtra("postid", -1);
            // An unchecked cast from the Serializable extra; a value that is not an ArrayList
            // throws ClassCastException and lands in the catch below.
            companyParams = (ArrayList<CommonAttachEntity>) intent.getSerializableExtra("company_params");
        } catch (Exception e) {
            // The reset also overrides the type read in the first block, so any throw in this
            // block cancels the upload: type 0 falls through to default. Fields read before the
            // throw keep their new values, and fields after it keep those of the previous intent.
            uploadEntityId = -1;
            publishItemIndex = 0;
            type = 0;
        }
        // Each case wraps its work in its own try, so an exception in one upload path is caught
        // inside that case.
        switch (type) {
            case 4:
                try {
                    // INIT_AVATAR 8 picks the path stored on MyApplication; any other value,
                    // including the default -1, picks AppConstants.AVATAR_FILE_PATH.
                    if (initAvatarType == 8) {
                        localAvatarFilePath = MyApplication.getInit_avatar_path();
                    } else {
                        localAvatarFilePath = AppConstants.AVATAR_FILE_PATH;
                    }
                    LogUtils.e("UploadService","localAvatarFilePath===>"+localAvatarFilePath);
                    // An empty path posts UploadAvatarFailedEvent instead of starting an upload,
                    // and the catch posts the same event. Failures that happen later in the avatar
                    // flow post a failed FileUploadEvent instead.
                    if (StringUtils.isEmpty(localAvatarFilePath)) {
                        MyApplication.getBus().post(new UploadAvatarFailedEvent("上传头像失败"));
                    } else {
                        uploadUserAvatar(localAvatarFilePath);
                    }
                } catch (Exception e) {
                    MyApplication.getBus().post(new UploadAvatarFailedEvent("上传头像失败"));
                }
                break;
            case 7:

                try {
                    // Type 7 sends the path held on MyApplication through the same avatar flow as
                    // type 4; an empty path does nothing, and exceptions are dropped without an
                    // event.
                    String avatarPath = "" + MyApplication.getSync_avatar_path();
                    if (!StringUtils.isEmpty(avatarPath)) {
                        uploadUserAvatar(avatarPath);
                    }
                } catch (Exception e) {

                }
                break;
            case 6:
                try {
                    // Type 6 hands the recorded file path read from preferences to
                    // uploadMeetVideo; exceptions are dropped.
                    uploadMeetVideo(audioRecordPath);
                } catch (Exception e) {

                }
                break;
            case 5:
                try {
                    // The picker list may mix .mp4 videos and images; doUploadMeetMedia tells them
                    // apart by the .mp4 suffix of each path.
                    ArrayList<String> mPickerLists = intent.getStringArrayListExtra("PUBLISHPICORVIDEOLIST");
                    uploadMeetImages(mPickerLists);
                } catch (Exception e) {
                    // Type 19 is the same failure value that notifyUploadFailed and
                    // PhotoUploadCallback post, so a listener handles these failures in one place.
                    BasicInfoSaveEvent saveEvent = new BasicInfoSaveEvent();
                    saveEvent.type = 19;
                    MyApplication.getBus().post(saveEvent);
                }
                break;
            case 15:
                try {
                    int groupId = intent.getIntExtra("gid", 0);
                    String name = intent.getStringExtra("name");
                    String avatar = intent.getStringExtra("cover");
                    String description = intent.getStringExtra("desc");
                    // All three extras must be non-empty. Otherwise the values are only logged and
                    // the method returns without posting any event.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(avatar) || TextUtils.isEmpty(description)) {
                        LogUtils.e("UploadService", "上传群头像失败，name=" + name + ",cover=" + avatar + ",desc=" + description);
                        return;
                    }
                    if (avatar.startsWith("http://") || avatar.startsWith("https://")) {
                        updateGroupAvatarRemote(groupId, name, avatar, description);
                    } else {
                        uploadGroupAvatarImage(groupId, name, avatar, description);
                    }

                } catch (Exception e) {

                }
                break;
            // Type 16 mirrors type 15 for the group cover and ends in a GroupInfoEvent rather than
            // a GroupAvatarEvent.
            case 16:
                try {
                    int groupId = intent.getIntExtra("gid", 0);
                    String name = intent.getStringExtra("name");
                    String cover = intent.getStringExtra("cover");
                    String description = intent.getStringExtra("desc");
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cover) || TextUtils.isEmpty(description)) {
                        LogUtils.e("UploadService", "上传群头像失败，name=" + name + ",cover=" + cover + ",desc=" + description);
                        return;
                    }
                    if (cover.startsWith("http://") || cover.startsWith("https://")) {
                        updateGroupInfo(groupId, name, cover, description);
                    } else {
                        uploadGroupCoverImage(groupId, name, cover, description);
                    }

                } catch (Exception e) {

                }
                break;
            case 17:
                try {
                    // A page's upload (QiniuUploader.startUploadService): the file goes to storage
                    // and the page hears the result through JsUploadEvent.
                    final String callbackName = intent.getStringExtra("JSCALLBACKNAME");
                    final String eventKey = intent.getStringExtra("JSEVENTKEY");
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(intent.getStringExtra("VIDEOPATH"));
                    // JSTYPE defaults to 0. The single path comes from VIDEOPATH, which
                    // getStringExtra returns as null when the extra is missing. The options object
                    // is cast from its Serializable extra.
                    QiniuUploader.uploadWithToken(intent.getIntExtra("JSTYPE", 0),
                            (JsUploadOptions) intent.getSerializableExtra("JsUploadOptions"), paths, callbackName, eventKey,
                            new QiniuUploader.UploadCallback() {
                                @Override
                                public void onSuccess() {
                                }

                                // Only the error path posts from this class: a JsUploadEvent with
                                // the page's callback name and event key, an empty result and 0.
                                // onSuccess posts nothing here.
                                @Override
                                public void onError(String msg) {
                                    MyApplication.getBus().post(new JsUploadEvent(callbackName, eventKey, "", 0));
                                }
                            });
                } catch (Exception e) {

                }
                break;
            // Unknown types land here and do nothing; so do -1 from a missing extra and 0 from a
            // failed read.
            default:

        }
    }

    /**
     * 上传本地群封面图片
     */
    public final void uploadGroupCoverImage(final int groupId, final String name, final String cover, final String description) {
        // Asks for a public-space chat image token. Both handlers return Unit to fit
        // requestToken's callback types, and they run when the token request finishes.
        QiNiuTokenProvider.INSTANCE.requestToken(SpaceType.PUBLIC, Position.CHAT, new TokenMineType[]{TokenMineType.IMG},
                result -> doUploadGroupCover(cover, groupId, name, description, result),
                message -> onGroupCoverTokenFailed(cover, groupId, message));
    }

    /**
     * Sends an already hosted cover URL to the server together with the name and description. Each
     * outcome posts a GroupInfoEvent carrying groupId: success with empty text, a non-success code
     * with the server's text, and a network failure with a fixed message.
     */
    public final void updateGroupInfo(int groupId, String name, String coverUrl, String description) {
        ApiClient.getInstance()
                .createService(ApiService.class)
                .updateGroupInfo(groupId, name, coverUrl, description)
                .enqueue(new ApiCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuc(BaseEntity<Void> model) {
                        MyApplication.getBus().post(new GroupInfoEvent(true, "", groupId));
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> model, int code) {
                        MyApplication.getBus().post(new GroupInfoEvent(false, model.getText(), groupId));
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable error, int id) {
                        MyApplication.getBus().post(new GroupInfoEvent(false, "网络异常，请稍后再试", groupId));
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * 上传本地群头像图片
     */
    public final void uploadGroupAvatarImage(final int groupId, final String name, final String avatar, final String description) {
        QiNiuTokenProvider.INSTANCE.requestToken(SpaceType.PUBLIC, Position.CHAT, new TokenMineType[]{TokenMineType.IMG},
                result -> doUploadGroupAvatar(avatar, groupId, name, description, result),
                message -> onGroupAvatarTokenFailed(avatar, groupId, message));
    }

    /**
     * Same three outcomes as updateGroupInfo, but it calls updateGroupAvatar and answers with a
     * GroupAvatarEvent.
     */
    public final void updateGroupAvatarRemote(int groupId, String name, String avatarUrl, String description) {
        ApiClient.getInstance()
                .createService(ApiService.class)
                .updateGroupAvatar(groupId, name, avatarUrl, description)
                .enqueue(new ApiCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuc(BaseEntity<Void> model) {
                        MyApplication.getBus().post(new GroupAvatarEvent(true, "", groupId));
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> model, int code) {
                        MyApplication.getBus().post(new GroupAvatarEvent(false, model.getText(), groupId));
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable error, int id) {
                        MyApplication.getBus().post(new GroupAvatarEvent(false, "网络异常，请稍后再试", groupId));
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * 群号为0时更新群头像
     */
    public final void uploadGroupAvatar(String name, String avatar, String description) {
        // Calls updateGroupAvatarByUrl, which takes no group id, and every GroupAvatarEvent it
        // posts carries 0 as the group id.
        ApiClient.getInstance()
                .createService(ApiService.class)
                .updateGroupAvatarByUrl(name, avatar, description)
                .enqueue(new ApiCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuc(BaseEntity<Void> model) {
                        MyApplication.getBus().post(new GroupAvatarEvent(true, "", 0));
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> model, int code) {
                        MyApplication.getBus().post(new GroupAvatarEvent(false, model.getText(), 0));
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable error, int id) {
                        MyApplication.getBus().post(new GroupAvatarEvent(false, "网络异常，请稍后再试", 0));
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * Files whose image type reads as 1 are kept. Any other existing file is deleted only when it
     * is a temporary copy made for the upload. All errors are swallowed.
     */
    public final void deleteLocalFile(String localFilePath) {
        try {
            if (!StringUtils.isEmpty(localFilePath)) {
                File file = new File(localFilePath);
                if (file.exists()) {
                    // The image type is tested before the path, so a file reading as type 1 is
                    // kept even inside TEMP_IMAGE_DIR or with a _crop suffix.
                    int imageType = ImageSizeReader.getImageType(file.getPath());
                    if (imageType == 1) {
                        return;
                    }
                    // Only the temporary copies made for an upload go (compressed images under
                    // TEMP_IMAGE_DIR, _crop/_download copies); the user's own file and its folder stay.
                    if ((AppConstants.TEMP_IMAGE_DIR != null && file.getPath().startsWith(AppConstants.TEMP_IMAGE_DIR))
                            || localFilePath.endsWith("_crop.jpg") || localFilePath.endsWith("_download.jpg")) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e){

        }
    }

    /**
     * Posts the type 19 failure BasicInfoSaveEvent and ignores the message. It returns Unit so it
     * can serve as a token failure callback, as it does through notifyFailure for
     * uploadMeetImages.
     */
    public static Unit notifyUploadFailed(String message) {

        BasicInfoSaveEvent basicInfoSaveEvent = new BasicInfoSaveEvent();
        basicInfoSaveEvent.type = 19;
        MyApplication.getBus().post(basicInfoSaveEvent);
        return Unit.INSTANCE;
    }

    /**
     * A failure callback that ignores its message and posts nothing; uploadMeetVideo uses it, so a
     * failed video token produces no event from this class.
     */
    public static Unit discardResult(String message) {
        return Unit.INSTANCE;
    }

    /**
     * When keyMode is 1 the key is built on the client from buildUploadKey plus the file's suffix,
     * with .gif kept literally. With any other keyMode, null is passed as the key. The upload's
     * outcome reaches AvatarUploadCallback.
     */
    public final Unit doUploadUserAvatar(String localAvatarPath, UploadTokenResult result) {
        String token = "" + result.token;

        AppLogger.log("localAvatarPath==>", localAvatarPath, "localAvatarPath");
        String remoteAvatar = null;
        if (result.keyMode == 1) {
            if (localAvatarPath.endsWith(".gif")) {
                remoteAvatar = QiniuUploader.buildUploadKey() + ".gif";
            } else {
                remoteAvatar = QiniuUploader.buildUploadKey() + ImageUtils.getSuffix(localAvatarPath);
            }
        }
        AppLogger.log("remoteAvatar==>", remoteAvatar, "remoteAvatar");
        try {
            File file = new File(localAvatarPath);
            AvatarUploadCallback callback = new AvatarUploadCallback(localAvatarPath);
            // Only a throw while starting the put deletes the file here. Once the upload has
            // started, AvatarUploadCallback decides which copies to delete.
            QiniuUploadHelper.getInstance().getUploader().put(file, remoteAvatar, token, callback, new UploadOptions(new HashMap<String, String>(), null, false, null, null));
        } catch (Exception e) {
            deleteLocalFile(localAvatarPath);
        }

        return Unit.INSTANCE;
    }

    /**
     * Token failure posts a failed FileUploadEvent and removes the local file.
     */
    public final Unit onUserAvatarTokenFailed(String localAvatarPath, String message) {
        deleteLocalFile(localAvatarPath);
        postAvatarUploadFailed();
        return Unit.INSTANCE;
    }

    /** Tells the avatar's screens that its upload failed, with the service's current fromType. */
    public final void postAvatarUploadFailed() {
        FileUploadEvent fileUploadEvent = new FileUploadEvent();
        fileUploadEvent.success = false;
        fileUploadEvent.fromType = fromType;
        MyApplication.getBus().post(fileUploadEvent);
    }

    /**
     * Uses the same key rule as doUploadUserAvatar. On storage success, the stored name, taken
     * from the response's name field or else the key, goes to uploadGroupAvatar when groupId is 0
     * and to updateGroupAvatarRemote otherwise, so the final event comes from the server call.
     */
    public final Unit doUploadGroupAvatar(String localAvatarPath, int groupId, String name, String description, UploadTokenResult result) {
        AppLogger.log("localAvatarPath==>", localAvatarPath, "localAvatarPath");
        String remoteAvatar = null;
        if (result.keyMode == 1) {
            if (localAvatarPath.endsWith(".gif")) {
                remoteAvatar = QiniuUploader.buildUploadKey() + ".gif";
            } else {
                remoteAvatar = QiniuUploader.buildUploadKey() + ImageUtils.getSuffix(localAvatarPath);
            }
        }
        AppLogger.log("remoteAvatar==>", remoteAvatar, "remoteAvatar");
        try {
            File file = new File(localAvatarPath);
            QiniuUploadHelper.getInstance().getUploader().put(file, remoteAvatar, result.token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if (info.isOK()) {
                        if (groupId == 0) {
                            uploadGroupAvatar(name, res.optString("name", key), description);
                        } else {
                            updateGroupAvatarRemote(groupId, name, res.optString("name", key), description);
                        }
                    } else {
                        // A storage failure posts the failed GroupAvatarEvent directly and reports
                        // the ResponseInfo; no server call is made.
                        MyApplication.getBus().post(new GroupAvatarEvent(false, "上传群头像失败", groupId));
                        ErrorReporter.getInstance().reportQiniuError(info);
                    }
                }
            }, new UploadOptions(new HashMap<String, String>(), null, false, null, null));
        } catch (Exception e) {
            MyApplication.getBus().post(new GroupAvatarEvent(false, "上传群头像失败", groupId));
            deleteLocalFile(localAvatarPath);
        }

        return Unit.INSTANCE;
    }

    /**
     * The cover counterpart of doUploadGroupAvatar: after storage success, updateGroupInfo
     * receives the group id as given, with no zero-id branch, and failures post a GroupInfoEvent.
     */
    public final Unit doUploadGroupCover(String localCoverPath, int groupId, String name, String description, UploadTokenResult result) {
        AppLogger.log("localAvatarPath==>", localCoverPath, "localAvatarPath");
        String remoteAvatar = null;
        if (result.keyMode == 1) {
            if (localCoverPath.endsWith(".gif")) {
                remoteAvatar = QiniuUploader.buildUploadKey() + ".gif";
            } else {
                remoteAvatar = QiniuUploader.buildUploadKey() + ImageUtils.getSuffix(localCoverPath);
            }
        }
        AppLogger.log("remoteAvatar==>", remoteAvatar, "remoteAvatar");
        try {
            File file = new File(localCoverPath);
            QiniuUploadHelper.getInstance().getUploader().put(file, remoteAvatar, result.token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if (info.isOK()) {
                        updateGroupInfo(groupId, name, res.optString("name", key), description);
                    } else {
                        MyApplication.getBus().post(new GroupInfoEvent(false, "上传群头像失败", groupId));
                        ErrorReporter.getInstance().reportQiniuError(info);
                    }
                }
            }, new UploadOptions(new HashMap<String, String>(), null, false, null, null));
        } catch (Exception e) {
            MyApplication.getBus().post(new GroupInfoEvent(false, "上传群头像失败", groupId));
            deleteLocalFile(localCoverPath);
        }

        return Unit.INSTANCE;
    }

    /**
     * On a token failure for a group avatar, the local file is passed to deleteLocalFile first and
     * then the failed GroupAvatarEvent is posted; the token message is not passed on.
     */
    public final Unit onGroupAvatarTokenFailed(String avatar, int groupId, String message) {
        try {
            deleteLocalFile(avatar);
            MyApplication.getBus().post(new GroupAvatarEvent(false, "上传群头像失败", groupId));
        } catch (Exception e) {

        }
        return Unit.INSTANCE;
    }

    /**
     * Same as onGroupAvatarTokenFailed, but the failure goes out as a GroupInfoEvent for the cover
     * flow.
     */
    public final Unit onGroupCoverTokenFailed(String avatar, int groupId, String message) {
        try {
            deleteLocalFile(avatar);
            MyApplication.getBus().post(new GroupInfoEvent(false, "上传群头像失败", groupId));
        } catch (Exception e) {

        }
        return Unit.INSTANCE;
    }

    /**
     * Delegates to notifyUploadFailed and is passed as a method reference in uploadMeetImages.
     */
    public static Unit notifyFailure(String message) {
        return notifyUploadFailed(message);
    }

    /**
     * Uploads one file with result.audioToken rather than result.token. With keyMode 1 the key is
     * buildUploadKey plus .amr, whatever the file's own suffix.
     */
    public final Unit doUploadAudio(String attachFile, UploadTokenResult result) {
        String token = "" + result.audioToken;

        String remoteAudioPath = null;
        if (result.keyMode == 1) {
            remoteAudioPath = QiniuUploader.buildUploadKey() + ".amr";
        }

        File file = null;
        try {
            file = new File(attachFile);
        } catch (Exception e){

        }
        QiniuUploadHelper.getInstance().getUploader().put(file, remoteAudioPath, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                // A type 15 event is posted only for a successful upload; any other completion
                // posts the type 19 failure event.
                // The duration comes from the "audio_record_time" preference, defaulting to 0.
                if (!info.isOK() || response == null) {
                    notifyUploadFailed("");
                    ErrorReporter.getInstance().reportQiniuError(info);
                    return;
                }
                AudioInfoEntity result = new AudioInfoEntity();
                // The stored name comes from the response's name field and falls back to the
                // upload key.
                result.setUrl(response.optString("name", key));
                result.setAttach_time(PrefsHelper.getInstance().getInt("audio_record_time", 0));

                BasicInfoSaveEvent basicInfoSaveEvent = new BasicInfoSaveEvent();
                basicInfoSaveEvent.type = 15;
                basicInfoSaveEvent.audioEntity = result;
                MyApplication.getBus().post(basicInfoSaveEvent);
            }
        }, new UploadOptions(new HashMap<String, String>(), null, false, null, null));
        return Unit.INSTANCE;
    }

    /**
     * Starts one put per picked file with the same token. The loop does not wait for an upload to
     * finish before starting the next, and each completion posts its own type 12 or type 19 event.
     * Paths ending in .mp4 are uploaded as they are, and every other path is compressed first.
     */
    public final Unit doUploadMeetMedia(ArrayList<String> mPickerLists, UploadTokenResult result) {
        String token = "" + result.token;
        for (int i = 0; i < mPickerLists.size(); i++) {
            String attachFile = mPickerLists.get(i);

            // 判断图片还是视频
            String suffix = null;

            if (attachFile.endsWith(".mp4")) {
                if (result.keyMode == 1) {
                    suffix = QiniuUploader.buildUploadKey() + ".mp4";
                }

                String filePath = attachFile;
                if (attachFile.startsWith("file://")) {
                    filePath = attachFile.replace("file://", "");
                }

                File file = new File(filePath);
                // Existence is only logged; a missing file still goes to put.
                if (!file.exists()) {
                    LogUtils.d("文件不存在");
                } else {
                    LogUtils.d("文件存在");
                }
                // The video path is passed as localFilePath, but PhotoUploadCallback skips
                // deletion for paths ending in .mp4, so the picked video stays on disk.
                PhotoUploadCallback callback = new PhotoUploadCallback(filePath, attachFile);
                QiniuUploadHelper.getInstance().getUploader().put(file, suffix, token, callback, new UploadOptions(new HashMap<String, String>(), null, false, null, null));
            } else {
                // Images follow the avatar key rule: .gif is kept literally, and otherwise the
                // suffix comes from ImageUtils.getSuffix.
                if (result.keyMode == 1) {
                    if (attachFile.endsWith(".gif")) {
                        suffix = QiniuUploader.buildUploadKey() + ".gif";
                    } else {
                        suffix = QiniuUploader.buildUploadKey() + ImageUtils.getSuffix(attachFile);
                    }
                }

                File file = null;
                String compressFilePath = null;

                try {
                    int compressQuality = ImageUtils.parseQuality(BaseSettingUtils.getInstance().getCompressQuality());
                    // Converts the megabyte setting to a byte limit, truncated to int; for
                    // example, a setting of 2 gives 2 × 1024 × 1024 = 2097152 bytes.
                    int maxSize = (int) (BaseSettingUtils.getInstance().getMaxImageSizeMb() * 1024 * 1024);
                    // The compressed copy is written under TEMP_IMAGE_DIR, which is what lets
                    // deleteLocalFile remove it once the upload finishes.
                    compressFilePath = ImageCompressor.compress(attachFile, AppConstants.TEMP_IMAGE_DIR, compressQuality, maxSize, false);
                } catch (Exception e) {

                }

                try{
                    file = new File(compressFilePath);
                }catch (Exception e){

                }

                // The compressed path is what gets deleted afterwards, while attachFile, the path
                // the picker supplied, is reported back as the local URL.
                PhotoUploadCallback callback = new PhotoUploadCallback(compressFilePath, attachFile);
                QiniuUploadHelper.getInstance().getUploader().put(file, suffix, token, callback, new UploadOptions(new HashMap<String, String>(), null, false, null, null));
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * 上传用户头像
     *
     * @param avatarFilePath
     */
    public final void uploadUserAvatar(String avatarFilePath) {
        // Token failure deletes the local file and posts a failed FileUploadEvent. Success hands
        // off to doUploadUserAvatar.
        QiNiuTokenProvider.INSTANCE.requestToken(SpaceType.PUBLIC, Position.USER, new TokenMineType[]{TokenMineType.IMG},
                result -> doUploadUserAvatar(avatarFilePath, result),
                message -> onUserAvatarTokenFailed(avatarFilePath, message));

    }

    /**
     * A failure callback that ignores its message and returns Unit without posting anything.
     */
    public static Unit onImageUploadFailure(String message) {
        return Unit.INSTANCE;
    }

    /**
     * Read from publish_item_sending_index on each intent, and reset to 0 when reading the extras
     * fails.
     */
    public int publishItemIndex = 0; //发送中的发布项下标
    public List<CommonAttachEntity> attachments = new ArrayList<>();
    public HashMap<Integer, Pai_Publish_ImagesEntity> publishImagesMap = new HashMap<>();

    /**
     * One image-type token in the MEET position is requested for the whole list, and
     * doUploadMeetMedia uses it for every file. A token failure posts the type 19 event through
     * notifyFailure.
     */
    public final void uploadMeetImages(ArrayList<String> attachFiles) {
        QiNiuTokenProvider.INSTANCE.requestToken(SpaceType.PUBLIC, Position.MEET, new TokenMineType[]{TokenMineType.IMG},
                result -> doUploadMeetMedia(attachFiles, result), UpLoadService::notifyFailure);

    }

    /**
     * Requests a VIDEO-type MEET token and hands the file to doUploadAudio, which uploads with the
     * token's audioToken under an .amr key when keyMode is 1; a token failure posts nothing.
     */
    public final void uploadMeetVideo(String attachFile) {
        QiNiuTokenProvider.INSTANCE.requestToken(SpaceType.PUBLIC, Position.MEET, new TokenMineType[]{TokenMineType.VIDEO},
                result -> doUploadAudio(attachFile, result), UpLoadService::discardResult);
    }

    /**
     * Completion handler for a user avatar, one instance per upload. It reads the service's
     * fromType when the upload finishes, so a later intent that has changed fromType is what the
     * event carries.
     */
    public class AvatarUploadCallback implements UpCompletionHandler {
        public String pendingName;
        public String localFilePath;

        public AvatarUploadCallback(String localFilePath) {
            this.localFilePath = localFilePath;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isOK()) {
                try {
                    FileUploadEvent fileUploadEvent = new FileUploadEvent();
                    // Success needs integer h and w fields in the response. If either is missing,
                    // getInt throws and the failure event is posted instead.
                    fileUploadEvent.height = response.getInt("h");
                    fileUploadEvent.width = response.getInt("w");
                    fileUploadEvent.fromType = fromType;
                    fileUploadEvent.url = response.optString("name", key);
                    fileUploadEvent.success = true;
                    MyApplication.getBus().post(fileUploadEvent);
                } catch (Exception e) {
                    postAvatarUploadFailed();
                }
            } else {
                postAvatarUploadFailed();
                ErrorReporter.getInstance().reportQiniuError(info);
            }
            // Only _crop.jpg and _download.jpg copies are handed to deleteLocalFile here, after
            // either outcome; other avatar files stay where they are.
            if (!StringUtils.isEmpty(localFilePath)) {
                //可能是裁剪过的图片，要删除
                if (localFilePath.endsWith("_crop.jpg") || localFilePath.endsWith("_download.jpg")) {
                    deleteLocalFile(localFilePath);
                }
            }
        }
    }

    /**
     * Completion handler for one meeting photo or video. localFilePath is the file that was sent,
     * and localUrl is the path the picker gave, reported back unchanged in the result.
     */
    public class PhotoUploadCallback implements UpCompletionHandler {
        public String localFilePath;
        public String localUrl;
        public PhotoUploadCallback(String localFilePath,String localUrl) {
            this.localFilePath = localFilePath;
            this.localUrl = localUrl;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            synchronized (this) {
                if (info.isOK()) {
                    final String filekey = response.optString("name", key);
                    try {
                        PhotoInfoEntity result = new PhotoInfoEntity();
                        result.setUrl(filekey);
                        result.setLoaclUrl(localUrl);
                        result.setKey(filekey);
                        result.setId(0);
                        // Width and height are read only for keys not ending in .mp4. For an image
                        // whose response lacks them, getInt throws and the result becomes a type
                        // 19 failure.
                        if (!filekey.endsWith(".mp4")) {
                            result.setWidth(response.getInt("w"));
                            result.setHeight(response.getInt("h"));
                        }

                        // Type 12 carries a PhotoInfoEntity with id 0, the stored name as both url
                        // and key, and the picker's path as the local URL.
                        BasicInfoSaveEvent basicInfoSaveEvent = new BasicInfoSaveEvent();
                        basicInfoSaveEvent.type = 12;
                        basicInfoSaveEvent.photoEntity = result;
                        MyApplication.getBus().post(basicInfoSaveEvent);

                    } catch (Exception e) {
                        BasicInfoSaveEvent basicInfoSaveEvent = new BasicInfoSaveEvent();
                        basicInfoSaveEvent.type = 19;
                        MyApplication.getBus().post(basicInfoSaveEvent);
                    }

                } else {
                    BasicInfoSaveEvent basicInfoSaveEvent = new BasicInfoSaveEvent();
                    basicInfoSaveEvent.type = 19;
                    MyApplication.getBus().post(basicInfoSaveEvent);
                    ErrorReporter.getInstance().reportQiniuError(info);
                }
                // Non-video files are passed to deleteLocalFile after either outcome. For images
                // this is the compressed copy, which deleteLocalFile removes when it lies under
                // TEMP_IMAGE_DIR.
                if (localFilePath != null && !localFilePath.endsWith(".mp4")) {
                    deleteLocalFile(localFilePath);//删除临时压缩文件
                }
            }
        }
    }

    /**
     * getService hands back the running instance, so a bound client can call setUploadListener or
     * the upload methods on it directly.
     */
    public class LocalBinder extends Binder {
        public UpLoadService getService() {
            return UpLoadService.this;
        }
    }
}
