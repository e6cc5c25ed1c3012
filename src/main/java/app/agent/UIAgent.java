package app.agent;

/**
 * A piece of UI work (e.g. an ad click) handed to CommonUIModule.excuteUIAgent.
 */
public interface UIAgent {
}
