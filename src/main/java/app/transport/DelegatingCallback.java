/*
 * Serves two callback interfaces through three untyped fields. As a SynchronizationGuard critical
 * section, it passes them as scheduler, transport context and event to DefaultScheduler.b. As a
 * Task continuation, it passes them as a FirebaseRemoteConfig and two Tasks, plus the completed
 * task, to FirebaseRemoteConfig.g. The fields must hold the types expected by whichever method is
 * called, or the casts throw.
 */
package app.transport;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class DelegatingCallback implements SynchronizationGuard.CriticalSection, Continuation {
    /**
     * Holds either the DefaultScheduler or the FirebaseRemoteConfig, depending on which interface
     * this object is used through.
     */
    public final Object scheduler;
    public final Object transportContext;
    public final Object event;

    public DelegatingCallback(Object scheduler, Object transportContext, Object event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public Object execute() {
        return DefaultScheduler.b((DefaultScheduler) scheduler, (TransportContext) transportContext, (EventInternal) event);
    }

    @Override
    public Object then(Task task) {
        return FirebaseRemoteConfig.g((FirebaseRemoteConfig) scheduler, (Task) transportContext, (Task) event, task);
    }
}
