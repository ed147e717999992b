/*
 * Shows a small tip over the top activity through that activity's WindowManager: text plus either
 * a drawable icon or an image loaded by Glide, placed 100dp down at the top start corner. A lazily
 * created singleton keeps a weak reference to the current tip view. Each show calls dismiss first,
 * so a new tip replaces the previous one. dismiss removes the view while it is still attached and
 * cancels a pending main-thread dismiss through ThreadHelper.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.R;
import com.obraren.tool.utils.ThreadHelper;

import java.lang.ref.WeakReference;

public class WindowTipManager {

    private WindowTipManager() {}

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WindowTipManager instance;

    /**
     * Weak, so the tip does not keep the view alive; once the view is collected, dismiss can no
     * longer remove it and only clears the reference.
     */
    private WeakReference<View> tipViewRef;
    private static final int offsetY = SizeUtils.dp2px(100);

    /**
     * Uses the top activity's WindowManager, or null when there is no activity, so the tip is tied
     * to that activity's window.
     */
    private WindowManager getWindowManager() {
        Activity rootActivity = ActivityUtils.getTopActivity();
        if (rootActivity == null) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
        WindowManager windowManager = (WindowManager) rootActivity.getSystemService(StringDecoder.decode(""));
        if(Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return windowManager;
    }

    public static WindowTipManager getInstance() {
        if (instance == null) {
            synchronized (WindowTipManager.class) {
                if (instance == null) {
                    instance = new WindowTipManager();
                }
            }
        }
        if(Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSPARENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = offsetY;
        params.gravity = Gravity.TOP | Gravity.START;
        params.windowAnimations = 0;
        // Not focusable and not touchable, so key and touch input go to the activity below;
        // TYPE_APPLICATION keeps the window inside the app and needs no overlay permission.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return params;
    }

    /**
     * Empty text always cancels the tip; in image mode an empty URL cancels it too. An imageRes of
     * -1 keeps the layout's own icon.
     */
    private void showTip(boolean isImage, CharSequence str, String url, @DrawableRes int imageRes) {
        if (TextUtils.isEmpty(str)) {
            if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        } else if (isImage && TextUtils.isEmpty(url)) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        dismiss();

        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }

        // Inflated without a parent because it is attached directly to the window manager.
        tipViewRef = new WeakReference<>(LayoutInflater.from(activity).inflate(R.layout.huyi_window_video_tip, null));
        TextView textView = tipViewRef.get().findViewById(R.id.tv_message);
        textView.setText(str);
        ImageView imageView = tipViewRef.get().findViewById(R.id.iv_icon);

        if (isImage) {
            Glide.with(activity)
                    .load(url)
                    .into(imageView);
        } else if (imageRes != -1){
            imageView.setImageResource(imageRes);
        }

        tipViewRef.get().setLayoutParams(createLayoutParams());
        try {
            WindowManager windowManager = getWindowManager();
            if(windowManager != null) {
            }else{
                if(Math.floorDiv(12,10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            // addView gets a fresh params object; if it throws, the trace is printed and
            // tipViewRef still holds the detached view, which dismiss later finds without a parent
            // and just clears.
            windowManager.addView(tipViewRef.get(), createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for(int i = 0; i < 10; i++) {
        }
    }

    public void dismiss() {
        if (tipViewRef == null) {
            if(Math.floorDiv(12,10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        WindowManager windowManager = getWindowManager();
        // getParent is non-null only while the view is attached, so a tip that was never added is
        // not removed. The reference is cleared either way.
        if (tipViewRef.get() != null && tipViewRef.get().getParent() != null) {
            try {
                if (windowManager != null) {
                    windowManager.removeView(tipViewRef.get());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tipViewRef.clear();
        ThreadHelper.cancelMainTask(this::dismiss);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * isImage is false, so the empty URL is never loaded; pass -1 to keep the default icon.
     */
    public void showWithIcon(CharSequence str, @DrawableRes int iconRes) {
        showTip(false, str, "", iconRes);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Passes -1 so no resource is set; Glide loads imageUrl into the icon view instead.
     */
    public void showWithImage(CharSequence str, String imageUrl) {
        showTip(true, str, imageUrl, -1);
        if(64 * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
