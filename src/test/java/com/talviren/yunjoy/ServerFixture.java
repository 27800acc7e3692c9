package com.talviren.yunjoy;

import com.talviren.yunjoy.common.Md5Util;
import com.talviren.yunjoy.stubs.server.AccountServer;
import com.talviren.yunjoy.stubs.server.AccountStore;

import org.junit.rules.ExternalResource;

/**
 * The account server replacement (stubs/.../AccountServer) for a test: as a JUnit rule
 * ({@code @Rule public ServerFixture server = new ServerFixture();}) it starts on a free port of 127.0.0.1
 * before each test and points the app at it (system property yunjoy.server), and stops after.
 */
public class ServerFixture extends ExternalResource {
    private AccountServer server;

    @Override
    protected void before() throws Throwable {
        server = new AccountServer();
        server.start(0);
        System.setProperty("yunjoy.server", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("yunjoy.server");
    }

    /** Stops the server while the app still points at it (a server that doesn't answer). */
    public void stopServer() {
        server.stop();
    }

    /** The stored data: users, bindings, feedback ... */
    public AccountStore store() {
        return server.store();
    }

    /** The SMS code last sent to phone, or null. */
    public String lastCode(String phone) {
        return server.store().lastCode(phone);
    }

    /** A registered user with this phone and (plain) password, as the app would have registered it. */
    public AccountStore.Account addUser(String phone, String password) {
        return server.store().addUser(phone, Md5Util.md5(password));
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return server.baseUrl();
    }
}
