package k8;

import app.agent.UIAgent;

/**
 * The card-reader module's UI agent, registered with CommonUIModule.
 */
public class UiAgent implements UIAgent {
}
