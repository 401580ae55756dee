/*
 * Configures Latte at process start; configure() closes the chain, since reads fail until it runs.
 */
package com.zd.mandou;

import android.app.Application;

import com.zd.latte.app.Latte;
import com.zd.latte.ec.web.WebCommon;

public class MandouApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Latte.init(this)
                .withApiHost(WebCommon.BASE_SERVICE_URL)
                .configure();
    }
}
