package com.fenvetix.shoudanmax.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.Result;
import server.StubServer;

/** The start command runs a job's steps file from the manifest's launcher to its end. */
public class StartCommandTest {
  @Test
  public void aForgottenPasswordIsResetByItsStepsFile() {
    StubServer server = new StubServer(0);
    server.addUser("13800000000", "abc12345");
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    PrintStream out = System.out;
    System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
    Result r;
    try {
      r = AppRunner.session(server, "steps/forgot-password.txt", "");
    } finally {
      System.setOut(out);
    }
    String printed = log.toString(StandardCharsets.UTF_8);
    System.out.print(printed);
    assertTrue(r.getFailures().toString(), r.wasSuccessful());
    assertTrue(printed.contains("last toast: \"用户名或密码错误\"")); // the old password, refused
    String last = printed.substring(printed.lastIndexOf("activity: ") + 10);
    assertEquals("com.fenvetix.shoudanmax.ui.main.MainActivity", last.substring(0, last.indexOf('\n')));
  }
}
