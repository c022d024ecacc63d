/*
 * Binds Weather15DayActivity's weather15DayView field to the view with that id, searching the
 * decor view when only the activity is given, and sets the field back to null on unbind. A missing
 * or wrongly typed view makes binding throw. A second unbind throws because target is already
 * null.
 */
package cn.telvozo.quadalio.activity.weather;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.wedgit.WeatherView.Weather15DayView;

public class Weather15DayActivity_ViewBinding implements Unbinder {
    public Weather15DayActivity target;

    @UiThread
    public Weather15DayActivity_ViewBinding(Weather15DayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Weather15DayActivity_ViewBinding(Weather15DayActivity target, View source) {
        this.target = target;

        target.weather15DayView = Utils.findRequiredViewAsType(source,R.id.weather15DayView,"field 'weather15DayView'", Weather15DayView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Weather15DayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.weather15DayView = null;
    }
}
