/*
 * Handles the answer to the compress request sent after a video upload. A normal answer stores the
 * returned pid and the transcode start time on the entity. It then either uploads the cover image,
 * which finishes through CoverUploadCompletion, or reports success at once. A failed call and an
 * unexpected return code both go to UploadTask.reportError.
 */
package app.upload;

import account.UserSession;

import callback.ApiCallback;

import cn.telvozo.quadalio.activity.My.DateFormatter;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.QiNiuCompressResult;
import com.qiniu.android.storage.UploadOptions;
import com.wangjing.utilslibrary.StringUtils;

import media.MediaUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class VideoCompressCallback extends ApiCallback<BaseEntity<QiNiuCompressResult>> {

    public final FileUploadCompletion fileUploadCompletion;

    public VideoCompressCallback(FileUploadCompletion fileUploadCompletion) {
        super();
        this.fileUploadCompletion = fileUploadCompletion;
    }

    @Override
    public void onSuc(BaseEntity<QiNiuCompressResult> body) {
        // getData() must be non-null here. Saving the pid makes uploadFile skip the put if this
        // video is submitted again.
        String pid = body.getData().getPid();
        fileUploadCompletion.entity.setPid(pid);
        fileUploadCompletion.entity.setStartTranscodeTime(System.currentTimeMillis());

        // The cover is uploaded only when one is requested, a cover path exists and no cover
        // response is stored yet; otherwise success is reported immediately.
        if (fileUploadCompletion.entity.isNeedUploadVideoCover() &&
                !StringUtils.isEmpty(fileUploadCompletion.entity.getCoverImage()) &&
                fileUploadCompletion.entity.getCoverImageResponse() == null) {

            File coverFile = new File(fileUploadCompletion.entity.getCoverImage());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String path = coverFile.getPath();
            String datestr = DateFormatter.formatNow(sdf);
            // Cover keys put the date and uid together with no separator, then '_' and the
            // milliseconds. GIF paths end in .gif, and others take the suffix of the cover path.
            String key = path.endsWith(".gif") ?
                    datestr + "" + UserSession.getInstance().getUid() + "_" +
                            System.currentTimeMillis() + ".gif" :
                    datestr + "" + UserSession.getInstance().getUid() + "_" +
                            System.currentTimeMillis() + MediaUtils.getSuffix(fileUploadCompletion.entity.getCoverImage());

            // Reuses the video upload's manager and image token. No progress handler or
            // cancellation signal is passed, so cancel() does not stop the cover put.
            fileUploadCompletion.manager.put(coverFile, key, fileUploadCompletion.tokenInfo.imageToken,
                    new CoverUploadCompletion(this, key), new UploadOptions(new HashMap<String, String>(), null, false, null, null));
        } else {
            fileUploadCompletion.uploadTask.onUploadSuccess(fileUploadCompletion.entity);
        }
    }

    @Override
    public void onFail(retrofit2.Call<BaseEntity<QiNiuCompressResult>> call,
                       Throwable t, int code) {
        // The throwable's message, or an empty string when t is null, becomes the reported error;
        // the code argument is not used.
        if (t != null) {
            fileUploadCompletion.uploadTask.reportError(new Exception("" + t.getMessage()));
        } else {
            fileUploadCompletion.uploadTask.reportError(new Exception(""));
        }
    }

    @Override
    public void onOtherRet(BaseEntity<QiNiuCompressResult> body, int retCode) {
        // The return code becomes the error message; for example, retCode 500 gives the message
        // "500".
        fileUploadCompletion.uploadTask.reportError(
                new Exception("" + retCode)
        );
    }

    @Override
    public void onAfter() {
    }
}
