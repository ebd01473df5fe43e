package com.garrolor.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The child health follow-up forms (paths 111–118): each save stores the posted fields of its form
 * ("healthChildNew.", "healthChildOne.", "healthChildTwo.", "healthChildThree.") under the child's ID number and the
 * visit's months, in the store's "childFollowUps"; each load reads that record back (none before the first save).
 */
final class ChildFollowUpActions {

    private ChildFollowUpActions() {
    }

    static void addTo(final BackendServer server) {
        String[] forms = {"New", "One", "Two", "Three"};
        for (final String form : forms) {
            server.actions.put("healthrecord!queryChild" + form, new BackendServer.Action() {
                @Override
                public Object answer(Map<String, String> p) throws BackendServer.Failure {
                    server.userId(p);
                    return records(server).get(key(form, p.get("idNum"), p.get("months")));
                }
            });
            server.actions.put("healthrecord!saveChild" + form, new BackendServer.Action() {
                @Override
                public Object answer(Map<String, String> p) throws BackendServer.Failure {
                    server.userId(p);
                    String prefix = "healthChild" + form + ".";
                    JsonObject record = new JsonObject();
                    for (Map.Entry<String, String> field : p.entrySet()) {
                        if (field.getKey().startsWith(prefix)) {
                            record.addProperty(field.getKey().substring(prefix.length()), field.getValue());
                        }
                    }
                    records(server).add(key(form, p.get(prefix + "idNum"), p.get(prefix + "months")), record);
                    return null;
                }
            });
        }
    }

    private static String key(String form, String idNum, String months) {
        return form + ":" + idNum + (months == null ? "" : ":" + months);
    }

    private static JsonObject records(BackendServer server) {
        if (!server.store.has("childFollowUps")) {
            server.store.add("childFollowUps", new JsonObject());
        }
        return server.store.getAsJsonObject("childFollowUps");
    }
}
