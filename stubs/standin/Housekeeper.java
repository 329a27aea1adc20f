/*
 * Stand-in backend for the clinic's servers, which can't be had here: the housekeeper service's own
 * records (style A): behaviour log, app update, clinic announcements, XiaoYu video service seats and
 * desk-card activation.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import static standin.StandInServer.Fail;
import static standin.StandInServer.obj;
import static standin.StandInServer.page;
import static standin.StandInServer.str;

final class Housekeeper {
    private Housekeeper() {
    }

    static void register(StandInServer s) {
        s.on("hk/behaviorLog/recordLog", r -> {
            s.list("behaviorLog").add(obj("behaviorCode", r.s("behaviorCode"), "clinicName", r.s("clinicName"),
                    "dateCreated", StandInServer.now()));
            return null;
        });

        s.on("hk/updateVersion/findKeeperVersion", r -> {
            JsonObject latest = s.db.getAsJsonObject("appVersion");
            String version = str(latest, "version");
            if (compare(version, r.need("v")) <= 0) {
                return obj("address", "latest", "isUpdateVersion", "N", "update", "N");
            }
            int size;
            try {
                size = s.apk("cloudbutler-" + version + ".apk").length;
            } catch (IOException e) {
                throw new Fail(e.toString());
            }
            return obj("address", s.base + "/download/cloudbutler-" + version + ".apk", "isUpdateVersion", "Y",
                    "update", str(latest, "update"), "describe", str(latest, "describe"), "fileSize", String.valueOf(size));
        });

        s.on("hk/clinic/getNoticeList", r -> {
            List<JsonObject> rows = s.all("notices", n -> true);
            rows.sort((a, b) -> str(b, "dateCreated").compareTo(str(a, "dateCreated")));
            return page(rows, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        s.on("hk/clinic/addNotice", r -> {
            String text = !r.s("announcement").isEmpty() ? r.s("announcement") : r.s("content");
            if (text.trim().isEmpty()) {
                throw new Fail("公告内容不能为空");
            }
            JsonObject n = obj("id", s.nextId("n"), "doctorId", r.s("doctorId"), "dateCreated", StandInServer.now(),
                    "announcement", text);
            s.list("notices").add(n);
            return n;
        });

        s.on("hk/xiaoyu/listDevices", r -> {
            s.doctor(r.need("doctorMainId"));
            return obj("seats", page(s.all("xiaoyuSeats", x -> true), r.i("pageNo", 1), r.i("pageSize", 20)));
        });

        s.on("hk/actDoctorQrcode/findAllClinicDoctors", r -> {
            JsonArray act = new JsonArray(), unAct = new JsonArray();
            for (JsonObject d : s.all("doctors", d -> true)) {
                int size = s.all("deskCards", c -> str(c, "doctorId").equals(str(d, "sysUserId"))).size();
                (size > 0 ? act : unAct).add(obj("employId", str(d, "sysUserId"), "name", str(d, "realName"),
                        "loginName", str(d, "phone"), "size", size));
            }
            return obj("actDoctor", act, "unActDoctor", unAct);
        });
        s.on("hk/actDoctorQrcode/activationDoctorQrcode", r -> {
            String qrcode = r.need("qrcode");
            JsonObject d = s.doctor(r.need("doctorId"));
            JsonObject card = s.find("deskCards", "qrcode", qrcode);
            if (card != null) {
                throw new Fail(str(card, "doctorId").equals(str(d, "sysUserId")) ? "该桌卡已激活，请勿重复激活"
                        : "该桌卡已被其他医生激活");
            }
            s.list("deskCards").add(obj("qrcode", qrcode, "doctorId", str(d, "sysUserId"), "dateCreated", StandInServer.now()));
            return null;
        });
    }

    /** Compares dotted version names numerically ("1.10" > "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = (k < x.length ? digits(x[k]) : 0) - (k < y.length ? digits(y[k]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int digits(String part) {
        String d = part.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
