package com.fenvetix.shoudanmax;

import server.StubServer;

/** The tests' stand-in backend: started on a free port, the app's settings pointed at it. */
public final class Backend {
    public static StubServer start() {
        StubServer server = new StubServer(0);
        server.start();
        System.setProperty("app.server", server.baseUrl());
        System.setProperty("app.loginKey", StubServer.LOGIN_PUBLIC_KEY);
        return server;
    }

    /** With one account. */
    public static StubServer start(String phone, String password) {
        StubServer server = start();
        server.addUser(phone, password);
        return server;
    }
}
