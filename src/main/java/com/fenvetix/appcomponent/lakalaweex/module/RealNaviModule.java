/*
 * Navigation module that opens its pages in WxPageActivity; NavigationModule's inherited logic
 * asks getRenderClass which activity to use.
 */
package com.fenvetix.appcomponent.lakalaweex.module;

import com.fenvetix.appcomponent.lakalaweex.activity.WxBaseActivity;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;

public class RealNaviModule extends NavigationModule {
    @Override
    public Class<? extends WxBaseActivity> getRenderClass() {
        return WxPageActivity.class;
    }
}
