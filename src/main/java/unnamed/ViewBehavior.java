/*
 * Defines the contract for an object that binds two views through a LayoutHelper and reacts to
 * scroll and touch input. It also reports its expanded and animating state and supplies an
 * animator update listener for a given value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBehavior {
    void onScrolled(int first, int second, int third);

    void onTouchEvent(MotionEvent event);

    void setInteractive(boolean interactive);

    void setStateListener(ScrollChecker checker);

    ValueAnimator.AnimatorUpdateListener createUpdateListener(int value);

    void bindViews(LayoutHelper helper, View first, View second);

    boolean isAnimating();

    boolean isExpanded();

    @NonNull
    View getContentView();

    @NonNull
    View getView();
}
