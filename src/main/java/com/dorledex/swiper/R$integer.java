/*
 * Holds eight named int constants whose values rise strictly from 2131230720 to 2131230730 with
 * gaps; as static final literals they are copied into each class that reads them at compile time.
 */
package com.dorledex.swiper;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131230720;
    public static final int abc_config_activityShortDur = 2131230721;
    public static final int animation_default_duration = 2131230722;
    public static final int cancel_button_image_alpha = 2131230723;
    public static final int common_animation_duration = 2131230724;
    public static final int config_tooltipAnimTime = 2131230725;
    public static final int htjc_round_width = 2131230727;
    public static final int status_bar_notification_info_maxnum = 2131230730;

    private R$integer() {}
}
