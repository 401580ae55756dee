package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for Fragmentation's SupportActivity (the library is not served): an AppCompatActivity
 * that loads a root fragment into a container and pops the top fragment on back.
 */
public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, toFragment).commit();
    }

    /**
     * Back pops the fragment on top; with only the root left, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        // Back is not first offered to the top fragment in this stub, unlike Fragmentation, whose
        // fragments can take it through onBackPressedSupport.
        SupportFragment top = null;
        int count = 0;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportFragment) {
                top = (SupportFragment) fragment;
                count++;
            }
        }
        if (count > 1) {
            top.pop();
        } else {
            super.onBackPressed();
        }
    }
}
