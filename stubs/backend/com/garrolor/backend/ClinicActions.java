package com.garrolor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The clinic paths: resident login (25, 26), symptoms and diseases (27, 28), medical records (30, 31, 33), drug
 * packages and drugs (34, 35), the referral check (46) and examinations with their bookings (71-75), over the seed's
 * "residents" (signing's too: a resident with a "familyid" is signed), "symptoms", "diseases", "medicalRecords"
 * (a record is referred while a referral sent from it is not turned back; its "updaterStr" names the doctor who
 * saved it, its "updater"), "drugPackages", "drugs", "examinations" and "examinationBookings".
 */
final class ClinicActions {

    /** The clinic's base-data fields (ResidentBaseDataBean) and the resident's fields that hold them. */
    private static final String[][] BASEINFO = {{"id", "residentid"}, {"name", "residentname"}, {"age", "age"},
            {"sex", "sex"}, {"idcard", "idcard"}, {"phone", "phone"}, {"longcode", "longcode"}, {"address", "address"},
            {"ralongcode", "raLongcode"}, {"raaddress", "raAddress"}};

    private ClinicActions() {
    }

    static void addTo(final BackendServer server) {
        final JsonObject store = server.store;
        server.actions.put("diagnoseinterf!findAndsaveBaseinfo", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject resident = saveResident(server, p, false);
                if (!resident.has("familyid")) {
                    throw new BackendServer.Failure(107);
                }
                JsonObject answer = new JsonObject();
                answer.add("baseinfo", baseinfo(resident));
                return answer;
            }
        });
        server.actions.put("diagnoseinterf!saveBaseinfo", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject resident = saveResident(server, p, true);
                JsonObject record = new JsonObject();
                record.addProperty("id", server.nextId());
                record.addProperty("dbid", resident.get("residentid").getAsInt());
                record.addProperty("creator", server.userId(p));
                store.getAsJsonArray("medicalRecords").add(record);
                JsonObject answer = new JsonObject();
                answer.add("baseinfo", baseinfo(resident));
                answer.addProperty("diagnose_relationsid", record.get("id").getAsInt());
                return answer;
            }
        });
        server.actions.put("diagnoseinterf!findSymptoms", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                return store.getAsJsonArray("symptoms");
            }
        });
        server.actions.put("diagnoseinterf!findDiseasetypes", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                return store.getAsJsonArray("diseases");
            }
        });
        server.actions.put("diagnoseinterf!saveDiagnosisInfo", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject record = find(store.getAsJsonArray("medicalRecords"), "id", p.get("diagnoses.id"));
                record.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                record.addProperty("status", Integer.parseInt(p.get("diagnoses.status")));
                record.addProperty("updater", server.userId(p));
                JsonObject symptom = new JsonObject();
                for (String key : new String[]{"temperature", "pulse", "respiratoryrate", "bloodpressure", "weight",
                        "oxygen", "symptomids", "symptombyhand", "continuetime"}) {
                    symptom.addProperty(key, text(p, "diagnoses.symptom." + key));
                }
                symptom.addProperty("symptomValues", names(store.getAsJsonArray("symptoms"), "symptomlist",
                        text(p, "diagnoses.symptom.symptomids")));
                record.add("symptom", symptom);
                JsonObject disease = new JsonObject();
                for (String key : new String[]{"diseasetype", "diseasetypebyhand", "chronicdiseasetype", "cmdiagnosis"}) {
                    disease.addProperty(key, text(p, "diagnoses.diseasetype." + key));
                }
                disease.addProperty("diseasetypeValues", names(store.getAsJsonArray("diseases"), "diseasetypeslist",
                        disease.get("diseasetype").getAsString()));
                disease.addProperty("chronicdiseasetypeValues", names(store.getAsJsonArray("diseases"),
                        "diseasetypeslist", disease.get("chronicdiseasetype").getAsString()));
                record.add("diseasetype", disease);
                JsonObject treatment = new JsonObject();
                treatment.addProperty("medicationids", text(p, "diagnoses.treatment.medicationids"));
                treatment.addProperty("nomedicationids", text(p, "diagnoses.treatment.nomedicationids"));
                treatment.addProperty("prescribed", text(p, "diagnoses.treatment.prescribed"));
                StringBuilder drugs = new StringBuilder();
                for (String line : treatment.get("medicationids").getAsString().split("#")) {
                    if (!line.isEmpty()) {
                        String[] parts = line.split(",", -1);
                        JsonObject drug = find(store.getAsJsonArray("drugs"), "drugid", parts[0]);
                        drugs.append(drug.get("drugname").getAsString()).append(' ').append(parts[2]).append(parts[3])
                                .append(parts[4]).append('；');
                    }
                }
                treatment.addProperty("medicationValues", drugs.toString());
                StringBuilder nonDrugs = new StringBuilder();
                List<String> ids = split(treatment.get("nomedicationids").getAsString());
                for (JsonElement e : store.getAsJsonArray("dictionary")) {
                    JsonObject entry = e.getAsJsonObject();
                    if ("0".equals(entry.get("dictionarytype").getAsString()) && ids.contains(entry.get("dictionarykey").getAsString())) {
                        nonDrugs.append(nonDrugs.length() > 0 ? "，" : "").append(entry.get("dictionaryvalue").getAsString());
                    }
                }
                treatment.addProperty("nomedicationValues", nonDrugs.toString());
                record.add("treatment", treatment);
                return null;
            }
        });
        server.actions.put("diagnoseinterf!queryDiagnoses", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonArray rows = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("medicalRecords")) {
                    JsonObject record = e.getAsJsonObject();
                    if (record.has("createtime") && String.valueOf(record.get("creator").getAsInt()).equals(p.get("doctoruserid"))) {
                        JsonObject row = withResident(server, record);
                        JsonObject resident = row.getAsJsonObject("baseinfo");
                        if (matches(resident, "name", p.get("baseinfo.name")) && matches(resident, "idcard", p.get("baseinfo.idcard"))
                                && matches(resident, "phone", p.get("baseinfo.phone"))) {
                            rows.add(row);
                        }
                    }
                }
                return BackendServer.page(rows, p);
            }
        });
        server.actions.put("diagnoseinterf!showDiagnosesById", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                return withResident(server, find(store.getAsJsonArray("medicalRecords"), "id", p.get("diagnose_relationsid")));
            }
        });
        server.actions.put("diagnoseinterf!queryPackagedetail", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                return BackendServer.page(filter(store.getAsJsonArray("drugPackages"), "drugname", p.get("searchname"), null), p);
            }
        });
        server.actions.put("diagnoseinterf!searchDrugs", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                return BackendServer.page(filter(store.getAsJsonArray("drugs"), "drugname", p.get("druginfo.drugname"),
                        split(p.get("drugids"))), p);
            }
        });
        server.actions.put("dualreferralinterf!checkIsDualReferral", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                for (JsonElement e : store.getAsJsonArray("referrals")) {
                    JsonObject referral = e.getAsJsonObject();
                    JsonObject record = server.row("medicalRecords", "id", referral.get("drid").getAsString());
                    if (referral.get("status").getAsInt() == 0 && record != null
                            && record.get("dbid").getAsString().equals(p.get("diagnosesRelations.dbid"))) {
                        throw new BackendServer.Failure(110);
                    }
                }
                return null;
            }
        });
        server.actions.put("examinationinterf!queryExamination", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                boolean packages = "2".equals(p.get("examinationStatus"));
                JsonArray rows = new JsonArray();
                for (JsonElement e : filter(store.getAsJsonArray("examinations"), packages ? "packagename" : "projectname",
                        p.get("searchContent"), null)) {
                    if (e.getAsJsonObject().get("examinationStatus").getAsString().equals(p.get("examinationStatus"))) {
                        rows.add(e);
                    }
                }
                return BackendServer.page(rows, p);
            }
        });
        server.actions.put("examinationinterf!showPackageDetails", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) {
                List<String> ids = split(p.get("examinationPackageInterf.projectids"));
                JsonArray rows = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("examinations")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.has("examinationProjectsid") && ids.contains(item.get("examinationProjectsid").getAsString())) {
                        rows.add(item);
                    }
                }
                return rows;
            }
        });
        server.actions.put("examinationinterf!saveExaminationRecords", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonObject booking = new JsonObject();
                for (Map.Entry<String, String> field : p.entrySet()) {
                    if (field.getKey().startsWith("examinationRecordsInterf.")) {
                        booking.addProperty(field.getKey().substring("examinationRecordsInterf.".length()), field.getValue());
                    }
                }
                booking.addProperty("examinationRecordsid", server.nextId());
                booking.addProperty("fromdoctorid", server.userId(p));
                booking.addProperty("status", 1);
                store.getAsJsonArray("examinationBookings").add(booking);
                return null;
            }
        });
        server.actions.put("examinationinterf!queryForDatagrid", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                JsonArray rows = new JsonArray();
                int userId = server.userId(p);
                for (JsonElement e : store.getAsJsonArray("examinationBookings")) {
                    JsonObject booking = e.getAsJsonObject();
                    if (booking.get("fromdoctorid").getAsInt() == userId
                            && booking.get("username").getAsString().contains(text(p, "examinationRecordsInterf.username"))
                            && matches(booking, "idcard", p.get("examinationRecordsInterf.idcard"))) {
                        rows.add(booking);
                    }
                }
                return BackendServer.page(rows, p);
            }
        });
        server.actions.put("examinationinterf!updateByPrimaryKeySelective", new BackendServer.Action() {
            @Override
            public Object answer(Map<String, String> p) throws BackendServer.Failure {
                find(store.getAsJsonArray("examinationBookings"), "examinationRecordsid",
                        p.get("examinationRecordsInterf.examinationRecordsid"))
                        .addProperty("status", Integer.parseInt(p.get("examinationRecordsInterf.status")));
                return null;
            }
        });
    }

    /** The resident with the posted ID number (else phone), its fields updated from the post if asked, or a new one. */
    private static JsonObject saveResident(BackendServer server, Map<String, String> p, boolean update) {
        JsonObject resident = p.get("baseinfo.idcard") != null ? server.row("residents", "idcard", p.get("baseinfo.idcard"))
                : p.get("baseinfo.phone") != null ? server.row("residents", "phone", p.get("baseinfo.phone")) : null;
        if (resident == null) {
            resident = new JsonObject();
            resident.addProperty("residentid", server.nextId());
            resident.addProperty("idcard", "");
            resident.addProperty("phone", "");
            server.store.getAsJsonArray("residents").add(resident);
        }
        for (int i = 1; i < BASEINFO.length; i++) {
            String key = BASEINFO[i][1];
            String posted = p.get("baseinfo." + BASEINFO[i][0]);
            if (posted != null && (update || !resident.has(key) || resident.get(key).getAsString().isEmpty())) {
                resident.addProperty(key, posted);
            }
        }
        return resident;
    }

    /** The resident's base data as the clinic's beans read it. */
    private static JsonObject baseinfo(JsonObject resident) {
        JsonObject answer = new JsonObject();
        for (String[] field : BASEINFO) {
            answer.add(field[0], resident.get(field[1]));
        }
        return answer;
    }

    /** A medical record with its resident, whether the resident is signed and whether a referral was sent from it. */
    static JsonObject withResident(BackendServer server, JsonObject record) throws BackendServer.Failure {
        JsonObject row = record.deepCopy();
        JsonObject resident = find(server.store.getAsJsonArray("residents"), "residentid", record.get("dbid").getAsString());
        JsonObject baseinfo = baseinfo(resident);
        row.add("baseinfo", baseinfo);
        row.add("name", baseinfo.get("name"));
        row.add("sex", baseinfo.get("sex"));
        row.add("phone", baseinfo.get("phone"));
        row.addProperty("nosign", resident.has("familyid") ? 0 : 1);
        if (record.has("updater")) {
            row.add("updaterStr", server.row("users", "userid", record.get("updater").getAsString()).get("username"));
        }
        row.addProperty("flag", server.row("referrals", "drid", record.get("id").getAsString()) == null ? 0 : 1);
        return row;
    }

    private static JsonObject find(JsonArray rows, String key, String value) throws BackendServer.Failure {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Failure(2);
    }

    /** The rows whose field contains the search text (all when none is given), leaving out the given ids. */
    private static JsonArray filter(JsonArray rows, String key, String text, List<String> leftOut) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if ((text == null || row.get(key).getAsString().contains(text))
                    && (leftOut == null || !leftOut.contains(row.get("drugid").getAsString()))) {
                answer.add(row);
            }
        }
        return answer;
    }

    private static boolean matches(JsonObject row, String key, String value) {
        return value == null || value.equals(row.get(key).getAsString());
    }

    /** The names of the listed ids in groups like {"typename", list: [{"id", "name"}]}, joined with "，". */
    private static String names(JsonArray groups, String list, String ids) {
        List<String> wanted = split(ids);
        StringBuilder answer = new StringBuilder();
        for (JsonElement g : groups) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray(list)) {
                if (wanted.contains(e.getAsJsonObject().get("id").getAsString())) {
                    answer.append(answer.length() > 0 ? "，" : "").append(e.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return answer.toString();
    }

    private static List<String> split(String ids) {
        return ids == null ? Arrays.<String>asList() : Arrays.asList(ids.split(","));
    }

    private static String text(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }
}
