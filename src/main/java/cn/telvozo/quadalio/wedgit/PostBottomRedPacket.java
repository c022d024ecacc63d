/*
 * Inflates a vertical layout holding a red-packet image and a task text line, and keeps the latest
 * reply-task info in a field. Task info reaches the view either from the caller or from
 * getReplyPackageTaskInfo, which fetches it with Retrofit and sends the result through
 * updateTaskInfo to be stored and shown. The text line is hidden unless reply_open is 1, and the
 * toast helpers build their message from desc or, failing that, from the title and progress.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.forum.Params;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.util.WebLinkUtils;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The corner of the thread screen with the floating red packet (an icon that opens its link) and
 * the reply task line ("回复任务 2/5"). Task results are announced with a toast.
 */
public class PostBottomRedPacket extends LinearLayout {
    private final ImageView floatFrameView;
    private final TextView taskView;
    /**
     * Set by setTaskReplyInfo, which updateTaskInfo calls; updateTaskReplyView alone does not
     * change it.
     */
    private Params.TaskReplyInfo taskReplyInfo;

    /**
     * Retrofit interface for the task endpoint; a new implementation is created from ApiClient's
     * instance for each request.
     */
    interface TaskService {
        @GET("forum/reply-task-info")
        Call<BaseEntity<Params.TaskReplyInfo>> getReplyTaskInfo();
    }

    public PostBottomRedPacket(Context context) {
        this(context, null);
    }

    public PostBottomRedPacket(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true places the layout's views under this LinearLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_post_bottom_red_packet, this, true);
        floatFrameView = findViewById(R.id.imv_float_frame);
        taskView = findViewById(R.id.tv_task_reply);
    }

    /** Shows the floating red packet when show is 1; a tap opens direct. */
    public void setFloatFrame(int show, String icon, final String direct) {
        // Any value other than 1 hides the icon.
        if (show != 1) {
            floatFrameView.setVisibility(GONE);
            return;
        }
        floatFrameView.setVisibility(VISIBLE);
        // An empty icon URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(getContext()).load(icon).into(floatFrameView);
        }
        floatFrameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link makes the tap do nothing.
                if (!TextUtils.isEmpty(direct)) {
                    WebLinkUtils.openUrl(getContext(), direct, false);
                }
            }
        });
    }

    public void setTaskReplyInfo(Params.TaskReplyInfo info) {
        taskReplyInfo = info;
    }

    public void updateTaskReplyView(Params.TaskReplyInfo info) {
        // A null info or any reply_open other than 1 hides the line.
        if (info == null || info.reply_open != 1) {
            taskView.setVisibility(GONE);
            return;
        }
        // The default title stands in when the server sends none, giving for example "回复任务 2/5"
        // with finish_num 2 and total_num 5.
        String title = TextUtils.isEmpty(info.title) ? "回复任务" : info.title;
        taskView.setText(title + " " + info.finish_num + "/" + info.total_num);
        taskView.setVisibility(VISIBLE);
    }

    /** Takes new task values (e.g. after a like or reply) and shows them. */
    public void updateTaskInfo(Params.TaskReplyInfo info) {
        // Null is ignored, so the field and the line keep their last state.
        if (info == null) {
            return;
        }
        setTaskReplyInfo(info);
        updateTaskReplyView(info);
    }

    /** Announces the task's state, e.g. the reward a like earned. */
    public void showTaskInfo(Params.TaskReplyInfo info) {
        if (info != null && !TextUtils.isEmpty(info.desc)) {
            Toast.makeText(getContext(), info.desc, Toast.LENGTH_SHORT).show();
        }
    }

    /** Announces the progress a reply made on the task. */
    public void showTaskTip(Params.TaskReplyInfo info) {
        if (info == null) {
            return;
        }
        // desc wins when present; otherwise the toast repeats the same title-and-progress text as
        // the task line.
        String tip = !TextUtils.isEmpty(info.desc) ? info.desc
                : (TextUtils.isEmpty(info.title) ? "回复任务" : info.title) + " " + info.finish_num + "/" + info.total_num;
        Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
    }

    /** Asks the server for the current reply task and shows it. */
    public void getReplyPackageTaskInfo() {
        ApiClient.getInstance().create(TaskService.class).getReplyTaskInfo().enqueue(new ApiCallback<BaseEntity<Params.TaskReplyInfo>>() {
            @Override
            public void onSuc(BaseEntity<Params.TaskReplyInfo> body) {
                // getData may be null, in which case updateTaskInfo does nothing.
                updateTaskInfo(body.getData());
            }
        });
    }
}
