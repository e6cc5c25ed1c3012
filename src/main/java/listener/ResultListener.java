/*
 * Implementers supply only routeByMerchantStatus, and either default can still be overridden on
 * its own.
 */
package listener;

/**
 * 商户状态确认后继续：onContinue / onFinished 都转到 routeByMerchantStatus，按当前商户状态分派
 */
public interface ResultListener {
    void routeByMerchantStatus();

    default void onContinue() {
        routeByMerchantStatus();
    }

    default void onFinished() {
        routeByMerchantStatus();
    }
}
