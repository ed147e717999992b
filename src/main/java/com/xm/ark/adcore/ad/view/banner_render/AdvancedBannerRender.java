/*
 * Renders a native ad into a banner container, either by adding the ad's own advanced view or,
 * when there is none, by loading its first image URL into a generated ImageView. Either way the
 * container's height is then reshaped from the content's aspect ratio. Bitmaps are sized once the
 * container has a width, while views are sized from a global-layout listener after they are
 * measured. Image style, video mode, corner settings and the retry count are instance state read
 * by these paths, so setters should be called before render.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.xm.ark.adcore.ad.view.media.MediaViewLayout;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ImageLoadCallback;
import unnamed.ImageLoadListener;

/**
 * @desc 支持视频、图文信息流广告的banner样式渲染
 */
public class AdvancedBannerRender extends AbstractBannerRender {

    /**
     * Target that render adds content to and whose layout-params height the sizing methods
     * overwrite; a null container makes render do nothing.
     */
    protected ViewGroup bannerContainer;

    /**
     * The sizing code only tests for HORIZONTAL, so every other value, including out-of-range
     * ones, follows the portrait path.
     */
    public @interface ImageStyle {

        /**
         * 未指定，与 {@link #VERTICAL} 效果一致
         */
        int UNSPECIFY = 0;

        /**
         * 图片横放，宽高比为16:9的样式
         */
        int HORIZONTAL = 1;

        /**
         * 图片竖放，宽高比为9:16的样式
         */
        int VERTICAL = 2;
    }

    /**
     * Applies to ad views only: DEFAULT_MODE runs tryAndShow(View), MODE_1 runs
     * tryAndShowMediaView, and any other value adds the view without resizing.
     */
    public @interface VideoMode {

        /**
         * 默认模式：按媒体宽高比调整banner容器高度
         */
        int DEFAULT_MODE = 0;

        /**
         * 自适应布局模式：调整媒体视图自身的宽高
         */
        int MODE_1 = 1;
    }

    /**
     * With the value 1, the first load failure triggers a single reload and any later failure
     * gives up.
     */
    public static final int MAX_RETRY_TIMES = 1;
    public static final String TAG = StringDecoder.decode("");

    /**
     * 是否是圆形图,默认不是
     */
    private boolean mUseCircleImageView;
    /**
     * 自定义圆角角度
     */
    private int mCusRoundCorner;
    /**
     * 是否是部分圆角, 默认不是
     */
    private boolean mIsPartCorner;
    /**
     * IsPartCorner决定使用,左上
     */
    private int mLeftTopCorner;
    /**
     * IsPartCorner决定使用,左下
     */
    private int mLeftBottomCorner;
    /**
     * IsPartCorner决定使用, 右上
     */
    private int mRightTopCorner;
    /**
     * IsPartCorner决定使用, 右下
     */
    private int mRightBottomCorner;
    /**
     * 当前重试次数
     */
    private int mCurrentRetryTimes;
    /**
     * 自定义图片尺寸类型
     */
    @ImageStyle
    private int mImageStyle = ImageStyle.HORIZONTAL;

