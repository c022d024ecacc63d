/*
 * Wires the birthday screen's views into the activity's fields and sends clicks from the close
 * row, the save text and the birthday row to its single onClick, which switches on the view id.
 * Views are found under a root view and cast to each field's type, and a missing or wrongly typed
 * view throws with the quoted description. The three clickable views are kept so that unbind can
 * remove their listeners after clearing the fields. unbind works only once.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.ToggleButton;

import com.cyrofen.base.wedgit.date.CustomDatePicker;

public class BirthdaySetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as cleared.
     */
    public BirthdaySetActivity target;

    /**
     * These three references exist only so that unbind can remove the listeners from these views.
     */
    public View viewRlFinishBirthday;
    public View viewTvSaveBirthday;
    public View viewRlBirthday;

    @UiThread
    public BirthdaySetActivity_ViewBinding(BirthdaySetActivity target) {
        // The decor view is the root, so the layout must already be set on the activity before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BirthdaySetActivity_ViewBinding(final BirthdaySetActivity target, View source) {
        this.target = target;

        View view;
        // The same view fills the field and receives a debounced listener, which drops repeat taps
        // that arrive before an earlier tap has been handled.
        view = Utils.findRequiredView(source, R.id.rl_finish_birthday, "field 'rl_finnish' and method 'onClick'");
        target.rl_finnish = Utils.castView(view, R.id.rl_finish_birthday, "field 'rl_finnish'", RelativeLayout.class);
        viewRlFinishBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_birthday, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save_birthday, "field 'tvSave'", TextView.class);
        viewTvSaveBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The toggle only gets a field here; its change listener is attached by the activity
        // itself.
        target.tbBaomi = Utils.findRequiredViewAsType(source, R.id.tb_baomi_birthday, "field 'tbBaomi'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onClick'");
        target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
        viewRlBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.tvXingzuo = Utils.findRequiredViewAsType(source, R.id.tv_xingzuo_birthday, "field 'tvXingzuo'", TextView.class);
        // The date picker is bound by type, so the layout must hold this custom picker class under
        // this id.
        target.datePickerView = Utils.findRequiredViewAsType(source, R.id.datePickerView, "field 'datePickerView'", CustomDatePicker.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BirthdaySetActivity target = this.target;
        // A second unbind throws here instead of clearing already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_finnish = null;
        target.tvSave = null;
        target.tbBaomi = null;
        target.rlBirthday = null;
        target.tvBirthday = null;
        target.tvXingzuo = null;
        target.datePickerView = null;

        // The listeners are removed so that a late tap cannot call onClick on an activity whose
        // fields are null.
        viewRlFinishBirthday.setOnClickListener(null);
        viewRlFinishBirthday = null;
        viewTvSaveBirthday.setOnClickListener(null);
        viewTvSaveBirthday = null;
        viewRlBirthday.setOnClickListener(null);
        viewRlBirthday = null;
    }
}
