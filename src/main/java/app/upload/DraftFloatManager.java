/*
 * Keeps one floating bubble over the current page's content layout that shows the progress of
 * queued upload task sets, redrawn once a second on a Handler. addTask creates the bubble on
 * demand and starts the one-second loop. Each tick, refresh draws the first set in taskList, and
 * refreshUi moves a finished set to the end so the next tick shows another. attach and detach move
 * the bubble between pages, and parentRef remembers the target layout so a bubble created later
 * can still be added to it. Removing the last set detaches and drops the bubble, while going to
 * background or foreground only hides or shows it.
 */
package app.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.activity.My.MyDraftActivity;
import cn.telvozo.quadalio.wedgit.DensityHelper;
import cn.telvozo.quadalio.wedgit.floatview.FloatingMagnetView;

import com.quadalio.qqlib.R;
import com.cyrofen.base.entity.event.LoginOutEvent;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.router.QfRouterClass;
import com.cyrofen.floatviewlib.FloatingViewListener;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;

import floatwindow.MagnetViewListener;
import floatwindow.UploadFloatView;

import image.ImageLoader;
import image.ImageOptions;

import router.ActionRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//悬浮窗管理
public class DraftFloatManager implements FloatingViewListener {

    public static DraftFloatManager instance;
    /**
     * Built once in the constructor and shared by every bubble that ensureMagnetView creates.
     */
    public ViewGroup.LayoutParams layoutParams;
    public UploadFloatView magnetView;//悬浮球
    /**
     * Task sets in display order: index 0 is what the bubble shows, and refreshUi rotates finished
     * sets to the end.
     */
    public List<UploadTaskSet> taskList = new ArrayList<>();
    public Handler handler;//不断在主线程刷新UI
    /**
     * The single one-second loop; addTask replaces it, and refresh or refreshUi cancel its pending
     * post to stop it.
     */
    public Runnable refreshTask;
    public Context context;
    /**
     * Weak, so a closed page's layout can still be collected; it is kept even while no bubble
     * exists yet.
     */
    public WeakReference<FrameLayout> parentRef;

    public DraftFloatManager(final Context context) {
        this.context = context;
        layoutParams = createLayoutParams();
        // A no-argument Handler binds to the looper of the thread constructing the manager, and
        // the refresh loop runs there.
        handler = new Handler();
        //监听应用在前后台的切换
        ActivityStack.getInstance().registerAppStatusListener(this, new ActivityStack.AppStatusListener() {
            @Override
            public void onForeground() {
                show();
            }

            @Override
            public void onBackground() {
                hide();
            }
        });
        MyApplication.getBus().register(this);
    }

    public static DraftFloatManager getInstance() {
        // Created on the first call with ActivityStack's context, using double-checked locking on
        // the class.
        if (instance == null) {
            synchronized (DraftFloatManager.class) {
                if (instance == null) {
                    instance = new DraftFloatManager(ActivityStack.getContext());
                }
            }
        }
        return instance;
    }

    public DraftFloatManager attach(Activity activity) {
        return attachTo(findContentLayout(activity));
    }

    //悬浮窗挂靠在页面上
    public DraftFloatManager attachTo(final FrameLayout parent) {
        // Does nothing while the drafts page is on top or the upload detail page is current, so
        // the bubble never lands on those pages; classes are compared by simple name.
        if (ActivityStack.getTopActivity().getClass().getSimpleName().equals(ActionRouter.getActivityClass(QfRouterClass.MyDraftActivity).getSimpleName())) {
            return this;
        }
        if (ActivityStack.Companion.getCurrentActivity().getClass().getSimpleName().equals(ActionRouter.getActivityClass(QfRouterClass.UploadFileDetailActivity).getSimpleName())) {
            return this;
        }
        // With no parent or no bubble yet, only the target is remembered, and ensureMagnetView
        // later adds a new bubble to it through addToParent.
        if (parent == null || magnetView == null) {
            parentRef = new WeakReference<>(parent);
            return this;
        }
        if (magnetView.getParent() == parent) {
            return this;
        }

        // A View can have only one parent, and addView throws otherwise, so the bubble leaves the
        // previous page's layout first.
        if (magnetView.getParent() != null) {
            ((ViewGroup) magnetView.getParent()).removeView(magnetView);
        }
        parentRef = new WeakReference<>(parent);
        if (magnetView != null) {
            parent.addView(magnetView);
        }
        return this;
    }