    /**
     * Defaults to DEFAULT_MODE, so render resizes the container for ad views unless setVideoMode
     * is called first.
     */
    @VideoMode
    private int videoMode = VideoMode.DEFAULT_MODE;

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this(bannerContainer, false);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, boolean useCircleImageView) {
        this(bannerContainer, useCircleImageView, -1);
    }

    /**
     * Core constructor: a cusRoundCorner at or below zero, such as the -1 the shorter constructors
     * pass, lets generateImageView fall through to the partial-corner or plain view.
     */
    public AdvancedBannerRender(ViewGroup bannerContainer, boolean useCircleImageView, int cusRoundCorner) {
        this.bannerContainer = bannerContainer;
        mUseCircleImageView = useCircleImageView;
        mCusRoundCorner = cusRoundCorner;
        mCurrentRetryTimes = 0;
    }


    /**
     * Parameters run clockwise from left-top; each is stored under its own named field, and
     * generateImageView later passes them to setCorners as left-top, left-bottom, right-top,
     * right-bottom.
     */
    public AdvancedBannerRender(ViewGroup bannerContainer, int leftTop, int rightTop, int rightBottom, int leftBottom) {
        this.bannerContainer = bannerContainer;
        mUseCircleImageView = false;
        mIsPartCorner = true;
        mCusRoundCorner = -1;
        mLeftTopCorner = leftTop;
        mLeftBottomCorner = leftBottom;
        mRightTopCorner = rightTop;
        mRightBottomCorner = rightBottom;
        mCurrentRetryTimes = 0;
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, int cusRoundCorner) {
        this(bannerContainer, false, cusRoundCorner);
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        // A missing container or ad makes the call return silently.
        if (bannerContainer == null || nativeAd == null) {
            return;
        }

        // An ad-supplied view takes priority over the image URLs.
        View view = nativeAd.getAdvancedView();
        if (view == null) {
            List<String> imageUrls = nativeAd.getImageUrlList();
            // With no view and no URLs there is nothing to show, so nothing is added to the
            // container.
            if (imageUrls == null || imageUrls.size() == 0) {
                return;
            }
            // Only the first URL is used; later ones are ignored.
            String imgUrl = imageUrls.get(0);

            final ImageView imageView = generateImageView();
            // Kept in a field rather than only captured, so checkAndRetry can reload the same URL
            // through startLoadImg.
            mImgUrl = imgUrl;
            startLoadImg(new ImageLoadListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    // Posting runs the sizing and setImageBitmap on the UI thread that owns the
                    // container, after the current message finishes.
                    bannerContainer.post(() -> showBitmap(loadedImage, imageView));
                }

                private void showBitmap(Bitmap loadedImage, ImageView imageView) {
                    tryAndShow(loadedImage, imageView);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Passes this same listener, so a successful retry ends in the same showBitmap
                    // path.
                    checkAndRetry(this);
                }
            });
            // The empty image view is added at once at match-parent size, so it takes part in
            // layout before the bitmap arrives; tryAndShow(Bitmap) relies on its layout callback
            // when the container width is still zero.
            bannerContainer.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Detaches the view from any earlier parent, since addView throws if the child already
            // has one.
            ViewUtils.removeParent(view);
            bannerContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (videoMode == VideoMode.DEFAULT_MODE) {
                tryAndShow(view);
            } else if (videoMode == VideoMode.MODE_1) {
                tryAndShowMediaView(view);
            }
        }
    }

    private String mImgUrl;

    /**
     * The count belongs to the instance and is not reset here, so failures across repeated render
     * calls share the one retry: the first failure makes it 1 and reloads, the second makes it 2
     * and stops.
     */
    private void checkAndRetry(ImageLoadListener imageLoadListener) {
        mCurrentRetryTimes++;
        if (mCurrentRetryTimes > MAX_RETRY_TIMES) {
            // 超过最大重试次数，放弃加载
            return;
        }
        startLoadImg(imageLoadListener);
    }

    private void startLoadImg(ImageLoadCallback loadListener) {
        // A null or empty URL makes this do nothing, so a retry also stops silently.
        if (!TextUtils.isEmpty(mImgUrl)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // loadImage only fetches the bitmap; putting it on screen is left to the listener.
            imageLoader.loadImage(mImgUrl, ImageOptionUtils.getDefaultOption(), loadListener);
        }
    }

    /**
     * Corner settings are checked in priority order: circle, then a custom radius above zero, then
     * per-corner radii, else a plain ImageView. For example, the default cusRoundCorner of -1 with
     * no partial corners yields a plain view.
     */
    protected ImageView generateImageView() {
        ImageView imageView;
        if (mUseCircleImageView) {
            imageView = new RoundImageView(bannerContainer.getContext());
            ((RoundImageView) imageView).setAutoCircle(true);
        } else if (mCusRoundCorner > 0) {
            imageView = new RoundImageView(bannerContainer.getContext());
            ((RoundImageView) imageView).setCusCorner(mCusRoundCorner);
        } else if (mIsPartCorner) {
            imageView = new RoundImageView(bannerContainer.getContext());
            ((RoundImageView) imageView).setCorners(mLeftTopCorner, mLeftBottomCorner,
                    mRightTopCorner, mRightBottomCorner);
        } else {
            imageView = new ImageView(bannerContainer.getContext());
        }
        // CENTER_CROP is only the starting scale; tryAndShow(Bitmap) switches to FIT_XY when it
        // sizes the container to the bitmap's own ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 设置图片尺寸样式
     */
    public void setImageStyle(@ImageStyle int imageStyle) {
        mImageStyle = imageStyle;
    }

    /**
     * Guards tryAndShow(Bitmap) so at most one layout-change listener is registered in the
     * instance's lifetime.
     */
    private boolean mHasCallPreDraw = false;

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * Waits for the ad view's first real layout, then sets the container height to the container
     * width divided by the view's width/height ratio, replaced by a fixed ratio when the view's
     * orientation disagrees with mImageStyle.
     */
    protected void tryAndShow(View view) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before measurement the sizes are zero; returning keeps the listener for the next
                // pass and avoids dividing by zero.
                if (view.getWidth() == 0 || view.getHeight() == 0) {
                    return;
                }
                // Removed once sizes are known, so the layout pass that the resize triggers does
                // not run this sizing again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int videoWidth = view.getWidth();
                int videoHeight = view.getHeight();
                double videoWHRatio = ((double) videoWidth) / videoHeight;
                boolean isHorizontal = videoHeight < videoWidth;

                boolean strikeInHorizontal = mImageStyle == ImageStyle.HORIZONTAL;
                // Example for a non-HORIZONTAL style: a 1280x720 view is landscape, so the ratio
                // becomes 9/16 and a 1080-wide container gets 1080 / 0.5625 = 1920 px.
                if (isHorizontal) {
                    if (!strikeInHorizontal) {
                        // 横放场景，竖放模式，修改视频比例为9：16
                        videoWHRatio = 9 / 16d;
                    }
                } else {
                    // A portrait view under HORIZONTAL style is forced to 16:9, so a 1080-wide
                    // container gets about 607 px.
                    if (strikeInHorizontal) {
                        // 竖放场景，横放模式，修改视频比例为16：9
                        videoWHRatio = 16 / 9f;
                    }
                }
                int parentWidth = bannerContainer.getWidth();
                int parentHeight = bannerContainer.getHeight();
                // With a matching style the view's own ratio stands: 1280x720 gives 1080 /
                // 1.777... = 607.5, truncated to 607.
                int targetHeight = (int) ((float) parentWidth / videoWHRatio);
                // Skipping an equal height avoids an extra layout pass.
                if (targetHeight != parentHeight) {
                    bannerContainer.getLayoutParams().height = targetHeight;
                    bannerContainer.requestLayout();
                }
            }
        });
    }


    /**
     * Sizes the inner media view instead of the container, keeping landscape ratios and giving
     * portrait or square media a 16:9-high box at its own aspect ratio.
     */
    protected void tryAndShowMediaView(View view) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View mediaView = view;
                // A MediaViewLayout wrapper is unwrapped, so measuring and resizing apply to its
                // inner media view.
                if (view instanceof MediaViewLayout) {
                    mediaView = ((MediaViewLayout) view).getMediaViewLayout();
                }
                int videoWidth = mediaView.getWidth();
                int videoHeight = mediaView.getHeight();
                // Unmeasured views are skipped, and the listener stays registered until sizes are
                // non-zero.
                if (videoWidth == 0 || videoHeight == 0) {
                    return;
                }
                double videoWHRatio = ((double) videoWidth) / videoHeight;
                boolean isHorizontal = videoHeight < videoWidth;

                if (!isHorizontal) {
                    videoWHRatio = 16 / 9f;
                }

                int parentWidth = bannerContainer.getWidth();
                int parentHeight = bannerContainer.getHeight();
                int targetHeight = (int) ((float) parentWidth / videoWHRatio);
                // Width uses the media's true ratio, not the forced one. Example: 720x1280 media
                // in a 1080-wide container gives height 1080 / 1.7777778 ≈ 607 and width 607 ×
                // 0.5625 ≈ 341.
                int targetWidth = (int) ((float) targetHeight * (videoWidth / (double) videoHeight));
                // The listener is removed only inside this branch, so when both sizes already
                // match it keeps firing on every later global layout.
                if (targetHeight != parentHeight || targetWidth != parentWidth) {
                    mediaView.getLayoutParams().height = targetHeight;
                    // A zero width, as when the container itself still has zero width, is not
                    // applied.
                    if (targetWidth != 0) {
                        mediaView.getLayoutParams().width = targetWidth;
                    }
                    if (!isHorizontal) {
                        // Portrait media ends up narrower than the container, so the outer view
                        // gets a background colour behind it.
                        view.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }
                    bannerContainer.requestLayout();
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Sizes the container for a loaded bitmap or, when the container has no width yet, waits for
     * the image view's first layout and calls itself again; the bitmap is set on the view in both
     * cases.
     */
    protected void tryAndShow(Bitmap loadedImage, final ImageView imageView) {
        int bmpWidth = loadedImage.getWidth();
        int bmpHeight = loadedImage.getHeight();

        int parentWidth = bannerContainer.getWidth();
        if (parentWidth != 0) {
            // The default height is width / (16/9); a 1080-wide container gives 607.
            int targetHeight = (int) (parentWidth / DEFAULT_RATIO);
            double bmpWHRatio = ((double) bmpWidth) / bmpHeight;
            int realHeight;
            // Example under HORIZONTAL: a 400x600 bitmap (ratio 0.67, at most 0.8) keeps 607 px
            // and CENTER_CROP, while a 1000x500 bitmap (ratio 2) gets 1080 / 2 = 540 px and
            // FIT_XY, since the box now matches its ratio.
            if (mImageStyle == ImageStyle.HORIZONTAL && bmpWHRatio <= 0.8) {
                // 横向样式下的竖图，保持默认高度
                realHeight = targetHeight;
            } else {
                realHeight = (int) (parentWidth / bmpWHRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // The height is written even when it equals the default, and a layout is requested
            // only when it differs from the 16:9 height, not from the container's current height.
            bannerContainer.getLayoutParams().height = realHeight;
            if (targetHeight != realHeight) {
                bannerContainer.requestLayout();
            }
        } else {
            //banner容器还没绘制，宽高还没定下来，需要先监听图片的布局变化
            if (!mHasCallPreDraw) {
                // Set before registering, so a second call during the wait adds no listener; it is
                // never cleared, so only the first zero-width call in the instance waits.
                mHasCallPreDraw = true;

                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int l, int t, int r,
                                               int b, int ol, int ot, int oR, int ob) {
                        // Removed on the first callback, so this listener re-enters sizing at most
                        // once.
                        imageView.removeOnLayoutChangeListener(this);
                        // The counter lets only the first layout change run the sizing again; if
                        // the container is still zero-wide then, mHasCallPreDraw stops any further
                        // wait.
                        if (mPreDrawTimes.getAndIncrement() == 0) {
                            tryAndShow(loadedImage, imageView);
                        }
                    }
                });

            }
        }
        // In the zero-width case this runs before any sizing, so the bitmap shows at the
        // CENTER_CROP default until the deferred call resizes the container.
        imageView.setImageBitmap(loadedImage);
    }

    private final AtomicInteger mPreDrawTimes = new AtomicInteger(0);
}
