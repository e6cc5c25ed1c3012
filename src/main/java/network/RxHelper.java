package network;

import android.content.Context;

import rx.SchedulerTransformer;

/**
 * Scheduler transformer for service calls, and the factory of business helpers.
 */
public class RxHelper<T> extends SchedulerTransformer<T> {

    public static Object obtainBusiness(Class<?> businessClass, Context context) {
        return config.BusinessFactory.getBusiness(businessClass, context);
    }
}
