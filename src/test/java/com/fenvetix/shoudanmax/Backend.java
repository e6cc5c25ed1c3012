package com.fenvetix.shoudanmax;

import server.StubServer;

/** The tests' stand-in backend: started on a free port with one account, the app's settings pointed at it. */
public final class Backend {
    public static StubServer start(String phone, String password) {
        StubServer server = new StubServer(0);
        server.start();
        server.addUser(phone, password);
        System.setProperty("app.server", server.baseUrl());
        System.setProperty("app.loginKey", StubServer.LOGIN_PUBLIC_KEY);
        return server;
    }
}
