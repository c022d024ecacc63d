/*
 * Carries one forum thread from editing to posting and reports its progress as an UploadTaskSet.
 * The editor fills blocks, classify and pictures, and registers each file with
 * addEveryUploadFileTask. publish stores the request params, lists the draft, starts every upload
 * and tries to post. Each upload success and each retry calls postIfUploaded, which posts only
 * when every file is at upload state 2. state goes from 1 to 2 on any failure and from 1 to 3 once
 * the thread is posted; posting keeps a second request from starting while one is in flight.
 */
package cn.telvozo.quadalio.activity.Forum;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.apiservice.ForumService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.photo.FileEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import app.upload.DraftFloatManager;
import app.upload.UploadTask;
import app.upload.UploadTaskSet;
import callback.ApiCallback;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.newforum.entity.NewAddImgTextEntity;
import retrofit2.Call;
import uploadevent.UploadCancelEvent;
import uploadevent.UploadFinishEvent;
import uploadevent.UploadForumFailedEvent;
import uploadevent.UploadPublishForumSuccessEvent;

/**
 * A thread written in the editor: its text and picture blocks, classify values and pictures. Sent, its
 * files go up to the storage one upload task each, then the thread is posted; the floating ball, the
 * drafts page and the upload detail page show it. State 1 sending, 2 failed, 3 published.
 */
public class ForumDraft implements UploadTaskSet {

    /** The drafts sent in this run, oldest first: the drafts page lists them. */
    public static final List<ForumDraft> drafts = new ArrayList<>();
    /**
     * Shared by all drafts in the process: the first draft gets the id forum_draft_1, the next
     * forum_draft_2.
     */
    private static int count;

    public final List<NewAddImgTextEntity> blocks = new ArrayList<>();
    /** The classify fields' values by name; a picture field's value is its file, in pictures. */
    public final JSONObject classify = new JSONObject();
    public final Map<String, FileEntity> pictures = new LinkedHashMap<>();
    private final List<UploadTask> tasks = new ArrayList<>();
    private final String taskId = "forum_draft_" + (++count);
    /**
     * Null until publish; getTitle and the post both read it.
     */
    private Map<String, Object> params;
    private int state;
    /**
     * True from the moment the request is sent until its reply or failure arrives.
     */
    private boolean posting;
    public String error = "";

    public String getTitle() {
        return params == null ? "" : String.valueOf(params.get("title"));
    }

    /** Sends the thread (fid, typeid, title, declaration in params): the ball shows it while its files go up. */
    public void publish(Map<String, Object> params) {
        this.params = params;
        // The draft is listed before any upload starts, so the drafts page shows it even if an
        // upload fails at once.
        drafts.add(this);
        state = 1;
        DraftFloatManager.getInstance().addTask(this);
        // Loops over a copy of the task list, so changes made to tasks while starting cannot
        // disturb the loop.
        for (UploadTask task : new ArrayList<>(tasks)) {
            start(task);
        }
        // A draft with no files passes the check straight away and posts here.
        postIfUploaded();
    }

    /** Sends a failed draft again: its failed files go up again, or the thread is posted again. */
    public void retry() {
        state = 1;
        error = "";
        for (FileEntity file : getAllFile()) {
            // Files at state 3 are the failed ones and are restarted; files already uploaded
            // (state 2) are left alone.
            if (file.getUploadState() == 3) {
                restartTask(file);
            }
        }
        // If only the post failed, every file is still at 2, so this sends the post again without
        // uploading anything.
        postIfUploaded();
    }

    private void start(UploadTask task) {
        task.setCallback(new UploadTask.UploadCallback() {
            @Override
            public void onSuccess(UploadTask done) {
                postIfUploaded();
            }

            @Override
            public void onfail(UploadTask done, String errormessage) {
                // One failed file marks the whole draft failed. After that, postIfUploaded stops
                // at its state check, so the other files finishing cannot trigger a post.
                fail("图片上传失败");
            }
        });
        task.start();
    }

    private void fail(String message) {
        state = 2;
        error = message;
    }

