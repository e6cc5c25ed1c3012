package com.fenvetix.platform.common;

import com.fenvetix.library.util.LklPreferences;

/**
 * LklPreferences under the name the old splash uses.
 */
public class PreferenceStore extends LklPreferences {
}
