/*
 * The app's single activity: the launcher delegate is its root. After the base setup it asks the
 * server whether a newer version exists and turns the answer into an UpdateInfo shown through
 * CustomDialog.
 */
package com.zd.mandou;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zd.latte.activities.ProxyActivity;
import com.zd.latte.delegates.LatteDelegate;
import com.zd.latte.ec.laucher.LauncherDelegate;
import com.zd.latte.ec.main.updateApp.CustomDialog;
import com.zd.latte.ec.main.updateApp.UpDateMessage;
import com.zd.latte.ec.web.WebCommon;
import com.zd.latte.net.RestClient;
import com.zd.latte.net.callback.ISuccess;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateInfo;

public class MainActivity extends ProxyActivity {

    @Override
    public LatteDelegate setRootDelegate() {
        return new LauncherDelegate();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the launcher is already loaded when the request starts.
        checkUpdate();
    }

    //有新版本时用 CustomDialog 提示
    private void checkUpdate() {
        RestClient.builder()
                .url(WebCommon.URL_CHECK_UPDATE)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        final UpDateMessage message = JSON.parseObject(response, UpDateMessage.class);
                        if (!message.isHaveLatestVersion()) {
                            return;
                        }
                        final UpdateInfo info = new UpdateInfo();
                        info.versionName = message.getVersionNo();
                        info.updateContent = message.getUpgradeDesc();
                        // A required update is forced and cannot be ignored; an optional one is
                        // the reverse.
                        info.isForce = message.isMustUpdate();
                        info.isIgnorable = !message.isMustUpdate();
                        info.url = message.getPackageLink();
                        final UpdateAgent agent = new UpdateAgent(MainActivity.this, info);
                        // No prompt appears when the agent reports this update as ignored.
                        if (!agent.isIgnored()) {
                            new CustomDialog(MainActivity.this).prompt(agent);
                        }
                    }
                })
                .build()
                .get();
    }
}
