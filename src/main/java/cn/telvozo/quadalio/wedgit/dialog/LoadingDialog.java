/*
 * A dialog with two uses. showPages fills an ArrayAdapter backed by the pages list, checks the
 * current page and places the window below an anchor view. bindImageUrl instead swaps the whole
 * content for a single image. Show, dismiss and page-pick events all go to one OnPageListener,
 * which is read only when each event fires, so it can be set at any time. The two Animation
 * methods are not tied to the dialog; each returns a new fade for a caller to run.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import image.ImageLoader;
import image.ImageOptions;

/**
 * The page picker of a thread: a list of its pages ("第1页" ...) dropped below an anchor view.
 * The listener hears it open and close (to dim the page behind) and the page picked.
 */
public class LoadingDialog extends Dialog {

    public interface OnPageListener {
        void onShow();

        void onDismiss();

        void onPageSelected(int page);
    }

    private final ListView pageList;
    /**
     * The adapter's backing list. It is changed in place and the adapter notified, and it is never
     * replaced.
     */
    private final List<String> pages = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnPageListener listener;

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_page_select);
        pageList = findViewById(R.id.lv_pages);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, pages);
        pageList.setAdapter(adapter);
        pageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        pageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts from zero, so the first row reports page 1.
                dismiss();
                if (listener != null) {
                    listener.onPageSelected(position + 1);
                }
            }
        });
        setCanceledOnTouchOutside(true);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /** Shows the picture at url (an enlarged QR code) in place of the page list. */
    public void bindImageUrl(String url) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        ImageLoader.load(image, url, ImageOptions.DEFAULT);
        // After this, the dialog's content is the image alone and the page list is no longer part
        // of it.
        setContentView(image);
        show();
    }

    public void setOnPageListener(OnPageListener listener) {
        this.listener = listener;
    }

    /** Lists pages 1..total with current checked and shows the list just below anchor. */
    public void showPages(int total, int current, View anchor) {
        pages.clear();
        // At least one row is always listed, so a total of 0 or below still gives a single page. A
        // total of 5 gives five rows.
        for (int i = 1; i <= Math.max(total, 1); i++) {
            pages.add("第" + i + "页");
        }
        adapter.notifyDataSetChanged();
        // current counts from one, and a value out of range changes no check. Example: total 5 and
        // current 3 checks row index 2 and scrolls to it.
        if (current >= 1 && current <= pages.size()) {
            pageList.setItemChecked(current - 1, true);
            pageList.setSelection(current - 1);
        }
        Window window = getWindow();
        if (window != null) {
            // With gravity TOP, params.y is an offset from the top, so the list starts at the
            // anchor's bottom edge. An anchor at screen y 200 that is 48 high puts the list at y
            // 248.
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (anchor != null) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                WindowManager.LayoutParams params = window.getAttributes();
                params.y = location[1] + anchor.getHeight();
                window.setAttributes(params);
            }
        }
        show();
    }

    /** Fades the dimming cover in. */
    public Animation getShowAnimation(Context context) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        // Both fades use the platform's short animation time.
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        return animation;
    }

    /** Fades the dimming cover out. */
    public Animation getDismissAnimation(Context context) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        return animation;
    }
}
