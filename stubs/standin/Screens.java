/*
 * Stand-in backend for the clinic's servers, which can't be had here: the cloud queue screens of the
 * screen service (style B): binding, settings, call-number doctors and the screen advertisements.
 * Every body also carries appFlag, cloudDoctorId, orgId and orgName (added by OkHttpLoader).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

import static standin.StandInServer.Fail;
import static standin.StandInServer.num;
import static standin.StandInServer.obj;
import static standin.StandInServer.str;

final class Screens {
    private Screens() {
    }

    static void register(StandInServer s) {
        s.on("screen/app/bindStatus", r -> {
            if (!"0".equals(str(s.doctor(r.need("cloudDoctorId")), "userType"))) {
                throw new Fail("只有诊所管理员可以管理云屏");
            }
            return bindStatus(s, r.need("orgId"));
        });
        s.on("screen/app/clinicBindScreen", r -> {
            String code = !r.s("sn").isEmpty() ? r.s("sn") : !r.s("qrcode").isEmpty() ? r.s("qrcode") : r.need("code");
            code = code.contains("sn=") ? code.replaceAll(".*sn=([^&]*).*", "$1") : code.substring(code.lastIndexOf('/') + 1);
            JsonObject screen = s.find("screens", "sn", code);
            if (screen == null) {
                throw new Fail("未识别的云屏二维码");
            }
            if (!str(screen, "orgId").isEmpty()) {
                throw new Fail(str(screen, "orgId").equals(r.s("orgId")) ? "该云屏已绑定本诊所" : "该云屏已被其他诊所绑定");
            }
            long now = System.currentTimeMillis();
            Accounts.merge(screen, obj("orgId", r.need("orgId"), "name", "云屏" + code.substring(Math.max(0, code.length() - 4)),
                    "createTime", now, "updateTime", now, "doctors", new JsonArray()));
            return bindStatus(s, r.s("orgId"));
        });
        s.on("screen/app/clinicUnbindScreen", r -> {
            JsonObject screen = screen(s, r);
            screen.addProperty("orgId", "");
            screen.add("doctors", new JsonArray());
            return obj("unBindStatus", 1);
        });

        s.on("screen/app/updateName", r -> {
            String name = r.s("name").trim();
            if (name.isEmpty()) {
                throw new Fail("云屏名称不能为空");
            }
            return set(screen(s, r), "name", name);
        });
        s.on("screen/app/updateInterval", r -> set(screen(s, r), r.i("type", 2) == 1 ? "yellInterval" : "advertiseInterval",
                r.i("interval", 0)));
        s.on("screen/app/updateNoticeSwitch", r -> set(screen(s, r), "onNotice", r.i("noticeOn", 2)));
        s.on("screen/app/updateVoiceSwitch", r -> set(screen(s, r), "onVoice", r.i("voiceOn", 2)));
        s.on("screen/app/updateTimedSwitch", r -> {
            JsonObject screen = screen(s, r);
            Accounts.merge(screen, obj("timedOpen", r.i("timedOpen", 2), "timedOpenTime", r.s("timedOpenTime"),
                    "timedOff", r.i("timedOff", 2), "timedOffTime", r.s("timedOffTime")));
            return set(screen, "updateTime", System.currentTimeMillis());
        });
        s.on("screen/app/updateDialect", r -> set(screen(s, r), "dialect", r.i("dialect", 0)));
        s.on("screen/app/updateWaitTime", r -> set(screen(s, r), "waitTime", r.i("waitTime", 0)));

        // ---- doctors called on a screen
        s.on("screen/app/doctorSetScreenStatus", r -> callStatus(s, screen(s, r)));
        s.on("screen/app/doctorSetScreen", r -> {
            JsonObject screen = screen(s, r);
            JsonObject d = s.doctor(!r.s("doctorId").isEmpty() ? r.s("doctorId") : r.need("cloudDoctorId"));
            for (JsonElement e : screen.getAsJsonArray("doctors")) {
                if (str(e.getAsJsonObject(), "cloudDoctorId").equals(str(d, "sysUserId"))) {
                    throw new Fail("该医生已绑定此云屏");
                }
            }
            screen.getAsJsonArray("doctors").add(obj("relationId", s.nextId("sd"), "cloudDoctorId", str(d, "sysUserId"),
                    "aliasName", str(d, "realName")));
            return callStatus(s, screen);
        });
        s.on("screen/app/updateDoctorAliasName", r -> {
            String doctorId = r.need("callNumDoctorId"), alias = r.s("aliasName").trim();
            if (alias.isEmpty()) {
                throw new Fail("医生叫号名称不能为空");
            }
            int n = 0;
            for (JsonObject screen : s.all("screens", x -> str(x, "orgId").equals(r.s("orgId")))) {
                for (JsonElement e : screen.getAsJsonArray("doctors")) {
                    if (str(e.getAsJsonObject(), "cloudDoctorId").equals(doctorId)) {
                        e.getAsJsonObject().addProperty("aliasName", alias);
                        n++;
                    }
                }
            }
            if (n == 0) {
                throw new Fail("该医生未绑定云屏");
            }
            return settings(true);
        });
        s.on("screen/app/unbindDoctor", r -> {
            String relationId = r.need("relationId");
            for (JsonObject screen : s.all("screens", x -> str(x, "orgId").equals(r.s("orgId")))) {
                for (Iterator<JsonElement> it = screen.getAsJsonArray("doctors").iterator(); it.hasNext(); ) {
                    if (str(it.next().getAsJsonObject(), "relationId").equals(relationId)) {
                        it.remove();
                        return obj("unBindStatus", 1);
                    }
                }
            }
            throw new Fail("绑定关系不存在");
        });

        // ---- advertisements: type 2 the system library, type 3 the clinic's own
        s.on("screen/appAdvertises/advertises", r -> {
            String type = r.need("type"), org = r.s("orgId");
            JsonArray out = new JsonArray();
            for (JsonObject ad : s.all("ads", a -> str(a, "type").equals(type) && (type.equals("2") || str(a, "orgId").equals(org)))) {
                out.add(ad(ad));
            }
            return out;
        });
        s.on("screen/appAdvertises/updateAdvertiseDisplay", r -> {
            if (!r.p.has("ids") || !r.p.get("ids").isJsonArray()) {
                throw new Fail("请选择广告");
            }
            for (JsonElement e : r.p.getAsJsonArray("ids")) {
                JsonObject ad = s.find("ads", "id", str(e.getAsJsonObject(), "id"));
                if (ad == null) {
                    throw new Fail("广告不存在");
                }
                ad.addProperty("display", num(e.getAsJsonObject(), "display"));
            }
            r.msg = "设置成功";
            return null;
        });
        s.on("screen/appAdvertises/deleteAdvertise", r -> {
            JsonArray ids = new JsonParser().parse(r.need("ids")).getAsJsonArray();
            for (JsonElement id : ids) {
                JsonObject ad = s.find("ads", "id", id.getAsString());
                if (ad == null || !str(ad, "type").equals("3") || !str(ad, "orgId").equals(r.s("orgId"))) {
                    throw new Fail(ad == null ? "广告不存在" : "只能删除本诊所自创的广告");
                }
            }
            for (JsonElement id : ids) {
                s.list("ads").remove(s.find("ads", "id", id.getAsString()));
            }
            r.msg = "删除成功";
            return null;
        });
        // the OSS upload callback of OSSUtils.upImageOrVideo: {orgId, uploaderId, title, isHorV 1 horizontal / 2 vertical,
        // materialType 1 image / 2 video, fileName (of the object just put in the screen bucket)}
        s.on("screen/appAdvertises/saveAdvertise", r -> {
            String title = r.s("title").trim();
            if (title.isEmpty()) {
                throw new Fail("广告标题不能为空");
            }
            int material = r.i("materialType", 1);
            String url = s.objectUrl(s.screenBucket, r.need("fileName"), material == 1 ? "screen/image/" : "screen/video/");
            JsonObject ad = obj("id", s.nextId("ad"), "type", 3, "orgId", r.need("orgId"), "title", title,
                    "uploaderId", r.s("uploaderId"), "materialType", material, "isHorV", r.i("isHorV", 1) == 2 ? 2 : 1,
                    "url", url, "display", 1, "createTime", System.currentTimeMillis());
            s.list("ads").add(ad);
            r.msg = "上传成功";
            return ad(ad);
        });
    }

    /** The screen named by "id" (or "sn"), bound to the caller's clinic. */
    private static JsonObject screen(StandInServer s, StandInServer.Req r) throws Fail {
        JsonObject screen = !r.s("id").isEmpty() ? s.find("screens", "id", r.s("id")) : s.find("screens", "sn", r.need("sn"));
        if (screen == null || str(screen, "orgId").isEmpty() || !str(screen, "orgId").equals(r.s("orgId"))) {
            throw new Fail("云屏不存在或未绑定本诊所");
        }
        return screen;
    }

    private static JsonObject set(JsonObject screen, String key, Object value) {
        Accounts.merge(screen, obj(key, value, "updateTime", System.currentTimeMillis()));
        return settings(true);
    }

    /** ScreenSettingStatusEntity: 1 = the setting was saved (under the names the bean may use). */
    private static JsonObject settings(boolean ok) {
        int v = ok ? 1 : 2;
        return obj("settingsStatus", v, "settingStatus", v, "status", v);
    }

    private static JsonObject bindStatus(StandInServer s, String orgId) {
        JsonArray bound = new JsonArray();
        for (JsonObject screen : s.all("screens", x -> !orgId.isEmpty() && str(x, "orgId").equals(orgId))) {
            JsonObject vo = screen.deepCopy();
            vo.remove("doctors");
            bound.add(vo);
        }
        return obj("bindStatus", bound.size() > 0 ? 1 : 2, "appBindingInfoVOS", bound);
    }

    private static JsonObject callStatus(StandInServer s, JsonObject screen) throws Fail {
        JsonArray doctors = new JsonArray();
        for (JsonElement e : screen.getAsJsonArray("doctors")) {
            JsonObject rel = e.getAsJsonObject();
            doctors.add(obj("cloudDoctorId", str(rel, "cloudDoctorId"), "doctorName", str(s.doctor(str(rel, "cloudDoctorId")), "realName"),
                    "aliasName", str(rel, "aliasName"), "relationId", str(rel, "relationId")));
        }
        return obj("bindStatus", doctors.size() > 0 ? 1 : 2, "orgName", str(s.clinic(), "clinicName"), "hasDoctorNum", doctors.size(),
                "yellInterval", num(screen, "yellInterval"), "waitTime", num(screen, "waitTime"), "dialect", num(screen, "dialect"),
                "screenDoctorInfoVOS", doctors);
    }

    /** AdvertisingInfoEntity: the media URL under the key of its kind (image / video, vertical / horizontal). */
    private static JsonObject ad(JsonObject a) {
        boolean vertical = num(a, "isHorV") == 2, image = num(a, "materialType") == 1;
        String side = vertical ? "vertical" : "horizontal", url = str(a, "url");
        long created = Long.parseLong(str(a, "createTime"));
        JsonObject o = obj("id", str(a, "id"), "advertiserId", str(a, "orgId"), "title", str(a, "title"), "status", 1,
                "onlineTime", created, "uploaderId", str(a, "uploaderId"), "uploaderType", num(a, "type") == 2 ? 1 : 2,
                "materialType", num(a, "materialType"), "type", num(a, "type"), "broadcastType", 1, "display", num(a, "display"),
                "deleted", 0, "isDelete", 0, "isHorV", num(a, "isHorV"), "isScreen", 1, "createTime", created, "updateTime", created,
                "onlineTimeDesc", java.time.Instant.ofEpochMilli(created).atZone(java.time.ZoneId.systemDefault())
                        .format(StandInServer.TIME));
        o.addProperty(side, url.substring(url.lastIndexOf('/') + 1));
        o.addProperty(image ? side + "Desc" : side + "VideoDesc", url);
        o.addProperty(side + "ThumbnailDesc", image ? url : url + "?x-oss-process=video/snapshot,t_5000,f_png,m_fast,ar_auto");
        return o;
    }
}
