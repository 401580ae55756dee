/*
 * Base fragment that turns setLayout() into the root view, binds ButterKnife views on it, then
 * hands it to onBindView; the binding is released when the view is destroyed.
 */
package com.zd.latte.delegates;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zd.latte.activities.ProxyActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

//setLayout() 返回布局 id 或 View
public abstract class BaseDelegate extends SupportFragment {

    private Unbinder mUnbinder = null;

    public abstract Object setLayout();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, View rootView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Object layout = setLayout();
        // An Integer is inflated without attaching, since the fragment manager attaches the
        // returned view; any other value must be a View or the cast fails.
        final View rootView = layout instanceof Integer
                ? inflater.inflate((Integer) layout, container, false)
                : (View) layout;
        // Binding comes before onBindView so bound fields are ready there.
        mUnbinder = ButterKnife.bind(this, rootView);
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    /**
     * Meaningful only while attached to a ProxyActivity; another host makes the cast fail, and a
     * detached fragment yields null.
     */
    public final ProxyActivity getProxyActivity() {
        return (ProxyActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
