package com.talviren.yunjoy;

/** The host's part of the start: the local servers and devices from stubs/ that the app talks to. */
final class StartHost {
    private StartHost() {}

    static void startServers() throws Exception {
    }
}
