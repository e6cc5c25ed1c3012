/*
 * Holds named int constants, one per name, in a final class that cannot be instantiated, so
 * callers only read static fields such as R$anim.fade_in. The values run consecutively from
 * 2130771968 to 2130772014 in declaration order, with no gaps or repeats. Because they are
 * compile-time constants, the compiler copies each value into any class that reads it, so a
 * changed value only takes effect once those classes are recompiled.
 */
package com.fenvetix.shoudanmax;

public final class R$anim {

    /**
     * Lowest value in the class, and every later field is the one before it plus one: fade_in at
     * 2130771995 sits 27 places after this field.
     */
    public final static int abc_fade_in = 2130771968;
    public final static int abc_fade_out = 2130771969;
    public final static int abc_grow_fade_in_from_bottom = 2130771970;
    public final static int abc_popup_enter = 2130771971;
    public final static int abc_popup_exit = 2130771972;
    public final static int abc_shrink_fade_out_from_bottom = 2130771973;
    public final static int abc_slide_in_bottom = 2130771974;
    public final static int abc_slide_in_top = 2130771975;
    public final static int abc_slide_out_bottom = 2130771976;
    public final static int abc_slide_out_top = 2130771977;
    public final static int abc_tooltip_enter = 2130771978;
    public final static int abc_tooltip_exit = 2130771979;
    /**
     * The names without the abc_ prefix continue the same run with no gap, starting at
     * abc_tooltip_exit's 2130771979 plus one.
     */
    public final static int anim_right_into = 2130771980;
    public final static int anim_rotate = 2130771981;
    public final static int base_rotate_anim = 2130771982;
    public final static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771983;
    public final static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771984;
    public final static int btn_checkbox_to_checked_icon_null_animation = 2130771985;
    public final static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771986;
    public final static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771987;
    public final static int btn_checkbox_to_unchecked_icon_null_animation = 2130771988;
    public final static int btn_radio_to_off_mtrl_dot_group_animation = 2130771989;
    public final static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771990;
    public final static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771991;
    public final static int btn_radio_to_on_mtrl_dot_group_animation = 2130771992;
    public final static int btn_radio_to_on_mtrl_ring_outer_animation = 2130771993;
    public final static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771994;
    public final static int fade_in = 2130771995;
    public final static int fade_out = 2130771996;
    public final static int htjc_in_from_left = 2130771997;
    public final static int htjc_in_from_right = 2130771998;
    public final static int htjc_out_from_left = 2130771999;
    public final static int htjc_out_from_right = 2130772000;
    public final static int left_in = 2130772001;
    public final static int left_out = 2130772002;
    public final static int lkl_bottom_in = 2130772003;
    public final static int lkl_bottom_out = 2130772004;
    public final static int lkl_rotate_anim = 2130772005;
    public final static int pickerview_dialog_scale_in = 2130772006;
    public final static int pickerview_dialog_scale_out = 2130772007;
    public final static int pickerview_slide_in_bottom = 2130772008;
    public final static int pickerview_slide_out_bottom = 2130772009;
    public final static int popup_in2 = 2130772010;
    public final static int popup_out2 = 2130772011;
    public final static int right_in = 2130772012;
    public final static int right_out = 2130772013;
    /**
     * Highest value, 46 above abc_fade_in, which matches the 47 fields declared in the class.
     */
    public final static int rotate_anim = 2130772014;

    /**
     * The empty private constructor stops instantiation from outside the class, so the static
     * fields are the only way in.
     */
    private R$anim() {
    }
}
