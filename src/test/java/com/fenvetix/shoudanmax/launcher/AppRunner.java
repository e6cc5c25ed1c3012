package com.fenvetix.shoudanmax.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.StubServer;

/**
 * The start command: starts the stand-in backend, then boots the app under Robolectric from the
 * manifest's launcher and runs the steps file (see ScriptedSession).
 *   mvn -q test-compile exec:exec@run-app -Dapp.script=steps.txt
 * System.exit is required: Robolectric leaves non-daemon threads that keep the JVM alive.
 */
public class AppRunner {
  public static void main(String[] args) throws Exception {
    StubServer server = new StubServer(Integer.getInteger("app.port", 0));
    server.start();
    for (String user : System.getProperty("app.users", "").split(",")) { // phone:password, seeded accounts
      if (user.contains(":")) server.addUser(user.split(":", 2)[0], user.split(":", 2)[1]);
    }
    System.setProperty("app.server", server.baseUrl());
    System.setProperty("app.loginKey", StubServer.LOGIN_PUBLIC_KEY);
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    System.setProperty("launcher.script", args.length > 0 ? args[0] : "");
    System.setProperty("launcher.screenshot", args.length > 1 ? args[1] : "");
    Result r = new JUnitCore().run(ScriptedSession.class);
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    System.out.println(r.wasSuccessful() ? "session ok" : "session FAILED");
    server.stop();
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
