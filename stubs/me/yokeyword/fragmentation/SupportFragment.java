package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Stand-in for Fragmentation's SupportFragment (the library is not served). Fragments started
 * from one another share the container of the one that starts them, the newest on top and the
 * others hidden. onLazyInitView runs once, before the fragment is first visible;
 * onSupportVisible/onSupportInvisible follow showing, hiding, being covered by a started
 * fragment and uncovered again, and are passed on to the shown child fragments.
 */
public class SupportFragment extends Fragment {

    /** Launch mode of start(fragment, launchMode): no new fragment when one of its class is on top. */
    public static final int SINGLETOP = 1;

    private boolean mSupportVisible = false;
    private boolean mLazyInitDone = false;

    public SupportFragment getSupportDelegate() {
        return this;
    }

    public void start(SupportFragment toFragment) {
        getFragmentManager().beginTransaction().add(getId(), toFragment).hide(this).commit();
    }

    public void start(SupportFragment toFragment, int launchMode) {
        // SINGLETOP here only compares with the calling fragment's own class and then does
        // nothing, unlike Fragmentation, which checks the fragment on top of the stack and calls
        // onNewBundle on it.
        if (launchMode == SINGLETOP && toFragment.getClass() == getClass()) {
            return;
        }
        start(toFragment);
    }

    /**
     * Replaces this fragment by the given one.
     */
    public void startWithPop(SupportFragment toFragment) {
        getFragmentManager().beginTransaction().remove(this).add(getId(), toFragment).commit();
    }

    /**
     * Removes this fragment and shows the one it covered in the same container.
     */
    public void pop() {
        final FragmentManager manager = getFragmentManager();
        final List<Fragment> fragments = manager.getFragments();
        Fragment below = null;
        for (Fragment fragment : fragments.subList(0, fragments.indexOf(this))) {
            if (fragment.getId() == getId()) {
                below = fragment;
            }
        }
        if (below == null) {
            manager.beginTransaction().remove(this).commit();
        } else {
            manager.beginTransaction().remove(this).show(below).commit();
        }
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            transaction.add(containerId, toFragments[i]);
            if (i != showPosition) {
                transaction.hide(toFragments[i]);
            }
        }
        transaction.commit();
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        getChildFragmentManager().beginTransaction().show(showFragment).hide(hideFragment).commit();
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(canBeVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && canBeVisible());
    }

    private boolean canBeVisible() {
        final Fragment parent = getParentFragment();
        return isResumed() && !isHidden()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).mSupportVisible);
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                // The bundle is always null in this stub, unlike Fragmentation, which passes the
                // fragment's saved state.
                onLazyInitView(null);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).dispatchVisible(visible && ((SupportFragment) child).canBeVisible());
                }
            }
        }
    }
}
