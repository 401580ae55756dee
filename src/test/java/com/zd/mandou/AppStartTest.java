/*
 * Checks that a first launch builds MandouApp from the manifest and shows the launcher with its
 * timer view.
 */
package com.zd.mandou;

import com.zd.latte.ec.laucher.LauncherDelegate;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestSupport {

    @Test
    public void startsFromTheManifestAndShowsTheLauncher() {
        launch(false, "", "");
        assertTrue(activity.getApplication() instanceof MandouApp);
        assertTrue(top() instanceof LauncherDelegate);
        assertNotNull(top().getView().findViewById(R.id.timer_tv));
    }
}
