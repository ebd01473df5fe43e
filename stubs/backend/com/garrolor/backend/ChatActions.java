package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The doctor list of path 51 (signing's AddSignDoctorList uses it too): the seed's "doctors" whose name holds the
 * search text, leaving out the comma-joined "ids", paged.
 */
final class ChatActions {

    private ChatActions() {
    }

    static void addTo(final BackendServer server) {
        server.actions.put("doctorinfointerf!queryMoreDoctorByPersonal", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                JsonArray answer = new JsonArray();
                for (JsonElement e : SignActions.doctors(server, p.get("doctorinfo.doctorname"), p.get("ids"), 0)) {
                    JsonObject doctor = e.getAsJsonObject().deepCopy();
                    doctor.add("id", doctor.get("userid"));
                    answer.add(doctor);
                }
                return BackendServer.page(answer, p);
            }
        });
    }
}
