package com.garrolor.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/** The shop's points balance (path 67), as the wallet keeps it: the sum of the caller's "integrals" records. */
final class ShopActions {

    private ShopActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("order!getIntegral", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject answer = new JsonObject();
                answer.addProperty("myIntegral", WalletActions.integral(server, server.userId(p)));
                return answer;
            }
        });
    }
}
