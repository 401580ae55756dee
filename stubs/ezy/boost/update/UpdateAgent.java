/*
 * Tracks one offered version: ignore stores its name in shared preferences and isIgnored compares
 * against it, while update downloads the package on a background thread and then opens the
 * installer on the main thread.
 */
package ezy.boost.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stand-in for the update library's agent (the library is not served): downloads the package of
 * an UpdateInfo and starts its install, or remembers that version as ignored.
 */
public class UpdateAgent implements IUpdateAgent {
    private static final String TAG = "UpdateAgent";
    private final Context mContext;
    private final UpdateInfo mInfo;

    public UpdateAgent(Context context, UpdateInfo info) {
        mContext = context.getApplicationContext();
        mInfo = info;
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences("ezy.update", Context.MODE_PRIVATE);
    }

    /** True when the user chose to ignore this version and it may be ignored. */
    public boolean isIgnored() {
        return mInfo.isIgnorable && mInfo.versionName != null
                && mInfo.versionName.equals(preferences().getString("ignored", null));
    }

    @Override
    public UpdateInfo getInfo() {
        return mInfo;
    }

    @Override
    public void ignore() {
        preferences().edit().putString("ignored", mInfo.versionName).apply();
    }

    @Override
    public void update() {
        final File apk = new File(mContext.getCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(mInfo.url).openStream();
                     OutputStream out = new FileOutputStream(apk)) {
                    final byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + mInfo.url, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            }
        }).start();
    }
}
