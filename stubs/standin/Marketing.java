/*
 * Stand-in backend for the clinic's servers, which can't be had here: online marketing of the clinic and
 * its doctors (weizhan service, styles C and D; a GET is style D) and the clinic's points (dos service, style A).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.Fail;
import static standin.StandInServer.num;
import static standin.StandInServer.obj;
import static standin.StandInServer.page;
import static standin.StandInServer.str;

final class Marketing {
    private Marketing() {
    }

    static void register(StandInServer s) {
        s.on("wz/userSysHK/activateNow", r -> {
            s.doctor(r.need("sysUserId"));
            s.clinic().addProperty("marketingActive", true);
            return null;
        });

        // ---- the doctors' public cards (a marketing profile per doctor, first taken from the doctor)
        s.on("wz/doctors", r -> {
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject d : s.all("doctors", d -> true)) {
                cards.add(card(d));
            }
            cards.sort((a, b) -> num(a, "sort") - num(b, "sort"));
            return StandInServer.array(cards);
        });
        s.on("wz/doctorHK/setDisplay", r -> {
            card(s.doctor(r.need("doctorId"))).addProperty("display", r.i("display", 0));
            return null;
        });
        s.on("wz/doctorHK/setSort", r -> {
            if (!r.p.has("doctorSortArr") || !r.p.get("doctorSortArr").isJsonArray()) {
                throw new Fail("排序数据不能为空");
            }
            for (JsonElement e : r.p.getAsJsonArray("doctorSortArr")) {
                card(s.doctor(str(e.getAsJsonObject(), "doctorId"))).addProperty("sort", num(e.getAsJsonObject(), "sort"));
            }
            return null;
        });
        s.on("wz/doctorHK/doctorDetail", r -> card(s.doctor(r.need("doctorId"))));
        s.on("wz/doctorHK/updateDoctor", r -> {
            JsonObject card = card(s.doctor(r.need("doctorId")));
            if (r.s("name").trim().isEmpty()) {
                throw new Fail("医生姓名不能为空");
            }
            if (!r.s("phone").isEmpty() && !r.s("phone").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
                throw new Fail("联系电话格式不正确");
            }
            Accounts.merge(card, obj("name", r.s("name").trim(), "gender", r.i("gender", 1), "phone", r.s("phone"),
                    "personalProfile", r.s("personalProfile"), "specialtyField", r.s("specialtyField")));
            if (!r.s("icon").isEmpty()) {
                card.addProperty("icon", s.objectUrl(s.healthBucket, r.s("icon"), "doctor/icon/"));
            }
            return null;
        });
        s.on("wz/doctors/posterInfo", r -> {
            JsonObject card = card(s.doctor(r.need("doctorId"))), c = s.clinic();
            return obj("avatarUrl", str(card, "icon"), "gender", num(card, "gender"), "name", str(card, "name"),
                    "clinicName", str(c, "clinicName"), "personalProfile", str(card, "personalProfile"),
                    "clinicAddress", str(c, "province") + str(c, "city") + str(c, "county") + str(c, "address"),
                    "phone", str(card, "phone"), "registrationQrCodeUrl", qr(s, s.base + "/page/register?clinicId="
                            + str(c, "clinicId") + "&doctorId=" + str(card, "doctorId")));
        });

        s.on("page/register", r -> {
            JsonObject d = r.s("doctorId").isEmpty() ? null : card(s.doctor(r.s("doctorId")));
            return "<h3>" + str(s.clinic(), "clinicName") + " 预约挂号</h3><p>" + (d == null ? "" : str(d, "name") + "："
                    + str(d, "specialtyField")) + "</p><p>" + str(s.clinic(), "address") + " " + str(s.clinic(), "clinicPhone") + "</p>";
        });

        // ---- the clinic's details and features (诊所特色)
        s.on("wz/userSysHK/getMyClinicInfo", r -> {
            s.doctor(r.need("sysUserId"));
            JsonObject c = s.clinic();
            return obj("clinicName", str(c, "clinicName"), "clinicPhone", str(c, "clinicPhone"), "clinicAddress", str(c, "address"),
                    "clinicIntroduction", str(c, "clinicIntroduction"), "featureList", c.getAsJsonArray("features").deepCopy());
        });
        s.on("wz/userSysHK/updateClinicInfo", r -> {
            if (!r.s("clinicPhone").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
                throw new Fail("联系电话格式不正确");
            }
            if (r.s("clinicAddress").isEmpty()) {
                throw new Fail("诊所地址不能为空");
            }
            Accounts.merge(s.clinic(), obj("clinicPhone", r.s("clinicPhone"), "address", r.s("clinicAddress"),
                    "clinicIntroduction", r.s("clinicIntroduction")));
            return null;
        });
        s.on("wz/userSysHK/doAddClinicFeature", r -> {
            String name = r.s("name").trim();
            JsonArray features = s.clinic().getAsJsonArray("features");
            if (name.isEmpty()) {
                throw new Fail("诊所特色不能为空");
            }
            for (JsonElement e : features) {
                if (str(e.getAsJsonObject(), "name").equals(name)) {
                    throw new Fail("2010307", "诊所特色已存在");
                }
            }
            if (features.size() >= 12) {
                throw new Fail("2010308", "诊所特色添加受限");
            }
            features.add(obj("id", s.nextId("f"), "name", name, "isChecked", 1, "isDelete", 1, "featureType", 2));
            return features.deepCopy();
        });
        s.on("wz/userSysHK/doDeleteClinicFeature", r -> {
            JsonObject f = feature(s, r.need("id"));
            if (num(f, "isDelete") != 1) {
                throw new Fail("默认特色不能删除");
            }
            s.clinic().getAsJsonArray("features").remove(f);
            return s.clinic().getAsJsonArray("features").deepCopy();
        });
        s.on("wz/userSysHK/doUpdateClinicFeature", r -> {
            feature(s, r.need("id")).addProperty("isChecked", r.i("isChecked", 0) == 1 ? 1 : 0);
            return s.clinic().getAsJsonArray("features").deepCopy();
        });

        // ---- the clinic's poster, photos and video
        s.on("wz/userSysHK/genPoster", r -> {
            JsonObject c = s.clinic();
            StringBuilder urls = new StringBuilder();
            for (JsonElement e : photos(s).getAsJsonArray("imageUrlArray")) {
                urls.append(urls.length() > 0 ? "," : "").append(str(e.getAsJsonObject(), "imagePath"));
            }
            return obj("clinicName", str(c, "clinicName"), "imageUrls", urls.toString(),
                    "clinicAddress", str(c, "province") + str(c, "city") + str(c, "county") + str(c, "address"),
                    "clinicPhone", str(c, "clinicPhone"), "weixinQrcode", qr(s, s.base + "/page/register?clinicId=" + str(c, "clinicId")));
        });
        s.on("wz/userSysHK/getClinicImageInfo", r -> {
            s.doctor(r.need("sysUserId"));
            return photos(s);
        });
        s.on("wz/userSysHK/setImageUrl", r -> {
            JsonArray names = new JsonArray();
            for (String name : r.s("imageUrls").split(",")) {
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
            if (names.size() > 9) {
                throw new Fail("诊所照片最多9张");
            }
            s.clinic().add("images", names);
            return photos(s);
        });
        s.on("wz/userSysHK/getClinicVideoInfo", r -> {
            s.doctor(r.need("sysUserId"));
            return video(s);
        });
        s.on("wz/userSysHK/setVideoUrl", r -> {
            s.clinic().addProperty("videoUrl", s.objectUrl(s.healthBucket, r.need("videoUrl"), "clinic/video/"));
            return video(s);
        });

        // ---- points (积分): a ledger of signed amounts
        s.on("dos/integralHealthKeeper/getTodaySurplus", r -> obj("showTip", receivedToday(s) ? 0 : 1,
                "todayIntegralNum", num(s.clinic(), "dailyIntegral")));
        s.on("dos/integralHealthKeeper/addIntegral", r -> {
            s.doctor(r.need("sysUserId"));
            if (receivedToday(s)) {
                throw new Fail("今日积分已领取，明天再来吧");
            }
            s.list("points").add(obj("detail", "每日登录奖励", "integral", num(s.clinic(), "dailyIntegral"),
                    "dateCreated", StandInServer.now(), "kind", "daily"));
            return null;
        });
        s.on("dos/promotion/getSurplus", r -> {
            int sum = 0;
            for (JsonObject p : s.all("points", p -> true)) {
                sum += num(p, "integral");
            }
            return obj("integral", String.valueOf(sum));
        });
        s.on("dos/integralHealthKeeper/getClinicIntegralDetail", r -> {
            String type = r.s("type"), when = r.s("dateParam");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : ledger(s)) {
                int v = num(p, "integral");
                if (type.equals("0") || type.equals("1") && v > 0 && str(p, "dateCreated").startsWith(when)
                        || type.equals("2") && v < 0 && str(p, "dateCreated").startsWith(when)) {
                    rows.add(obj("detail", str(p, "detail"), "dateCreated", str(p, "dateCreated"), "integral", signed(v),
                            "dateParam", str(p, "dateCreated").substring(0, 10)));
                }
            }
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 100));
        });
        s.on("dos/integralHealthKeeper/getClinicTotalIntegralDetail", r -> {
            boolean monthlySpend = r.s("type").equals("2");
            Map<String, Integer> totals = new LinkedHashMap<>();
            for (JsonObject p : ledger(s)) {
                int v = num(p, "integral");
                if (monthlySpend ? v < 0 : v > 0) {
                    totals.merge(str(p, "dateCreated").substring(0, monthlySpend ? 7 : 10), v, Integer::sum);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> e : totals.entrySet()) {
                rows.add(obj("detail", monthlySpend ? "积分支出" : "积分收入", "dateCreated",
                        e.getKey() + (monthlySpend ? "-01" : "") + " 00:00:00", "integral", signed(e.getValue()), "dateParam", e.getKey()));
            }
            return page(rows, r.i("pageNo", 1), r.i("pageSize", 100));
        });
    }

    /** The doctor's public card, kept on the doctor under "card". */
    private static JsonObject card(JsonObject d) {
        if (!d.has("card")) {
            d.add("card", obj("doctorId", str(d, "sysUserId"), "name", str(d, "realName"), "gender", "2".equals(str(d, "sex")) ? 2 : 1,
                    "phone", str(d, "phone"), "personalProfile", str(d, "personalProfile"), "specialtyField", str(d, "specialtyField"),
                    "icon", str(d, "icon"), "display", 1, "sort", num(d, "sort")));
        }
        return d.getAsJsonObject("card");
    }

    private static JsonObject feature(StandInServer s, String id) throws Fail {
        for (JsonElement e : s.clinic().getAsJsonArray("features")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("2010402", "诊所特色不存在");
    }

    private static JsonObject photos(StandInServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.clinic().getAsJsonArray("images")) {
            out.add(obj("imageName", e.getAsString(), "imagePath", s.objectUrl(s.healthBucket, e.getAsString(), "clinic/image/")));
        }
        return obj("imageUrlArray", out);
    }

    private static JsonObject video(StandInServer s) {
        String url = str(s.clinic(), "videoUrl");
        return obj("videoUrl", url, "videoSnapshot", url.isEmpty() ? "" : url + "?x-oss-process=video/snapshot,t_1000,f_png");
    }

    private static String qr(StandInServer s, String text) {
        try {
            return s.base + "/qr?text=" + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean receivedToday(StandInServer s) {
        return !s.all("points", p -> "daily".equals(str(p, "kind")) && str(p, "dateCreated").startsWith(StandInServer.today())).isEmpty();
    }

    private static List<JsonObject> ledger(StandInServer s) {
        List<JsonObject> rows = s.all("points", p -> true);
        rows.sort((a, b) -> str(b, "dateCreated").compareTo(str(a, "dateCreated")));
        return rows;
    }

    private static String signed(int v) {
        return v > 0 ? "+" + v : String.valueOf(v);
    }
}
