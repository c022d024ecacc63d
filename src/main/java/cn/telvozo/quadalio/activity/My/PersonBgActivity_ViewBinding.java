/*
 * ButterKnife-style binder for PersonBgActivity: fills its grid and toolbar fields and routes
 * clicks on the finish area to the activity's onClick. unbind clears the fields and detaches that
 * listener.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

public class PersonBgActivity_ViewBinding implements Unbinder {
    public PersonBgActivity target;

    public View finishView;

    @UiThread
    public PersonBgActivity_ViewBinding(PersonBgActivity target) {
        // Binds against the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonBgActivity_ViewBinding(final PersonBgActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        // This view has no field in the activity, so the binder keeps it in finishView to remove
        // the listener on unbind.
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        finishView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // finishes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonBgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;

        // Detaching the listener stops the anonymous class from keeping the activity reachable
        // through the view.
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
