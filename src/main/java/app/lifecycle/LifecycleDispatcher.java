/*
 * Relays Glide lifecycle callbacks to a set of targets whose keys sit in a WeakHashMap, so a
 * target dropped elsewhere can vanish from the set without being removed.
 */
package app.lifecycle;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Forwards each lifecycle event to every registered Target, in no fixed order.
 */
public final class LifecycleDispatcher implements LifecycleListener {

    /**
     * Weak keys mean the set never keeps a target alive; callers add and remove targets directly
     * on this field.
     */
    public final Set<Target<?>> listeners =
            Collections.newSetFromMap(  new WeakHashMap<Target<?>, Boolean>());

    @Override
    public void onDestroy() {
        // Looping over a snapshot lets a target add or remove entries during its own callback
        // without breaking the loop; the other two events do the same.
        for (Target<?> target : Util.getSnapshot(listeners)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (Target<?> target : Util.getSnapshot(listeners)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : Util.getSnapshot(listeners)) {
            target.onStop();
        }
    }
}
