/*
 * Holds four consecutive int constants, 2130903040 to 2130903043, in a class that cannot be
 * instantiated.
 */
package com.fenvetix.shoudanmax;

public final class R$bool {

    public final static int abc_action_bar_embed_tabs = 2130903040;
    public final static int abc_allow_stacked_button_bar = 2130903041;
    public final static int abc_config_actionMenuItemAllCaps = 2130903042;
    public final static int weex_is_right_to_left = 2130903043;

    private R$bool() {
    }
}
