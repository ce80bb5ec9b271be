/*
 * Test helper that aims the app's network layer at the StandInServer. fresh also resets the
 * server's data, while use only rewires the hosts.
 */
package com.ralvalor.framework;

import com.ralvalor.framework.network.ApiClient;
import com.ralvalor.stubserver.StandInServer;

/**
 * Points the app's API and H5 hosts at the stand-in server. ApiClient reads the API host once, when
 * it loads; if an earlier test loaded it already, its Retrofit is rebuilt on the server's address.
 */
public final class ServerHosts {

    /** The stand-in server, started once and back at its data file's state, with the app pointed at it. */
    public static StandInServer fresh() {
        StandInServer server = StandInServer.start();
        server.reset();
        use(server);
        return server;
    }

    public static void use(StandInServer server) {
        GlobalConfig.EnviMode.ONLINE.apiHost = server.apiUrl();
        GlobalConfig.EnviMode.ONLINE.h5Host = server.h5Url();
        // newBuilder keeps the existing Retrofit's client and converters and replaces only the
        // base url.
        ApiClient.retrofit = ApiClient.retrofit.newBuilder().baseUrl(server.apiUrl()).build();
    }
}
