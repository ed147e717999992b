/*
 * Keeps one shared helper that prepares bitmaps for this app's live wallpaper and opens the system
 * screen where the user can pick it. requestLiveWallpaper loads the guide bitmap once and copies
 * the current wallpaper into memory and into a private file. It then sets a pending flag and
 * starts an activity for result, passing this package's LiveWallpaperService as a component extra.
 * When the host later calls onResume with the flag set, the app's task is moved to the front and
 * the flag is cleared. Screen size is read once at construction and is the target size for both
 * cropped bitmaps.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class WallpaperHelper {
    private Bitmap mWallpaperBitmap;
    private Bitmap mGuideBitmap;
    private int mScreenWidth, mScreenHeight;

    /**
     * Set by requestLiveWallpaper and cleared by onResume, so the app is refocused at most once
     * per request.
     */
    private boolean mPendingRefocusApp;

    /**
     * Holder idiom: sInstance is built on the first getInstance call, and class initialisation
     * makes that happen once even across threads.
     */
    private static class InstanceHolder {
        private static final WallpaperHelper sInstance = new WallpaperHelper();
    }

    public static WallpaperHelper getInstance() {
        return InstanceHolder.sInstance;
    }

    private WallpaperHelper() {
        // Read only here, so later rotation or size changes are not reflected in bitmaps built
        // afterwards.
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
    }

    /**
     * 加载引导页大图
     */
    private void loadGuideBitmap(Context context) {
        Bitmap original = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_wallpaper);
        // extractThumbnail centre-crops to the target aspect and then scales, so a landscape image
        // on a portrait screen loses its left and right edges.
        mGuideBitmap = ThumbnailUtils.extractThumbnail(original, mScreenWidth, mScreenHeight);
    }

    /**
     * Tries three sources in order: the WallpaperManager drawable, the file cached by an earlier
     * call, then the guide resource. The result is rewritten to the file as JPEG at quality 70. On
     * a repeat call, a bitmap already held in memory is kept unless a new BitmapDrawable is found,
     * because the later fallbacks check for null.
     */
    private void cacheWallpaper(Context context) {
        File wallpaperFile = context.getFileStreamPath(StringDecoder.decode(""));
        WallpaperManager wm = (WallpaperManager) context.getSystemService(StringDecoder.decode(""));
        if (wm != null) {
            try {
                //  这种方式获取壁纸可能会失败
                Drawable drawable = wm.getDrawable();
                // Drawables that are not a BitmapDrawable are skipped, and the code falls through
                // to the cached file.
                if (drawable instanceof BitmapDrawable) {
                    mWallpaperBitmap = ThumbnailUtils.extractThumbnail(((BitmapDrawable) drawable).getBitmap(),
                            mScreenWidth, mScreenHeight);
                }
            } catch (Exception ignore) {
            }
        }

        if (mWallpaperBitmap == null && wallpaperFile.exists()) {
            mWallpaperBitmap = BitmapFactory.decodeFile(wallpaperFile.getAbsolutePath());
        }

        if (mWallpaperBitmap == null) {
            // Unlike the drawable branch, this bitmap is not cropped to screen size.
            mWallpaperBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_wallpaper);
        }

        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(wallpaperFile);
            // The boolean result of compress is ignored, and only a failure to open the file is
            // caught here.
            mWallpaperBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fout);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the active wallpaper belongs to this package; a static wallpaper
     * (null info) or another app's live wallpaper gives false.
     */
    public boolean isLiveWallpaperActive(Context context) {
        WallpaperManager wm = (WallpaperManager) context.getSystemService(StringDecoder.decode(""));
        if (wm == null) {
            return false;
        }

        WallpaperInfo wallpaperInfo = wm.getWallpaperInfo();
        return wallpaperInfo != null && context.getPackageName().equals(wallpaperInfo.getPackageName());
    }

    /**
     * 将当前应用 设置到最前
     *
     */
    public static void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        // Scans up to 200 tasks; since Android 5.0 getRunningTasks may list only the caller's own
        // tasks.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
            if (runningTaskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                // Acts on the first task whose base activity is in this package and then returns;
                // if no task matches, nothing happens.
                activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                return;
            }
        }
    }

    public Bitmap getWallpaperBitmap() {
        return mWallpaperBitmap;
    }

    public Bitmap getGuideBitmap() {
        return mGuideBitmap;
    }

    /**
     * Meant to be called from the host activity's onResume, so it runs when the picker screen
     * returns.
     */
    public void onResume(Context context) {
        if (mPendingRefocusApp) {
            mPendingRefocusApp = false;
            bringAppToFront(context);
        }
    }

    /**
     * The flag is set before the launch so that the next onResume refocuses the app;
     * cacheWallpaper runs on the caller's thread, including the JPEG write.
     */
    public void requestLiveWallpaper(Activity context, int requestCode) {
        if (mGuideBitmap == null) {
            loadGuideBitmap(context);
        }
        mPendingRefocusApp = true;
        cacheWallpaper(context);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setAction(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""),
                new ComponentName(context.getPackageName(), LiveWallpaperService.class.getName()));
        // The query result is used only in the Oppo branch below.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // oppo手机  调取第二个活动
        if (RomUtils.isOppo()) {
            // With two or more matches, the intent is pinned to the second one; otherwise the
            // system resolves the intent itself.
            if (list.size() > 1) {
                ResolveInfo resolveInfo = list.get(1);
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                intent.setClassName(activityInfo.packageName, activityInfo.name);
            }
        }
        context.startActivityForResult(intent, requestCode);
    }
}
