/*
 * Receives the completion of a main-file upload started by UploadTask.uploadFile and decides what
 * follows. A file that is not a video has its storage response turned into a FileResponse and is
 * reported as successful at once. A type 2 entry (video) sends a compress request instead, and
 * VideoCompressCallback finishes the task later, possibly after uploading a cover. Every outcome
 * is also passed to the UploadTracker and written to the upload log. The fields carry what the
 * follow-up steps need: manager and tokenInfo for the cover upload, and uploadTask for reporting.
 */
package app.upload;

import cn.telvozo.quadalio.js.system.ThrowableUtils;

import com.quadalio.qfim.qiniu.uploadtoken.UploadTokenInfo;
import com.cyrofen.base.apiservice.ToolService;
import com.cyrofen.base.entity.common.FileResponse;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.util.UploadLogger;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.wangjing.utilslibrary.LogUtils;

import app.network.ApiClient;

import stat.UploadTracker;

import java.util.HashMap;

import org.json.JSONObject;

public class FileUploadCompletion implements UpCompletionHandler {
    public final UploadTask uploadTask;
    public final FileEntity entity;
    /**
     * The object key generated in uploadFile; here it appears only in log entries.
     */
    public final String key;
    /**
     * Not used in this class; VideoCompressCallback uses manager with tokenInfo.imageToken to
     * upload the video's cover.
     */
    public final UploadManager manager;
    public final UploadTokenInfo tokenInfo;
    public final String token;
    public final UploadTracker tracker;
    public final String filePath;

    public FileUploadCompletion(
            UploadTask uploadTask,
            FileEntity entity,
            String key,
            UploadManager manager,
            UploadTokenInfo tokenInfo,
            String token,
            UploadTracker tracker,
            String filePath) {
        this.uploadTask = uploadTask;
        this.entity = entity;
        this.key = key;
        this.manager = manager;
        this.tokenInfo = tokenInfo;
        this.token = token;
        this.tracker = tracker;
        this.filePath = filePath;
    }

    @Override
    public void complete(String k, ResponseInfo info, JSONObject res) {
        if (info.isOK()) {
            // The name field from the server response wins, and the key handed to this handler is
            // the fallback when that field is missing.
            entity.setUrlKey(res.optString("name", k));
            JSONObject response = info.response;
            if (entity.getType() == 2) {
                UploadLogger.getInstance().logResult(key + "");
                LogUtils.d(" response.toString()" + res.toString());

                // Request body for the compress call: the stored path plus width and height, where
                // optInt yields 0 for a missing field.
                HashMap<String, Object> params = new HashMap<>();
                params.put("path", res.optString("name", k));
                params.put("width", response.optInt("w"));
                params.put("height", response.optInt("h"));

                // The FileResponse is built now only in transcode mode 0. In any other mode the
                // entity keeps its current FileResponse, and onUploadSuccess later sets state 4
                // instead of 2.
                if (BaseSettingUtils.getInstance().getVideoTranscodeMode() == 0) {
                    FileResponse fileResponse = new FileResponse();
                    try {
                        fileResponse.w = response.optInt("w");
                        fileResponse.h = response.optInt("h");
                        fileResponse.name = response.optString("name");
                        fileResponse.host = response.optString("host");
                        fileResponse.poster = response.optString("poster");
                        fileResponse.hash = response.optString("hash");
                        fileResponse.size = response.optString("size");
                        // The thumbnail field is filled only when the original image was
                        // requested; otherwise it stays at its default.
                        if (entity.isNeedOrignal()) {
                            fileResponse.thumbnail = response.optString("thumb");
                        }
                    } catch (Exception e) {
                        uploadTask.reportError(new Exception(ThrowableUtils.appendMessage(e, new StringBuilder("try" + "catch异常"))));
                    }
                    entity.setFileResponse(fileResponse);
                }

                // Success for a video is not reported here. VideoCompressCallback reports it once
                // the compress call answers, so the task stays in progress until then.
                ApiClient.getInstance().createService(ToolService.class).qiniuVideoCompress(params).enqueue(new VideoCompressCallback(this));
            } else {
                UploadLogger.getInstance().logResult(key + "");
                FileResponse fileResponse = new FileResponse();

                try {
                    fileResponse.w = response.optInt("w");
                    fileResponse.h = response.optInt("h");
                    fileResponse.name = response.optString("name");
                    fileResponse.host = response.optString("host");
                    fileResponse.poster = response.optString("poster");
                    fileResponse.hash = response.optString("hash");
                    fileResponse.size = response.optString("size");
                    if (entity.isNeedOrignal()) {
                        fileResponse.thumbnail = response.optString("thumb");
                    }
                } catch (Exception e) {
                    uploadTask.reportError(new Exception(ThrowableUtils.appendMessage(e, new StringBuilder("try" + "catch异常"))));
                }

                entity.setFileResponse(fileResponse);
                // Files that are not videos finish here; onUploadSuccess posts the state change to
                // the main thread.
                uploadTask.onUploadSuccess(entity);
            }
            // The tracker receives an empty string on this path and the response description on
            // the failure path below.
            tracker.onComplete("");
        } else {
            LogUtils.d(
                    "uploadManager.put -- error\n" +
                            "statusCode==>" + info.statusCode + "\n" +
                            "ResponseInfo==>" + info.toString()
            );
            // The entity state and the callback are updated on the main thread by reportError; the
            // status code appears only in the debug log above.
            uploadTask.reportError(new Exception("文件上传失败"));
            tracker.onComplete(info.toString());
        }

        // Runs after either branch, so each completion leaves one log entry with the file path,
        // entity path, type, key and response.
        UploadLogger.getInstance().logResult(
                "path==> " + filePath + "" + entity.getPath() +
                        "" + entity.getType() +
                        "\nkey==> " + key +
                        "\nResponseInfo==> " + info.toString()
        );
    }
}
