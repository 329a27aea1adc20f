/*
 * Stand-in backend for the clinic's servers, which can't be had here: patients, their prescriptions and
 * infusion orders (housekeeper), blood-pressure records and patient messages (obpm), the patient list and
 * sync (patient service) and the operation analysis computed from the orders. All style A.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.Fail;
import static standin.StandInServer.age;
import static standin.StandInServer.num;
import static standin.StandInServer.obj;
import static standin.StandInServer.page;
import static standin.StandInServer.str;

final class Patients {
    private Patients() {
    }

    static final String[] BLOOD = {"理想血压", "正常血压", "正常偏高血压", "轻微高血压", "中度高血压", "重度高血压", "低血压"};

    static void register(StandInServer s) {
        // ---- infusion orders (苏泰输液) and prescriptions
        s.on("hk/orders/list", r -> {
            String flag = r.s("executeFlag"), name = r.s("patientName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.all("orders", o -> o.has("infusions"))) {
                JsonObject p = s.patient(str(o, "patientId"));
                int done = executed(o), total = o.getAsJsonArray("infusions").size();
                if (str(p, "userName").contains(name) && (flag.equals("1") ? done == total : !flag.equals("2") || done < total)) {
                    JsonArray vos = new JsonArray();
                    for (JsonElement e : o.getAsJsonArray("infusions")) {
                        vos.add(e.getAsJsonObject().deepCopy());
                    }
                    rows.add(obj("orderId", str(o, "orderId"), "recordId", str(o, "recordId"), "executeStatus", done == total ? 1 : 0,
                            "executedStr", "已执行" + done + "次", "unexecutedStr", "待执行" + (total - done) + "次",
                            "prescriptionDetailUrl", s.base + "/page/prescription?orderId=" + str(o, "orderId"),
                            "patientVo", obj("patientInfoId", str(p, "id"), "patientName", str(p, "userName"),
                                    "patientSex", male(p) ? "0" : "1", "patientBir", str(p, "birthday"), "patientPhone", str(p, "phone")),
                            "executeInfoVos", vos));
                }
            }
            rows.sort((a, b) -> str(order(s, str(b, "orderId")), "dateCreated").compareTo(str(order(s, str(a, "orderId")), "dateCreated")));
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 20));
        });
        s.on("hk/orders/executeInfusionCode", r -> {
            JsonObject o = order(s, r.need("orderId"));
            String code = r.s("infusionCode").trim();
            if (o == null) {
                throw new Fail("处方不存在");
            }
            for (JsonElement e : o.getAsJsonArray("infusions")) {
                JsonObject inf = e.getAsJsonObject();
                if (str(inf, "infusionCode").equalsIgnoreCase(code)) {
                    if (num(inf, "isExecute") == 1) {
                        throw new Fail("该输液码已执行，请勿重复执行");
                    }
                    inf.addProperty("isExecute", 1);
                    inf.addProperty("dateExecute", StandInServer.now());
                    return null;
                }
            }
            throw new Fail("输液码不存在，请核对后重新输入");
        });
        s.on("hk/orders/getOrderDetailByOrderId", r -> {
            JsonObject o = order(s, r.need("orderId"));
            if (o == null) {
                throw new Fail("处方不存在");
            }
            JsonObject p = s.patient(str(o, "patientId"));
            return obj("outpatientNo", str(o, "outpatientNo"), "dateCreated", str(o, "dateCreated"),
                    "doctorName", str(s.doctor(str(o, "doctorId")), "realName"), "totalAmount", String.format("%.2f", total(o)),
                    "orderType", str(o, "orderType"), "patientVo", obj("patientName", str(p, "userName"), "patientSex", male(p) ? "0" : "1"),
                    "commodityVos", o.getAsJsonArray("commodities").deepCopy());
        });
        s.on("page/prescription", r -> {
            JsonObject o = order(s, r.need("orderId"));
            if (o == null) {
                throw new Fail("处方不存在");
            }
            StringBuilder html = new StringBuilder("<h3>" + str(o, "orderType") + " " + str(o, "outpatientNo") + "</h3><p>"
                    + str(s.patient(str(o, "patientId")), "userName") + "，" + str(o, "diagnosis") + "，"
                    + str(s.doctor(str(o, "doctorId")), "realName") + " " + str(o, "dateCreated") + "</p><table>");
            for (JsonElement e : o.getAsJsonArray("commodities")) {
                JsonObject c = e.getAsJsonObject();
                html.append("<tr><td>").append(str(c, "commodityName")).append("</td><td>").append(str(c, "amount"))
                        .append(str(c, "unit")).append("</td><td>").append(str(c, "price")).append("元</td></tr>");
            }
            return html.append("</table><p>合计 ").append(String.format("%.2f", total(o))).append(" 元</p>");
        });
        s.on("hk/prescription/index", r -> {
            JsonObject p = s.patient(r.need("patientId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.all("orders", o -> str(o, "patientId").equals(str(p, "id")))) {
                rows.add(obj("id", str(o, "orderId"), "outpatientNo", str(o, "outpatientNo"), "patientName", str(p, "userName"),
                        "birthday", str(p, "birthday"), "age", age(str(p, "birthday")), "sex", male(p) ? 1 : 2,
                        "realName", str(s.doctor(str(o, "doctorId")), "realName"), "diagnoseDate", str(o, "dateCreated").substring(0, 10),
                        "diagnosis_result", str(o, "diagnosis"), "complaint", str(o, "complaint"), "date_created", str(o, "dateCreated"),
                        "type", str(o, "orderType"), "status", "1", "receivableCost", (int) Math.round(total(o) * 100), "debtCost", 0,
                        "paidCost", String.format("%.2f", total(o)), "clinic_id", str(s.clinic(), "clinicId"),
                        "clinic_patient_id", str(p, "id"), "clinic_employ_id", str(o, "doctorId")));
            }
            rows.sort((a, b) -> str(b, "date_created").compareTo(str(a, "date_created")));
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 20));
        });

        // ---- patient lists
        s.on("hk/clinicLabel/index", r -> s.list("labels").deepCopy());
        s.on("hk/clinicPatient/findPatientByLabel", r -> patientList(s, r, r.s("patientLabel")));
        s.on("pt/clinicPatient/syClinicPatient", r -> {
            if (!r.p.has("clientVersion")) {
                String filter = r.s("totalArrears");
                return patientList(s, r, filter.equals("0") || filter.equals("1") ? "" : filter);
            }
            long since = Long.parseLong(r.s("clientVersion").isEmpty() ? "0" : r.s("clientVersion"));
            JsonArray out = new JsonArray();
            for (JsonObject p : s.all("patients", p -> Long.parseLong(str(p, "baseVersion")) > since)) {
                out.add(obj("id", str(p, "id"), "userName", str(p, "userName"), "userShortName", str(p, "userShortName"),
                        "birthday", str(p, "birthday"), "sex", str(p, "sex"), "phone", str(p, "phone"), "isDelete", "0",
                        "illHistory", str(p, "illHistory"), "allergicHistory", str(p, "allergicHistory"), "address", str(p, "address"),
                        "totalArrears", num(p, "totalArrears"), "base_version", str(p, "baseVersion"), "idCardNo", str(p, "idCardNo"),
                        "agency", "", "folk", "", "validitytime", "", "fingerPrint", 2, "deviceType", 2, "diagnose", "",
                        "patientSource", "", "mainId", ""));
            }
            return out;
        });

        // ---- blood pressure (obpm)
        s.on("obpm/patientInfo/getPatientByIdForApp", r -> {
            JsonObject p = s.patient(r.need("patientId"));
            List<JsonObject> recs = records(s, p);
            return blood(p, recs.isEmpty() ? null : recs.get(0));
        });
        s.on("obpm/appTurgoscope/getPatientInfosForApp", r -> {
            String family = r.s("sysUserId");
            JsonArray out = new JsonArray();
            for (JsonObject p : s.all("patients", p -> !family.isEmpty() && str(p, "family").equals(family))) {
                out.add(obj("patientInfoId", str(p, "id"), "patientName", str(p, "userName"), "relation", str(p, "relation")));
            }
            return out;
        });
        s.on("obpm/appTurgoscope/getRecordByPatientIdForApp", r -> {
            JsonObject self = s.patient(r.need("patientId"));
            String family = r.s("sysUserId").isEmpty() ? str(self, "family") : r.s("sysUserId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.all("patients", p -> p == self || r.s("all").equals("1") && !family.isEmpty()
                    && str(p, "family").equals(family))) {
                for (JsonObject rec : records(s, p)) {
                    rows.add(blood(p, rec));
                }
            }
            rows.sort((a, b) -> str(b, "dateCreated").compareTo(str(a, "dateCreated")));
            return page(rows, r.i("pageStart", 1), r.i("pageNum", 20));
        });
        s.on("obpm/appTurgoscope/getMySelfRecordForApp", r -> {
            int status = r.i("bloodStatus", -1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.all("patients", p -> str(p, "userName").contains(r.s("patientName"))
                    && (r.s("patientId").isEmpty() || str(p, "id").equals(r.s("patientId"))))) {
                List<JsonObject> recs = records(s, p);
                JsonObject row = recs.isEmpty() ? null : blood(p, recs.get(0));
                if (row != null && (status < 0 || num(row, "bloodStatus") == status)) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> str(b, "dateCreated").compareTo(str(a, "dateCreated")));
            return page(rows, r.i("pageStart", 1), r.i("pageNum", 20));
        });

        // ---- messages to patients (obpm)
        s.on("obpm/message/sendMessageByKeeper", r -> {
            JsonObject p = s.patient(r.need("patientInfoId"));
            JsonObject d = s.doctor(r.need("doctorId"));
            String text = r.s("message_content").trim();
            if (text.isEmpty()) {
                throw new Fail("通知内容不能为空");
            }
            if (text.length() > 100) {
                throw new Fail("通知内容不能超过100个字");
            }
            s.list("messages").add(obj("id", s.nextId("m"), "doctorId", str(d, "sysUserId"), "patientInfoId", str(p, "id"),
                    "content", text, "date_created", StandInServer.now()));
            return null;
        });
        s.on("obpm/message/findMessageByDoctor", r -> {
            String doctorId = str(s.doctor(r.need("doctorId")), "sysUserId");
            List<JsonObject> rows = s.all("messages", m -> str(m, "doctorId").equals(doctorId));
            rows.sort((a, b) -> str(b, "date_created").compareTo(str(a, "date_created")));
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 20));
        });

        // ---- operation analysis (经营分析), from the orders of the period
        s.on("hk/operationAnalysis/getDiagnosisAnalysis", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject o : inPeriod(s, r.i("type", 0))) {
                counts.merge(str(o, "diagnosis"), 1, Integer::sum);
            }
            return ranking(counts, null);
        });
        s.on("hk/operationAnalysis/getCommodityAnalysis", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String> prices = new LinkedHashMap<>();
            for (JsonObject o : inPeriod(s, r.i("type", 0))) {
                for (JsonElement e : o.getAsJsonArray("commodities")) {
                    JsonObject c = e.getAsJsonObject();
                    counts.merge(str(c, "commodityName"), num(c, "amount"), Integer::sum);
                    prices.put(str(c, "commodityName"), str(c, "price"));
                }
            }
            return ranking(counts, prices);
        });
    }

    static boolean male(JsonObject p) {
        return "1".equals(str(p, "sex"));
    }

    static JsonObject order(StandInServer s, String orderId) {
        return s.find("orders", "orderId", orderId);
    }

    private static int executed(JsonObject o) {
        int n = 0;
        for (JsonElement e : o.getAsJsonArray("infusions")) {
            n += num(e.getAsJsonObject(), "isExecute") == 1 ? 1 : 0;
        }
        return n;
    }

    private static double total(JsonObject o) {
        double sum = 0;
        for (JsonElement e : o.getAsJsonArray("commodities")) {
            sum += Double.parseDouble(str(e.getAsJsonObject(), "price")) * Double.parseDouble(str(e.getAsJsonObject(), "amount"));
        }
        return sum;
    }

    /** The clinic's patients as the patient list shows them (snake_case keys), by name and label; each row also carries
     *  the patient as the detail page reads him (a BloodDTO's keys). */
    private static JsonArray patientList(StandInServer s, StandInServer.Req r, String label) {
        List<JsonObject> rows = new ArrayList<>();
        boolean arrears = r.s("totalArrears").equals("1");
        for (JsonObject p : s.all("patients", p -> str(p, "userName").contains(r.s("patientName"))
                && (label.isEmpty() || p.getAsJsonArray("labels").toString().contains("\"" + label + "\""))
                && (!arrears || num(p, "totalArrears") > 0))) {
            rows.add(obj("id", str(p, "id"), "patient_name", str(p, "userName"), "sex", male(p) ? "0" : "1",
                    "birthday", str(p, "birthday"), "phone", str(p, "phone"), "date_created", str(p, "dateCreated"),
                    "total_arrears", str(p, "totalArrears"), "patientInfoId", str(p, "id"), "patientName", str(p, "userName"),
                    "patientSex", male(p) ? "0" : "1", "patientBir", str(p, "birthday"), "patientPhone", str(p, "phone")));
        }
        return page(rows, r.i("pageNo", 1), r.i("pageSize", 20));
    }

    private static List<JsonObject> records(StandInServer s, JsonObject p) {
        List<JsonObject> recs = s.all("bloodRecords", b -> str(b, "patientId").equals(str(p, "id")));
        recs.sort((a, b) -> str(b, "dateCreated").compareTo(str(a, "dateCreated")));
        return recs;
    }

    /** A BloodDTO: the patient with one measurement (or none) and its grading. */
    static JsonObject blood(JsonObject p, JsonObject rec) {
        int high = num(rec, "hypertension"), low = num(rec, "hypotension"), rate = num(rec, "heartRate");
        int status = rec == null ? 0 : high < 90 || low < 60 ? 6 : high < 120 && low < 80 ? 0 : high < 130 && low < 85 ? 1
                : high < 140 && low < 90 ? 2 : high < 160 && low < 100 ? 3 : high < 180 && low < 110 ? 4 : 5;
        int beat = rec == null || rate >= 60 && rate <= 100 ? 0 : rate < 60 ? 1 : 2;
        return obj("patientInfoId", str(p, "id"), "sysUserId", str(p, "family"), "patientName", str(p, "userName"),
                "patientSex", male(p) ? "0" : "1", "patientBir", str(p, "birthday"), "patientPhone", str(p, "phone"),
                "idCardNo", str(p, "idCardNo"), "address", str(p, "address"), "peMedical", str(p, "illHistory"),
                "peAllergy", str(p, "allergicHistory"), "patientAge", age(str(p, "birthday")), "turgoscopeId", str(rec, "turgoscopeId"),
                "dateCreated", str(rec, "dateCreated"), "hypotension", low, "hypertension", high, "heartRate", rate,
                "bloodStatus", status, "bloodStatusName", rec == null ? "" : BLOOD[status], "heartreatStatus", beat,
                "heartreatStatusName", rec == null ? "" : new String[]{"心率正常", "心率过缓", "心率过速"}[beat]);
    }

    /** Orders of the period: 0 yesterday, 1 the last 7 days, 2 the last 30 days. */
    private static List<JsonObject> inPeriod(StandInServer s, int type) {
        LocalDate today = LocalDate.now();
        String from = today.minusDays(type == 0 ? 1 : type == 1 ? 6 : 29).format(StandInServer.DAY);
        String to = (type == 0 ? today.minusDays(1) : today).format(StandInServer.DAY);
        return s.all("orders", o -> str(o, "dateCreated").substring(0, 10).compareTo(from) >= 0
                && str(o, "dateCreated").substring(0, 10).compareTo(to) <= 0);
    }

    /** Rows by count, largest first, with their share (and the unit price of a commodity). */
    private static JsonArray ranking(Map<String, Integer> counts, Map<String, String> prices) {
        int sum = 0;
        for (int c : counts.values()) {
            sum += c;
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : entries) {
            String percent = String.format("%.2f%%", 100.0 * e.getValue() / sum), count = String.valueOf(e.getValue());
            JsonObject row = obj("name", e.getKey(), "count", count, "percent", percent);
            if (prices != null) {
                row.addProperty("price", prices.get(e.getKey()));
            }
            out.add(row);
        }
        return out;
    }
}
