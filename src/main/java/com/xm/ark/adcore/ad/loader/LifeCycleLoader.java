/*
 * Abstract base that ties a loader to its host Activity's lifecycle. preDoShow calls
 * reInitObservable, which drops any earlier registration and binds one lazily created observer to
 * the activity. That observer forwards each lifecycle event through a private handler to an
 * overridable hook, and every hook does nothing by default. postDoShow detaches the view from its
 * container for selected show types and passes removeObserver as the callback. The observer
 * instance and the handle returned by binding are the shared state that registration and removal
 * rely on.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.xm.ark.adcore.ad.controller.AdViewController;
import com.xm.ark.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.xm.ark.adcore.ad.lifecycle.LifecycleBinder;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

public abstract class LifeCycleLoader {
    private String tag = StringDecoder.decode("");
    protected LifecycleBinder.ObserverHandle observable;
    protected LifecycleObserver lifecycleObserver;


    /**
     * Each private handler resolves the log tag and then calls the matching protected hook, so a
     * subclass only overrides the hooks it needs.
     */
    private void handlerOnCreate() {
        tag();
        String message = this + StringDecoder.decode("");
        onCreate();
    }

    private void handlerOnDestroy() {
        tag();
        String message = this + StringDecoder.decode("");
        onDestroy();
    }

    private void handlerOnPause() {
        tag();
        String message = this + StringDecoder.decode("");
        onPause();
    }

    private void handlerOnResume() {
        tag();
        String message = this + StringDecoder.decode("");
        onResume();
    }

    private void handlerOnStart() {
        tag();
        String message = this + StringDecoder.decode("");
        onStart();
    }

    private void handlerOnStop() {
        tag();
        String message = this + StringDecoder.decode("");
        onStop();
    }

    /**
     * Loaders that are AdLoader instances log under their own AD_LOG_TAG; any other subclass uses
     * the class-level tag field.
     */
    private String tag() {
        return this instanceof AdLoader ? ((AdLoader) this).AD_LOG_TAG : tag;
    }

    /**
     * The view is removed only when showType matches the type of some entry in specialTypes. For
     * example, showType 3 against types {1, 3} matches, while an empty array never matches. A null
     * container skips removal, and a null array throws in the loop.
     */
    protected void checkAndRemoveInSpecialType(ViewGroup container, int showType, AdSourceType[] specialTypes) {
        boolean specialType = false;
        for (AdSourceType adSourceType : specialTypes) {
            if (adSourceType.getType() == showType) {
                specialType = true;
                break;
            }
        }
        if (specialType && container != null)
            AdViewController.removeFromContainer(container, null, this::removeObserver);
    }

    /**
     * The observer is created once and cached, so later calls return the same instance.
     * Unregistration depends on this, because it must pass the exact object that was bound.
     */
    protected LifecycleObserver getLifecycleObserver() {
        if (lifecycleObserver == null) {
            lifecycleObserver = new AutoUnregisterLifeObserver() {
                @Override
                public void onDestroy() {
                    handlerOnDestroy();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onCreate() {
                    handlerOnCreate();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onPause() {
                    handlerOnPause();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onResume() {
                    handlerOnResume();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onStart() {
                    handlerOnStart();
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onStop() {
                    handlerOnStop();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            };
        }
        return lifecycleObserver;
    }

    protected void postDoShow(ViewGroup container, int showType, AdSourceType[] specialTypes) {
        checkAndRemoveInSpecialType(container, showType, specialTypes);
    }

    protected void preDoShow(Activity host) {
        reInitObservable(host);
    }

    /**
     * Unregistering first keeps at most one binding from this loader alive. When the host is null
     * or already destroyed, nothing is bound and the previous handle stays in the field.
     */
    protected void reInitObservable(Activity host) {
        removeObserver();
        if (host != null && !host.isDestroyed())
            observable = LifecycleBinder.bind(host, getLifecycleObserver());
    }

    /**
     * The handle is not cleared after unregistering, so a repeated call unregisters the same
     * observer from it again.
     */
    protected void removeObserver() {
        if (observable != null) {
            StringDecoder.decode("");
            observable.unregister(getLifecycleObserver());
        }
    }

    /**
     * The lifecycle hooks are intentionally empty; subclasses override only what they need.
     */
    protected void onPause() {

    }

    protected void onResume() {

    }

    protected void onStart() {

    }

    protected void onStop() {

    }

    protected void onCreate() {

    }

    protected void onDestroy() {

    }
}
