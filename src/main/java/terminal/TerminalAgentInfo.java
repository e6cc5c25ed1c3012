package terminal;

/**
 * The terminal bound to the merchant; ksn is its serial number.
 */
public class TerminalAgentInfo {
    public String ksn;
}
