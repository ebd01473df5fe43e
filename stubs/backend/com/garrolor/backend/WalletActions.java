package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Wallet and addresses (issue 17); here only what the shop's order form reads: the caller's addresses (path 57). */
final class WalletActions {

    private WalletActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("order!queryOrderAddress", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                int user = server.userId(p);
                JsonArray answer = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("addresses")) {
                    JsonObject address = e.getAsJsonObject();
                    if (address.get("userid").getAsInt() == user
                            && (p.get("orderAddress.flag") == null || address.get("flag").getAsString().equals(p.get("orderAddress.flag")))) {
                        answer.add(address);
                    }
                }
                return answer;
            }
        });
    }
}
