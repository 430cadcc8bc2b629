// Stand-in for EasyHttp's com.hjq.http.lifecycle.ApplicationLifecycle (EasyHttp is not served by any registry).
package com.hjq.http.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** Application-wide lifecycle owner: always RESUMED, so its requests are never dropped. */
public final class ApplicationLifecycle implements LifecycleOwner {

    private static volatile ApplicationLifecycle sInstance;

    private final LifecycleRegistry mLifecycle;

    private ApplicationLifecycle() {
        // createUnsafe: no main-thread check, the instance may be made on any thread
        mLifecycle = LifecycleRegistry.createUnsafe(this);
        mLifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    public static ApplicationLifecycle getInstance() {
        if (sInstance == null) {
            synchronized (ApplicationLifecycle.class) {
                if (sInstance == null) {
                    sInstance = new ApplicationLifecycle();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