    public DraftFloatManager detach(Activity activity) {
        return detachFrom(findContentLayout(activity));
    }

    public DraftFloatManager detachFrom(FrameLayout frameLayout) {
        if (magnetView != null && frameLayout != null) {
            if (ViewCompat.isAttachedToWindow(magnetView)) {
                frameLayout.removeView(magnetView);
            }
        }
        // Forgets the remembered parent only when it is this layout, so detaching a page that
        // never held the bubble keeps the current target.
        if (getParentLayout() == frameLayout) {
            parentRef = null;
        }
        return this;
    }


    /**
     * The bubble is added at once only if a parent is remembered; otherwise the next attachTo adds
     * it.
     */
    public final void ensureMagnetView() {
        if (magnetView != null) {
            return;
        }
        magnetView = new UploadFloatView(ActivityStack.getContext());
        magnetView.setLayoutParams(layoutParams);
        addToParent(magnetView);
    }


    public final FrameLayout findContentLayout(Activity activity) {
        FrameLayout parent = null;
        // Yields null when the activity is null or the lookup or cast throws.
        if (activity != null) {
            try {
                parent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            } catch (Exception e) {

            }

        }
        return parent;
    }

    public final FrameLayout getParentLayout() {
        if (parentRef == null) {
            return null;
        } else {
            return parentRef.get();
        }
    }

    public final void addToParent(final View view) {
        if (getParentLayout() == null) {
            return;
        }
        getParentLayout().addView(view);
    }

    public final FrameLayout.LayoutParams createLayoutParams() {
        LogUtils.d("getParams");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.TOP | Gravity.START;

        // Places the bubble 10dp from the start edge and 160dp from the top, converted to pixels
        // for the screen density.
        params.setMargins(DensityHelper.with(ActivityStack.getTopActivity()).dp2px(10),
                DensityHelper.with(ActivityStack.Companion.getCurrentActivity()).dp2px(160),
                params.rightMargin, params.bottomMargin);
        return params;
    }

    public DraftFloatManager dismiss(Activity activity) {
        return detachFrom(findContentLayout(activity));
    }

    public void hide() {
        if (magnetView != null) {
            magnetView.setVisibility(View.GONE);
        }

    }

    public void show() {
        if (magnetView != null) {
            magnetView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Emptying the list drops the bubble, so the next addTask builds a fresh one; the tick still
     * pending then finds no tasks and stops the loop in refresh.
     */
    public void removeTask(UploadTaskSet item) {
        taskList.remove(item);
        if (taskList.size() <= 0) {
            detach(ActivityStack.getTopActivity());
            magnetView = null;
        } else {
            refresh();
        }
    }

    public void addTask(UploadTaskSet item) {//添加任务，并每秒刷新悬浮窗
        taskList.add(item);
        ensureMagnetView();
        // Any earlier runnable is cancelled, so only one loop runs however many tasks are added.
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        refreshTask = new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself before refreshing, so refresh can stop it when it
                // finds no tasks or every task is in state 3.
                handler.postDelayed(this, 1000);
                refresh();
            }
        };
        handler.postDelayed(refreshTask, 1000);
        refresh();
    }


