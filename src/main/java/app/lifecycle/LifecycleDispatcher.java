package app.lifecycle;

import app.image.ImageTarget;
import app.util.CollectionUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Forwards each lifecycle event to every registered ImageTarget, in no fixed order.
 */
public final class LifecycleDispatcher implements LifecycleListener {

    /**
     * Weak keys let a target held only here be garbage-collected; it then leaves the set without
     * an explicit remove.
     */
    public final Set<ImageTarget<?>> listeners =
            Collections.newSetFromMap(  new WeakHashMap<ImageTarget<?>, Boolean>());

    @Override
    public void onDestroy() {
        for (ImageTarget<?> target : CollectionUtils.snapshot(listeners)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (ImageTarget<?> target : CollectionUtils.snapshot(listeners)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (ImageTarget<?> target : CollectionUtils.snapshot(listeners)) {
            target.onStop();
        }
    }
}
