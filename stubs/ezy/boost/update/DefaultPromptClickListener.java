package ezy.boost.update;

import android.content.DialogInterface;

/**
 * Stand-in for the update library's prompt buttons (the library is not served): positive updates,
 * neutral ignores this version, negative only closes.
 */
public class DefaultPromptClickListener implements DialogInterface.OnClickListener {
    private final IUpdateAgent mAgent;
    private final boolean mIsAutoDismiss;

    public DefaultPromptClickListener(IUpdateAgent agent, boolean isAutoDismiss) {
        mAgent = agent;
        mIsAutoDismiss = isAutoDismiss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            mAgent.update();
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            mAgent.ignore();
        }
        if (mIsAutoDismiss) {
            dialog.dismiss();
        }
    }
}
