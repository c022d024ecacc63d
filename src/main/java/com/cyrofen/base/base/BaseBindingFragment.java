/*
 * Inflates the binding by reflection into a FrameLayout page, lays a full-size LoadingView over it
 * and fetches the view model, all in onCreateView; onViewCreated then calls init(). So
 * getBinding() and getViewModel() return null before onCreateView, and a subclass that names no
 * type arguments fails there with IllegalStateException.
 */
package com.cyrofen.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrofen.base.wedgit.LoadingView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A fragment whose page is a view binding B (with mLoadingView over it) and whose data lives in a
 * view model VM; both classes are read from the subclass's type arguments. init() runs once the
 * page is made.
 */
public abstract class BaseBindingFragment<B extends ViewBinding, VM extends ViewModel> extends Fragment {

    /**
     * Null until onAttach stores the attaching context.
     */
    protected Context mContext;
    protected LoadingView mLoadingView;
    private B binding;
    private VM viewModel;

    /** Sets up the page; getBinding() and getViewModel() are ready. */
    public abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        try {
            // Calls the static inflate(inflater, parent, false). Passing the page gives the root
            // FrameLayout params without attaching it, so the root is added separately below.
            binding = (B) typeArgument(0).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, page, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate the binding of " + getClass().getName(), e);
        }
        page.addView(binding.getRoot());
        mLoadingView = new LoadingView(inflater.getContext());
        // Added after the content, so the FrameLayout draws it on top across the whole page.
        page.addView(mLoadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Scoped to this fragment, so a view made again after onDestroyView gets the same
        // instance.
        viewModel = (VM) new ViewModelProvider(this).get((Class<VM>) typeArgument(1));
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public B getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    private Class<?> typeArgument(int index) {
        Class<?> c = getClass();
        // Stops at the class that directly extends BaseBindingFragment. For Leaf extends Mid
        // extends BaseBindingFragment<XBinding, XViewModel>, it stops at Mid.
        while (c != null && c.getSuperclass() != BaseBindingFragment.class) {
            c = c.getSuperclass();
        }
        Type type = c == null ? null : c.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException(getClass().getName() + " does not name its binding and view model");
        }
        // Index 0 is B and 1 is VM; a type variable there is not a Class, so the cast throws
        // ClassCastException.
        return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[index];
    }
}
