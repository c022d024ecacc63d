/*
 * Lets any view, or another refresh component, act as a SmartRefreshLayout header or footer. A
 * subclass chooses the role by also implementing RefreshHeader or RefreshFooter, and the
 * instanceof checks on this decide mirroring and state translation. Callbacks forward to
 * wrappedComponent when it is set and is not this wrapper. Otherwise the content view's
 * SmartRefreshLayout.LayoutParams supply the background color and spinner style. getView returns
 * the content view, which is also what equals compares.
 */
package app.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public abstract class RefreshWrapper extends RelativeLayout implements RefreshComponent {

    /**
     * Null only through the XML constructors, in which case getView returns the wrapper itself.
     */
    public View contentView;
    public RefreshComponent wrappedComponent;

    public RefreshWrapper(@NonNull View contentView) {
        // A view that itself implements RefreshComponent also becomes the wrapped component, so
        // callbacks reach it directly.
        this(contentView, contentView instanceof RefreshComponent ? (RefreshComponent) contentView : null);
    }

    public RefreshWrapper(@NonNull View contentView, @Nullable RefreshComponent wrapped) {
        super(contentView.getContext(), null, 0);
        this.contentView = contentView;
        this.wrappedComponent = wrapped;

        // When a header wraps a footer, or a footer wraps a header, and the wrapped style is
        // MatchLayout, the wrapped view is mirrored vertically with scaleY -1.
        if (this instanceof RefreshHeader && wrapped instanceof RefreshFooter && wrapped.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
            wrapped.getView().setScaleY(-1);
        } else if (this instanceof RefreshFooter && wrappedComponent instanceof RefreshHeader && wrappedComponent.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
            wrapped.getView().setScaleY(-1);
        }
    }

    /**
     * XML constructors leave both fields null, so every forwarding callback does nothing,
     * setNoMoreData returns false and getSpinnerStyle ends at Translate.
     */
    public RefreshWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RefreshWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes is not passed on to RelativeLayout.
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("RestrictedApi")
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a wrapped Footer can take the no-more-data flag; in every other case this returns
        // false.
        return wrappedComponent instanceof RefreshFooter && ((RefreshFooter) wrappedComponent).setNoMoreData(noMoreData);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        // The self check keeps a wrapper that wraps itself from calling back into itself; without
        // a distinct wrapped component, the background color from the content view's
        // SmartRefreshLayout.LayoutParams is requested instead, and other LayoutParams types
        // request nothing.
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onInitialized(kernel, height, extendHeight);
        } else if (contentView != null) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            if (params instanceof SmartRefreshLayout.LayoutParams) {
                kernel.requestDrawBackgroundFor(this, ((SmartRefreshLayout.LayoutParams) params).backgroundColor);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers around the same content view compare equal, as does any component whose
        // getView returns that view.
        boolean equals = super.equals(obj);
        if (!equals) {
            if (obj instanceof RefreshComponent) {
                return getView() == ((RefreshComponent) obj).getView();
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (wrappedComponent != null && wrappedComponent != this) {
            // In swapped roles, a footer wrapping a header converts footer states with toHeader
            // before forwarding, and a header wrapping a footer uses toFooter. Same-role pairs are
            // forwarded unchanged.
            if (this instanceof RefreshFooter && wrappedComponent instanceof RefreshHeader) {
                //上拉刷新、下拉加载
                if (oldState.isFooter) {
                    oldState = oldState.toHeader();
                }
                if (newState.isFooter) {
                    newState = newState.toHeader();
                }
            } else if (this instanceof RefreshHeader && wrappedComponent instanceof RefreshFooter) {
                //下拉刷新、上拉加载
                if (oldState.isHeader) {
                    oldState = oldState.toFooter();
                }
                if (newState.isHeader) {
                    newState = newState.toFooter();
                }
            }
            if (wrappedComponent != null) {
                wrappedComponent.onStateChanged(refreshLayout, oldState, newState);
            }
        }
    }

    /**
     * Cache for the resolved style; once set it is returned as is, so later layout-param changes
     * are not seen, and setting it directly overrides the lookup.
     */
    public SpinnerStyle spinnerStyle;

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {

        if (this.spinnerStyle != null) {
            return this.spinnerStyle;
        }


        // A wrapped component's style is returned on each call without being cached.
        if (wrappedComponent != null && wrappedComponent != this) {
            return wrappedComponent.getSpinnerStyle();
        }

        if (contentView != null) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            if (params instanceof SmartRefreshLayout.LayoutParams) {
                // An explicit style in SmartRefreshLayout.LayoutParams is cached and wins over the
                // height rule below.
                this.spinnerStyle = ((SmartRefreshLayout.LayoutParams) params).spinnerStyle;
                if (this.spinnerStyle != null) {
                    return this.spinnerStyle;
                }
            }
            if (params != null) {
                // A height of 0 or MATCH_PARENT picks the first style in SpinnerStyle.values whose
                // scale flag is set; any other height, or no LayoutParams, falls through to
                // Translate.
                if (params.height == 0 || params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    for (SpinnerStyle style : SpinnerStyle.values) {
                        if (style.scale) {
                            return this.spinnerStyle = style;
                        }
                    }
                }
            }
        }

        return this.spinnerStyle = SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        // Returns the content view when present, so callers get that view rather than this
        // RelativeLayout.
        return contentView == null ? this : contentView;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (wrappedComponent != null && wrappedComponent != this) {
            // Passes the wrapped component's result through; without one it returns 0.
            return wrappedComponent.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onReleased(refreshLayout, height, extendHeight);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onStartAnimator(refreshLayout, height, extendHeight);
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        // Never forwards, whatever isSupportHorizontalDrag reports.
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        //支持水平方向拖动的判定接口
        return wrappedComponent != null && wrappedComponent != this && wrappedComponent.isSupportHorizontalDrag();
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colors reach only a wrapped component; a plain content view is not tinted.
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.setPrimaryColors(colors);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int height, int extendHeight, int deltaMoving) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onMoving(isDragging, percent, height, extendHeight, deltaMoving);
        }
    }
}
