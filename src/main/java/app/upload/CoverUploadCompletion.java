/*
 * Handles the result of uploading a video's cover image, the last step after the compress request
 * succeeds. On success it copies the response fields into a FileResponse, stores it as the
 * entity's cover response and then reports the whole upload as successful. On failure it logs the
 * key and response and reports an error. It reaches the entity and the task only through the
 * VideoCompressCallback's FileUploadCompletion.
 */
package app.upload;

import com.cyrofen.base.entity.common.FileResponse;
import com.cyrofen.base.util.UploadLogger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

public class CoverUploadCompletion implements UpCompletionHandler {
    public final VideoCompressCallback videoCompressCallback;
    /**
     * Key under which the cover was stored; it is used only in the failure log.
     */
    public final String coverName;

    public CoverUploadCompletion(VideoCompressCallback videoCompressCallback, String coverName) {
        this.videoCompressCallback = videoCompressCallback;
        this.coverName = coverName;
    }

    @Override
    public void complete(String k, ResponseInfo info, JSONObject res) {
        if (info.isOK()) {
            JSONObject response = info.response;
            FileResponse coverResponse = new FileResponse();
            try {
                coverResponse.w = response.optInt("w");
                coverResponse.h = response.optInt("h");
                coverResponse.name = response.optString("name", "");
                coverResponse.host = response.optString("host");
                coverResponse.poster = response.optString("poster");
                coverResponse.hash = response.optString("hash");
                coverResponse.size = response.optString("size");
            } catch (Exception ignored) {}
            // The cover response is stored before success is reported, so listeners see it. A
            // later compress answer for the same entity also skips the cover upload, because
            // VideoCompressCallback uploads a cover only while this response is null.
            videoCompressCallback.fileUploadCompletion.entity.setCoverImageResponse(coverResponse);
            videoCompressCallback.fileUploadCompletion.uploadTask.onUploadSuccess(
                    videoCompressCallback.fileUploadCompletion.entity
            );
        } else {
            UploadLogger.getInstance().logResult(
                    "key\n" + coverName +
                            "ResponseInfo\n" + info.toString()
            );
            // Only the task's error path is triggered here, so the video itself keeps its pid and
            // stored key even though the task ends as failed.
            videoCompressCallback.fileUploadCompletion.uploadTask.reportError(
                    new Exception("封面文件上传失败")
            );
        }
    }
}
