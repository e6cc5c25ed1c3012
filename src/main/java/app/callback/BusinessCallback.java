package app.callback;

/**
 * Hooks of a business entry (receipt swipe, scan pay ...) for each merchant status, and the
 * router that picks one from a {status, code} pair of the business config. Status "1" means
 * opened; otherwise the code names the missing step, with the same numbers as the operation
 * dialogs' actions (01 open account, 02 authenticate, 05 bind terminal, 06 deposit). A business
 * overrides the hooks it offers; the others do nothing.
 */
public interface BusinessCallback {

    default void handleStatus(String status, String code) {
        if ("1".equals(status)) {
            routeAmountInput();
            return;
        }
        if (code == null) {
            code = "";
        }
        switch (code) {
            case "01":
                openAccount();
                break;
            case "02":
                authenticate();
                break;
            case "03":
                onAuditDetail();
                break;
            case "04":
                onAuditRetry();
                break;
            case "05":
                goBindTerminal();
                break;
            case "06":
                payDeposit();
                break;
            case "07":
                openMerchantPrompt();
                break;
            default:
                onProtocolResult(code);
                break;
        }
    }

    default void routeAmountInput() {
    }

    default void openAccount() {
    }

    default void authenticate() {
    }

    default void onAuditDetail() {
    }

    default void onAuditRetry() {
    }

    default void goBindTerminal() {
    }

    default void payDeposit() {
    }

    default void openMerchantPrompt() {
    }

    default void onProtocolResult(String code) {
    }
}
