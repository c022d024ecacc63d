/*
 * Turns the files chosen in the picture selector into a list of local paths. It hands them to the
 * token-based uploader together with the parsed upload options, the upload type, and the request's
 * callback name and tag.
 */
package cn.telvozo.quadalio.js;

import cn.telvozo.quadalio.util.QiniuUploader;

import com.cyrofen.base.business.photo.OnResultCallbackListener;
import com.cyrofen.base.entity.js.JsUploadOptions;
import com.cyrofen.base.entity.photo.FileEntity;

import java.util.ArrayList;
import java.util.List;

class UploadResultListener implements OnResultCallbackListener {
    final UploadRunnable owner;
    private final JsUploadOptions options;

    public UploadResultListener(UploadRunnable owner, JsUploadOptions options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onResult(List<FileEntity> result) {
        // An empty selection starts no upload and posts no event.
        if (result.size() > 0) {
            ArrayList<String> path = new ArrayList<>();
            for (FileEntity media : result) {
                path.add(media.getPath());
            }
            QiniuUploader.uploadWithToken(owner.type, options, path, owner.jsCallbackName, owner.webAppInterface.getTag(), new UploadTokenCallback(this));
        }

    }
}
