/*
 * Int IDs of two XML resources, packed as 0x7F10 plus entry.
 */
package com.dorledex.swiper;

public final class R$xml {
    public static final int file_provider = 2131755009;
    public static final int network_security_config = 2131755011;

    private R$xml() {
    }
}
