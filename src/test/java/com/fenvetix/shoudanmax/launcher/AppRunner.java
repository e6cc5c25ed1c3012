package com.fenvetix.shoudanmax.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.StubServer;

/**
 * The start command: starts the stand-in backend, then boots the app under Robolectric from the
 * manifest's launcher and runs the steps file (see ScriptedSession).
 *   mvn -q test-compile exec:exec@run-app -Dapp.script=steps.txt [-Dapp.users=13800000001:abc12345]
 * System.exit is required: Robolectric leaves non-daemon threads that keep the JVM alive.
 */
public class AppRunner {
  public static void main(String[] args) throws Exception {
    StubServer server = new StubServer(Integer.getInteger("app.port", 0));
    for (String user : System.getProperty("app.users", "").split(",")) { // -Dapp.users=phone:password,...
      if (user.contains(":")) server.addUser(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
    }
    for (String state : System.getProperty("app.state", "").split(",")) { // -Dapp.state=phone:deposit=99.00,phone:merchantScanPay=05
      String[] p = state.split("[:=]");
      if (p.length == 3) server.setState(p[0], p[1], p[2]);
    }
    Result r = session(server, args.length > 0 ? args[0] : "", args.length > 1 ? args[1] : "");
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    System.out.println(r.wasSuccessful() ? "session ok" : "session FAILED");
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  /** Runs the steps file against the started server, which the app's base URLs point at; stops the server after. */
  static Result session(StubServer server, String script, String screenshot) {
    server.start();
    System.getProperties().put("launcher.smsCode", (java.util.function.UnaryOperator<String>) server::lastSmsCode); // the smscode step
    System.setProperty("app.server", server.baseUrl());
    System.setProperty("app.loginKey", StubServer.LOGIN_PUBLIC_KEY);
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    System.setProperty("launcher.script", script);
    System.setProperty("launcher.screenshot", screenshot);
    try {
      return new JUnitCore().run(ScriptedSession.class);
    } finally {
      server.stop();
    }
  }
}