    /** Once every file is in the storage, the thread goes to the server with the files' keys. */
    private void postIfUploaded() {
        // Example: if a failure set state to 2 while a request is still out, later upload
        // successes return here and do nothing.
        if (state != 1 || posting) {
            return;
        }
        for (FileEntity file : getAllFile()) {
            // Any file not yet uploaded ends this attempt; the last upload's success callback
            // comes back here and finds them all done.
            if (file.getUploadState() != 2) {
                return;
            }
        }
        // Set before the request is sent, so upload callbacks that arrive in the meantime return
        // early.
        posting = true;
        MyApplication.getBus().post(new UploadFinishEvent(taskId));
        JSONArray content = new JSONArray();
        for (NewAddImgTextEntity block : blocks) {
            JSONArray images = new JSONArray();
            for (FileEntity file : block.getImagePath()) {
                // Each block sends its pictures' storage keys, not local paths.
                images.add(file.getUrlKey());
            }
            JSONObject item = new JSONObject();
            item.put("text", block.getInputContent());
            item.put("images", images);
            content.add(item);
        }
        JSONObject values = new JSONObject(classify);
        for (Map.Entry<String, FileEntity> picture : pictures.entrySet()) {
            values.put(picture.getKey(), picture.getValue().getUrlKey());
        }
        // content and classify are sent as JSON text inside the same params map the caller passed
        // in.
        params.put("content", content.toJSONString());
        params.put("classify", values.toJSONString());
        ApiClient.getInstance().create(ForumService.class).publishThread(params).enqueue(new ApiCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuc(BaseEntity<JSONObject> body) {
                posting = false;
                state = 3;
                // tid comes from the response data, and fid is parsed from the text stored in
                // params.
                MyApplication.getBus().post(new UploadPublishForumSuccessEvent(body.getData().getIntValue("tid"),
                        Integer.parseInt(String.valueOf(params.get("fid"))), getTitle()));
            }

            @Override
            public void onOtherRet(BaseEntity<JSONObject> body, int ret) {
                posting = false;
                // When the server refuses the post, its own text becomes the draft's error.
                fail(body.getText());
                MyApplication.getBus().post(new UploadForumFailedEvent());
            }

            @Override
            public void onFail(Call<BaseEntity<JSONObject>> call, Throwable t, int httpCode) {
                posting = false;
                fail("网络异常，请稍后再试");
                MyApplication.getBus().post(new UploadForumFailedEvent());
            }
        });
    }

    /**
     * Files are compared by identity, so the caller must pass the same FileEntity object that was
     * registered.
     */
    private UploadTask taskOf(FileEntity file) {
        for (UploadTask task : tasks) {
            if (task.getFileEntity() == file) {
                return task;
            }
        }
        return null;
    }

    @Override
    public void restartTask(FileEntity file) {
        UploadTask old = taskOf(file);
        if (old == null) {
            return;
        }
        // The new task takes the old task's index, so the order of files and of their progress
        // stays the same.
        UploadTask task = new UploadTask(file, true);
        tasks.set(tasks.indexOf(old), task);
        // Setting state back to 1 lets the restarted upload's success trigger the post.
        state = 1;
        start(task);
    }

    @Override
    public void removeUploadTask(FileEntity file) {
        UploadTask task = taskOf(file);
        if (task != null) {
            // Once its task is removed, the file no longer counts in getAllFile, in the progress
            // or in the post check.
            task.cancel();
            tasks.remove(task);
        }
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    /** Stops the uploads and drops the draft; the ball lets it go after the loop that cancels it. */
    @Override
    public void cancel() {
        for (UploadTask task : tasks) {
            task.cancel();
        }
        drafts.remove(this);
        MyApplication.getBus().post(new UploadCancelEvent(taskId));
        // The ball removal is posted to the main looper, so it runs on the main thread whatever
        // thread calls cancel.
        new Handler(Looper.getMainLooper()).post(() -> DraftFloatManager.getInstance().removeTask(this));
    }

    /** Each file counts 1 when uploaded (its progress before), and the post counts 1 more. */
    @Override
    public double getCurrentProgress() {
        // Example: two files, one uploaded and one at 0.5, not yet posted, give 0 + 1 + 0.5 = 1.5
        // out of a total of 3.
        double progress = state == 3 ? 1 : 0;
        for (FileEntity file : getAllFile()) {
            progress += file.getUploadState() == 2 ? 1 : file.getProgress();
        }
        return progress;
    }

    @Override
    public int getTaskState() {
        return state;
    }

    @Override
    public List<FileEntity> getAllFile() {
        List<FileEntity> files = new ArrayList<>();
        for (UploadTask task : tasks) {
            files.add(task.getFileEntity());
        }
        return files;
    }

    @Override
    public double getTotalProgress() {
        // One unit per file, plus one unit for the post.
        return tasks.size() + 1;
    }

    @Override
    public List<UploadTask> getFileUploadTasks() {
        return tasks;
    }

    @Override
    public void addEveryUploadFileTask(FileEntity fileEntity) {
        // The file is tagged with this draft's id. Its task is created here but only started by
        // publish or restartTask.
        fileEntity.setTaskId(taskId);
        tasks.add(new UploadTask(fileEntity, true));
    }
}
