package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The data dictionary (path 32): the seed's "dictionary" entries of the asked "dictionarytype". */
final class DictionaryActions {

    private DictionaryActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("diagnoseinterf!listByDictionaryType", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                JsonArray answer = new JsonArray();
                for (JsonElement e : server.store.getAsJsonArray("dictionary")) {
                    JsonObject entry = e.getAsJsonObject();
                    if (entry.get("dictionarytype").getAsString().equals(p.get("dictionarytype"))) {
                        answer.add(entry);
                    }
                }
                return answer;
            }
        });
    }
}
