/*
 * Shows an update prompt for the update agent it is handed, as a dialog that cannot be cancelled,
 * with a scrollable text of the new version name and change notes. Every button goes to one
 * DefaultPromptClickListener built on that agent, which handles the user's choice. A forced update
 * offers only the positive button, while an optional one adds a later button and, when the info
 * allows it, an ignore button.
 */
package com.zd.latte.ec.main.updateApp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import ezy.boost.update.DefaultPromptClickListener;
import ezy.boost.update.IUpdateAgent;
import ezy.boost.update.IUpdatePrompter;
import ezy.boost.update.UpdateInfo;

public  class CustomDialog implements IUpdatePrompter {

    private Context mContext;

    public CustomDialog(Context context) {
        mContext = context;
    }

    @Override
    public void prompt(final IUpdateAgent agent) {
        // No dialog is shown for an Activity that is already finishing, since its window is going
        // away and showing a dialog there can fail.
        if (mContext instanceof  Activity && ((Activity) mContext).isFinishing())
            return;

        UpdateInfo info = agent.getInfo();

        // The positional specifiers put versionName first and updateContent second, and a null
        // value prints as the text null.
        String message = String.format(
                "最新版本：%1$s\n\n" +
                        "更新内容\n%2$s",info.versionName, info.updateContent
        );

        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setTitle("应用更新");
        // With both cancel paths off, the dialog closes only through one of its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Dialog sizes are given in dp and turned into pixels here: at density 2.0 the text is
        // capped at 500 px high and padded 50 px left and right and 30 px on top.
        float density = mContext.getResources().getDisplayMetrics().density;

        TextView tv = new TextView(mContext);
        tv.setMovementMethod(new ScrollingMovementMethod());
        tv.setVerticalScrollBarEnabled(true);
        tv.setTextSize(14);
        tv.setMaxHeight((int)(250 * density));

        dialog.setView(tv, (int)(25 * density), (int)(15 * density), (int)(25 * density), 0);
        DialogInterface.OnClickListener listener = new DefaultPromptClickListener(agent, true);

        if (info.isForce) {
            // A forced update puts a notice in front of the message and adds no button that would
            // skip the update.
            tv.setText("您需要更新应用才能继续使用\n\n" + message);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        } else {
            tv.setText(message);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "立即更新", listener);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "以后再说", listener);

            if (info.isIgnorable)
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "忽略该版", listener);

        }
        dialog.show();
    }
}
