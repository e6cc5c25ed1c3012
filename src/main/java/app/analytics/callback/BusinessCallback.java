/*
 * Declares one callback that receives a BusType together with an identifier string.
 */
package app.analytics.callback;

import com.fenvetix.shoudanmax.activityMax.webbusiness.BusType;

public interface BusinessCallback {
    public void onBusinessResult(BusType businessActionType, String identifier);    
}
