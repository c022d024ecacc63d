/*
 * A click listener whose handler does nothing; both constructors leave it with no state.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.view.View;

/**
 * 点击不做任何处理
 */
public final class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View v) {
    }

    public EmptyClickListener(int i) {
    }
}
