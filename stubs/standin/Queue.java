/*
 * Stand-in backend for the clinic's servers, which can't be had here: the registration queue and
 * appointments (workbench service), and from the user-system service the stop-clinic periods, the
 * appointment setting and the clinic notice of the queue screens. All style A.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.StandInServer.Fail;
import static standin.StandInServer.age;
import static standin.StandInServer.num;
import static standin.StandInServer.obj;
import static standin.StandInServer.str;
import static standin.StandInServer.today;

final class Queue {
    private Queue() {
    }

    static void register(StandInServer s) {
        // ---- today's registrations: 0 waiting, 1 called, 2 received, 4 voided
        s.on("wb/registration/findRegistrationByPage", r -> {
            String doctorId = r.s("sysUserIdRegi"), after = r.s("registrationId");
            List<String> statuses = Arrays.asList(r.s("status").split(","));
            List<JsonObject> all = todays(s, doctorId), rows = new ArrayList<>();
            boolean past = after.isEmpty();
            for (JsonObject g : all) {
                if (past && statuses.contains(str(g, "status")) && rows.size() < 20) {
                    rows.add(row(s, g));
                }
                past = past || str(g, "id").equals(after);
            }
            JsonArray rowsJson = StandInServer.array(rows);
            return obj("regQty", StandInServer.array(Arrays.asList(obj("count", all.size(), "date", today()))), "regiList", rowsJson);
        });
        s.on("wb/registration/changeStatus", r -> {
            JsonObject g = registration(s, r.need("registrationId"));
            String target = r.need("targetStatus");
            check(g, target);
            g.addProperty("status", Integer.parseInt(target));
            return target.equals("1") ? "叫号成功" : null;
        });
        s.on("wb/prescription/createCancelPrescription", r -> {
            boolean receive = r.p.has("regiId");
            JsonObject g = registration(s, receive ? r.need("regiId") : r.need("registrationId"));
            String target = receive ? "2" : r.need("targetStatus");
            check(g, target);
            g.addProperty("status", Integer.parseInt(target));
            return receive ? "接诊成功" : null;
        });
        s.on("wb/registration/getRegistrationCount", r -> {
            String doctorId = str(s.doctor(r.need("doctorMainId")), "sysUserId");
            int total = 0, diagnosed = 0;
            for (JsonObject g : todays(s, doctorId)) {
                total += num(g, "status") != 4 ? 1 : 0;
                diagnosed += num(g, "status") == 2 ? 1 : 0;
            }
            return obj("totalCount", total, "diagnosed", diagnosed);
        });
        s.on("wb/registration/savePatientAndRegistration", r -> {
            JsonObject d = s.doctor(r.need("sysUserIdRegi"));
            String name = r.s("userName").trim();
            if (name.isEmpty()) {
                throw new Fail("患者姓名不能为空");
            }
            if (!r.s("phone").isEmpty() && !r.s("phone").matches("1\\d{10}")) {
                throw new Fail("手机号格式不正确");
            }
            String id = r.s("id").isEmpty() ? UUID.randomUUID().toString().replace("-", "") : r.s("id");
            JsonObject p = s.find("patients", "id", id);
            if (p == null) {
                p = obj("id", id, "labels", new JsonArray(), "totalArrears", 0, "dateCreated", StandInServer.now(),
                        "illHistory", "", "allergicHistory", "", "family", "", "relation", "");
                s.list("patients").add(p);
            }
            Accounts.merge(p, obj("userName", name, "userShortName", r.s("userShortName"), "sex", r.i("sex", 1) == 2 ? "2" : "1",
                    "birthday", r.s("birthday"), "phone", r.s("phone"), "address", r.s("homeAddress"), "idCardNo", r.s("idCardNo"),
                    "baseVersion", String.valueOf(System.currentTimeMillis())));
            return obj("registrationNo", register(s, p, d, ""));
        });

        // ---- appointments
        s.on("wb/precontract/findList", r -> {
            String doctorId = r.s("doctorId"), word = r.s("queryKeyWord");
            Map<String, JsonObject> slots = new LinkedHashMap<>();
            Map<String, Integer> perDoctor = new LinkedHashMap<>();
            List<JsonObject> books = s.all("precontracts", b -> num(b, "status") == 0 && str(b, "date").compareTo(today()) >= 0);
            books.sort((a, b) -> (str(a, "date") + str(a, "timeType")).compareTo(str(b, "date") + str(b, "timeType")));
            for (JsonObject b : books) {
                JsonObject p = s.patient(str(b, "patientId"));
                perDoctor.merge(str(b, "doctorId"), 1, Integer::sum);
                if ((doctorId.isEmpty() || str(b, "doctorId").equals(doctorId)) && str(p, "userName").contains(word)) {
                    JsonObject slot = slots.computeIfAbsent(str(b, "date") + str(b, "timeType"), k -> obj("precontractDate",
                            str(b, "date"), "precontractTimeType", str(b, "timeType"), "patientQty", 0, "patientList", new JsonArray()));
                    slot.addProperty("patientQty", num(slot, "patientQty") + 1);
                    slot.getAsJsonArray("patientList").add(obj("id", str(b, "id"), "patientName", str(p, "userName"),
                            "sex", str(p, "sex"), "age", age(str(p, "birthday")), "status", 0, "birthday", str(p, "birthday"),
                            "phone", str(p, "phone"), "precontractDate", str(b, "date"), "precontractTimeType", str(b, "timeType"),
                            "clinicEmployId", str(b, "doctorId"), "clinicId", str(s.clinic(), "clinicId"),
                            "clinicPatientId", str(p, "id"), "sysUserId", str(b, "doctorId")));
                }
            }
            JsonArray qty = new JsonArray();
            for (Map.Entry<String, Integer> e : perDoctor.entrySet()) {
                qty.add(obj("id", e.getKey(), "realName", str(s.doctor(e.getKey()), "realName"), "precontractQty", e.getValue()));
            }
            return obj("precontractQty", qty, "precontractTimeList", StandInServer.array(new ArrayList<>(slots.values())));
        });
        s.on("wb/precontract/joinRegistration", r -> {
            JsonObject b = s.find("precontracts", "id", r.need("precontractid"));
            if (b == null) {
                throw new Fail("预约记录不存在");
            }
            if (num(b, "status") != 0) {
                throw new Fail("该预约已加入待就诊");
            }
            if (!str(b, "date").equals(today())) {
                throw new Fail("只能将今日的预约加入待就诊");
            }
            b.addProperty("status", 1);
            register(s, s.patient(str(b, "patientId")), s.doctor(str(b, "doctorId")), str(b, "id"));
            return null;
        });

        // ---- stop-clinic periods (停诊)
        s.on("us/arBreakTime/get", r -> {
            JsonArray out = new JsonArray();
            String now = today() + (LocalDate.now().atStartOfDay().plusHours(12).isBefore(java.time.LocalDateTime.now()) ? "2" : "1");
            for (JsonObject c : s.all("closures", c -> true)) {
                StringBuilder names = new StringBuilder();
                for (JsonElement id : c.getAsJsonArray("personnelList")) {
                    JsonObject d = s.find("doctors", "sysUserId", id.getAsString());
                    names.append(names.length() > 0 ? "、" : "").append(d == null ? id.getAsString() : str(d, "realName"));
                }
                boolean on = (str(c, "startTime") + period(c, "start")).compareTo(now) <= 0
                        && (str(c, "endTime") + period(c, "end")).compareTo(now) >= 0;
                out.add(obj("groupSign", str(c, "groupSign"), "personnelList", names.toString(),
                        "startTime", str(c, "startTime") + " " + label(num(c, "startPeriodType")),
                        "endTime", str(c, "endTime") + " " + label(num(c, "endPeriodType")), "status", on ? 1 : 2));
            }
            return out;
        });
        s.on("us/arBreakTime/update", r -> {
            JsonArray who = r.p.has("personnelList") && r.p.get("personnelList").isJsonArray()
                    ? r.p.getAsJsonArray("personnelList") : new JsonArray();
            if (who.size() == 0) {
                throw new Fail("请选择一名医生");
            }
            for (JsonElement id : who) {
                s.doctor(id.getAsString());
            }
            JsonObject c = obj("groupSign", s.nextId("g"), "clinicId", r.s("clinicId"), "startTime", r.need("startTime"),
                    "startPeriodType", r.i("startPeriodType", 3), "endTime", r.need("endTime"),
                    "endPeriodType", r.i("endPeriodType", 3), "personnelList", who.deepCopy());
            if ((str(c, "endTime") + period(c, "end")).compareTo(str(c, "startTime") + period(c, "start")) < 0) {
                throw new Fail("结束时间不能早于开始时间");
            }
            s.list("closures").add(c);
            int affected = s.all("precontracts", b -> num(b, "status") == 0 && who.toString().contains("\"" + str(b, "doctorId") + "\"")
                    && (str(b, "date") + str(b, "timeType")).compareTo(str(c, "startTime") + period(c, "start")) >= 0
                    && (str(b, "date") + str(b, "timeType")).compareTo(str(c, "endTime") + period(c, "end")) <= 0).size();
            return obj("patientCount", affected);
        });
        s.on("us/arBreakTime/del", r -> {
            JsonObject c = s.find("closures", "groupSign", r.need("groupSign"));
            if (c == null) {
                throw new Fail("停诊记录不存在");
            }
            s.list("closures").remove(c);
            return new JsonArray();
        });

        // ---- appointment setting (预约设置) and the clinic notice of the queue screens
        s.on("us/arEmployTimetable/getClinicSetting", r -> obj("isEnd", num(s.clinic(), "isEnd"), "openDays", num(s.clinic(), "openDays")));
        s.on("us/arEmployTimetable/updateClinicSetting", r -> {
            int days = r.i("openDays", -1);
            if (days < 1) {
                throw new Fail("开放预约天数不能少于1天");
            }
            s.clinic().addProperty("isEnd", r.i("isEnd", 0));
            s.clinic().addProperty("openDays", days);
            return null;
        });
        s.on("us/clinic/findClinicNotice", r -> obj("notice", str(s.clinic(), "notice")));
        s.on("us/clinic/saveClinicNotice", r -> {
            if (r.p.has("notice")) {
                s.clinic().addProperty("notice", r.s("notice"));
            }
            return obj("notice", str(s.clinic(), "notice"));
        });
    }

    /** Today's registrations (of one doctor, or all), by queue number. */
    private static List<JsonObject> todays(StandInServer s, String doctorId) {
        List<JsonObject> all = s.all("registrations", g -> str(g, "registeredDate").startsWith(today())
                && (doctorId.isEmpty() || str(g, "doctorId").equals(doctorId)));
        all.sort((a, b) -> num(a, "registrationNo") - num(b, "registrationNo"));
        return all;
    }

    private static JsonObject registration(StandInServer s, String id) throws Fail {
        JsonObject g = s.find("registrations", "id", id);
        if (g == null) {
            throw new Fail("挂号记录不存在");
        }
        return g;
    }

    /** The queue's own rules: a voided number stays voided, a received patient is neither called nor voided. */
    private static void check(JsonObject g, String target) throws Fail {
        int status = num(g, "status");
        if (status == 4) {
            throw new Fail("该号码已作废");
        }
        if (status == 2) {
            throw new Fail(target.equals("4") ? "该患者已接诊，不能作废" : "该患者已接诊");
        }
    }

    /** Adds a waiting registration with the doctor's next number of the day. */
    private static int register(StandInServer s, JsonObject p, JsonObject d, String precontractId) {
        int no = 0;
        for (JsonObject g : todays(s, str(d, "sysUserId"))) {
            no = Math.max(no, num(g, "registrationNo"));
        }
        s.list("registrations").add(obj("id", s.nextId("r"), "patientId", str(p, "id"), "doctorId", str(d, "sysUserId"),
                "registrationNo", no + 1, "status", 0, "registeredDate", StandInServer.now(), "complaint", "",
                "precontractId", precontractId));
        return no + 1;
    }

    private static JsonObject row(StandInServer s, JsonObject g) throws Fail {
        JsonObject p = s.patient(str(g, "patientId")), d = s.doctor(str(g, "doctorId"));
        return obj("id", str(g, "id"), "registrationNo", num(g, "registrationNo"), "patientName", str(p, "userName"),
                "sex", str(p, "sex"), "age", age(str(p, "birthday")), "status", num(g, "status"),
                "registeredDate", str(g, "registeredDate"), "dateCreated", str(g, "registeredDate"),
                "patientsComplaint", str(g, "complaint"), "realNameRegistration", str(d, "realName"),
                "realNameReception", num(g, "status") == 2 ? str(d, "realName") : "", "precontractId", str(g, "precontractId"),
                "clinicPatientId", str(p, "id"), "clinicEmployId", str(d, "sysUserId"), "clinicId", str(s.clinic(), "clinicId"),
                "sysUserId", str(d, "sysUserId"), "sysUserIdRegi", str(d, "sysUserId"), "birthday", str(p, "birthday"),
                "phone", str(p, "phone"), "homeAddress", str(p, "address"), "registrationType", str(g, "precontractId").isEmpty() ? "1" : "2",
                "isDelete", 0, "baseVersion", str(p, "baseVersion"), "lastUpdated", str(g, "registeredDate"));
    }

    /** Half-day order within a date: 1 morning, 2 afternoon; "other" covers the whole day. */
    private static String period(JsonObject c, String end) {
        int type = num(c, end + "PeriodType");
        return type == 1 || type == 2 ? String.valueOf(type) : end.equals("start") ? "1" : "2";
    }

    private static String label(int type) {
        return type == 1 ? "上午" : type == 2 ? "下午" : "全天";
    }
}