    public void refresh() {
        if (taskList.size() > 0) {
            UploadTaskSet item = taskList.get(0);
            refreshUi(item);
            magnetView.countView.setText(taskList.size() + "");
        } else {
            detach(ActivityStack.getTopActivity());
            magnetView = null;
            if (refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
        }
    }



    private void refreshUi(UploadTaskSet item) {
        //按第一个任务刷新悬浮窗
        if (item.getFileUploadTasks().size() > 0) {
            FileEntity fileEntity = item.getFileUploadTasks().get(0).getFileEntity();
            if (fileEntity.isFromAttach()) {
                ImageOptions.Builder builder = ImageOptions.Companion.placeholder(R.color.color_f2f2f2);
                builder.errorRes = R.color.color_f2f2f2;
                builder.transformation = null;
                builder.centerCrop = true;
                ImageLoader.instance.loadResource(magnetView.coverView, cn.telvozo.quadalio.R.mipmap.fujian_icon, builder.build());
            } else if (fileEntity.getType() == 2) {
                ImageOptions.Builder builder = ImageOptions.Companion.placeholder(R.color.color_f2f2f2);
                builder.errorRes = R.color.color_f2f2f2;
                builder.transformation = null;
                builder.centerCrop = true;
                ImageLoader.instance.load(magnetView.coverView, fileEntity.getCoverImage(), builder.build());
            } else {
                ImageOptions.Builder builder = ImageOptions.Companion.placeholder(R.color.color_f2f2f2);
                builder.errorRes = R.color.color_f2f2f2;
                builder.transformation = null;
                builder.centerCrop = true;
                ImageLoader.instance.load(magnetView.coverView, fileEntity.getPath(), builder.build());
            }
        }

        //任务状态3：上传完成
        if (item.getTaskState() == 3) {
            // The loop stops only when every set is in state 3; a single unfinished set keeps it
            // ticking.
            boolean isCompletedAll = true;
            for (UploadTaskSet item1 : taskList) {
                if (item1.getTaskState() != 3) {
                    isCompletedAll = false;
                }
            }
            if (isCompletedAll) {
                if (refreshTask != null) {
                    handler.removeCallbacks(refreshTask);
                }
            }

            //已完成的任务移到队尾
            taskList.remove(0);
            taskList.add(item);
            magnetView.progressView.setVisibility(View.GONE);
            magnetView.countView.setVisibility(View.GONE);
            magnetView.finishView.setVisibility(View.VISIBLE);
            // Tapping a finished bubble opens the drafts page on tab 2 unless that page is on top,
            // then removes every state-3 set and refreshes, which drops the bubble if nothing
            // remains.
            magnetView.setMagnetViewListener(new MagnetViewListener() {
                @Override
                public void onClick(FloatingMagnetView magnetView) {
                    if (!ActivityStack.getTopActivity().getClass().equals(ActionRouter.getActivityClass(QfRouterClass.MyDraftActivity))) {
                        Intent intent = new Intent(context, ActionRouter.getActivityClass(QfRouterClass.MyDraftActivity));
                        intent.putExtra("tabIndex", 2);
                        ActivityStack.Companion.getCurrentActivity().startActivity(intent);
                        for (int i = taskList.size() - 1; i >= 0; i--) {
                            if (taskList.get(i).getTaskState() == 3) {
                                taskList.remove(i);
                            }
                        }
                        refresh();
                    }
                }

                @Override
                public void onRemove(FloatingMagnetView magnetView) {
                }
            });
        } else {
            magnetView.setMagnetViewListener(new MagnetViewListener() {
                @Override
                public void onClick(FloatingMagnetView magnetView) {
                    if (!ActivityStack.getTopActivity().getClass().getName().equals("cn.telvozo.quadalio.activity.My.MyDraftActivity")) {
                        Intent intent = new Intent(context, MyDraftActivity.class);
                        intent.putExtra("tabIndex", 1);
                        ActivityStack.Companion.getCurrentActivity().startActivity(intent);
                    }
                }

                @Override
                public void onRemove(FloatingMagnetView magnetView) {
                }
            });
            magnetView.countView.setVisibility(View.VISIBLE);
            magnetView.progressView.setVisibility(View.VISIBLE);
            magnetView.finishView.setVisibility(View.GONE);

            // The values go through strings to Float; for example, 30 of 120 gives 0.25 and a 25
            // percent bar.
            Float currentV = Float.valueOf("" + item.getCurrentProgress());
            Float totalV = Float.valueOf("" + item.getTotalProgress());
            float percent = currentV / totalV;
            magnetView.progressView.setPercent(percent * 100);
        }
    }


    @Override
    public void onFinishFloatingView() {

    }


    /**
     * Cancels every queued set on logout, then refresh redraws from what is left, removing the
     * bubble if the list is empty.
     */
    public void onEvent(LoginOutEvent event) {
        if (taskList != null) {
            for (UploadTaskSet item : taskList) {
                item.cancel();
            }
        }
        refresh();
    }
}
