package k8;

import terminal.TerminalAgentInfo;

/**
 * The terminal the card-reader module works with: its serial (ksn), terminal id, PSAM number and
 * model; one instance is shared with OldNetModule, which signs trade requests for its ksn.
 */
public class TerminalInfoAgent extends TerminalAgentInfo {
    public String termId;
    public String psamNo;
    public String model;
}
