/*
 * Hosts every screen in one activity: a code-built FrameLayout with the delegate_container id
 * receives the subclass's root delegate, and later delegates are started inside it.
 */
package com.zd.latte.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.zd.latte.R;
import com.zd.latte.delegates.LatteDelegate;

import me.yokeyword.fragmentation.SupportActivity;

//单 Activity 容器，加载根 Delegate
public abstract class ProxyActivity extends SupportActivity {

    public abstract LatteDelegate setRootDelegate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.delegate_container);
        setContentView(container);
        // On recreation the fragment manager restores the delegates itself, so loading the root
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.delegate_container, setRootDelegate());
        }
    }
}
