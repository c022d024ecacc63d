/*
 * Contract for a group of UploadTask objects identified by a task id. It exposes the group's files
 * and their tasks, the group's progress and state, and operations to add, restart or remove one
 * file's task or to cancel the whole group.
 */
package app.upload;

import com.cyrofen.base.entity.photo.FileEntity;

import java.util.List;

public interface UploadTaskSet {
    /**
     * 重启任务
     */
    void restartTask(FileEntity file);

    /**
     * 移除当前任务
     */
    void removeUploadTask(FileEntity file);

    /**
     * 获取当前任务id
     */
    public String getTaskId();

    /**
     * 取消上传任务
     */
    public void cancel();

    /**
     * 获取任务进度
     */
    public double getCurrentProgress();
    /**
     * 获取任务状态
     */
    public int getTaskState();

    /**
     * 获取全部文件条目
     */
    public List<FileEntity> getAllFile();

    /**
     * 获取当前上传任务文件总进度
     */
    public double getTotalProgress();

    /**
     * 获取文件上传任务组
     */
    public List<UploadTask> getFileUploadTasks();

     /**
     * 给文件任务添加一条任务
     */
     void addEveryUploadFileTask(FileEntity fileEntity);
}
