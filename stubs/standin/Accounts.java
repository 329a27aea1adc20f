/*
 * Stand-in backend for the clinic's servers, which can't be had here: service info, login and tokens
 * (dcUsercenter, style B), the lib_user login / password reset / clinic QR code (user system, style A)
 * and the token refresh and password login (login/login) of the housekeeper service.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import static standin.StandInServer.Fail;
import static standin.StandInServer.obj;
import static standin.StandInServer.str;

final class Accounts {
    private Accounts() {
    }

    static void register(StandInServer s) {
        s.on("login/beforeLogin", r -> s.serviceInfo());

        s.on("uc/api/user/sendVerifyCode", r -> {
            String phone = r.s("loginNumber");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail("请输入正确的手机号");
            }
            byPhone(s, phone);
            s.smsCode(phone);
            r.msg = "验证码已发送";
            return null;
        });
        s.on("uc/api/user/login", r -> {
            String phone = r.s("loginNumber");
            JsonObject doc = byPhone(s, phone);
            String code = s.smsCodes.get(phone);
            if (code == null || !code.equals(r.s("verificationNumber"))) {
                throw new Fail("2010111", "验证码错误");
            }
            s.smsCodes.remove(phone);
            return userInfo(s, doc);
        });
        s.on("uc/api/user/jiguangVerifyCode", r -> {
            // Always refuses here, so one-click login never succeeds and the app has to fall back
            // to the SMS code.
            throw new Fail("一键登录认证失败，请使用短信验证码登录");
        });
        s.on("uc/api/user/verify", r -> {
            String userId = s.tokens.get(r.s("token"));
            if (userId == null || s.find("doctors", "sysUserId", userId) == null) {
                throw new Fail("2010109", "登录已失效，请重新登录");
            }
            return null;
        });

        s.on("hk/login/getToken", r -> {
            JsonObject doc = s.doctor(r.need("id"));
            s.expired.remove(str(doc, "sysUserId"));
            s.expired.remove(r.s("clinicId"));
            String userToken = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(userToken, str(doc, "sysUserId"));
            doc.addProperty("userToken", userToken);
            return obj("currToken", userToken);
        });

        // the lib_user password login (LoginParmar: loginName, MD5 password, device) -> LoginContent
        s.on("hk/login/login", r -> {
            JsonObject doc = s.find("doctors", "phone", r.need("loginName"));
            if (doc == null) {
                throw new Fail("2010105", "该账号不存在");
            }
            if (!str(doc, "password").equalsIgnoreCase(r.s("password"))) {
                throw new Fail("2010108", "用户名与密码不符");
            }
            JsonObject u = userInfo(s, doc), c = s.clinic();
            return obj("clinicId", str(c, "clinicId"), "userId", str(doc, "sysUserId"), "userName", str(doc, "realName"),
                    "clinicName", str(c, "clinicName"), "userType", str(doc, "userType"), "userToken", str(u, "userToken"),
                    "province", str(c, "province"), "city", str(c, "city"), "county", str(c, "county"),
                    "detail", str(c, "address"));
        });

        // the clinic's doctor list
        StandInServer.Handler employ = r -> {
            r.need("clinicId");
            JsonArray out = new JsonArray();
            for (JsonObject d : s.all("doctors", d -> true)) {
                out.add(obj("id", str(d, "sysUserId"), "sysUserId", str(d, "sysUserId"), "clinicId", r.s("clinicId"),
                        "realName", str(d, "realName"), "sex", str(d, "sex"), "phone", str(d, "phone"),
                        "userType", str(d, "userType"), "personalProfile", str(d, "personalProfile"),
                        "specialtyField", str(d, "specialtyField")));
            }
            return out;
        };
        s.on("us/clinicEmploy/getListByClinicId", employ);
        s.on("us/clinicEmploy/getListByClinicId2", employ);

        s.on("us/login/sendResetPasswordMsg", r -> {
            String phone = r.need("phone");
            if (s.find("doctors", "phone", phone) == null) {
                throw new Fail("2010106", "手机号不存在");
            }
            s.smsCode(phone);
            return null;
        });
        s.on("us/login/resetPassword", r -> {
            String phone = r.need("phone");
            JsonObject doc = s.find("doctors", "phone", phone);
            if (doc == null) {
                throw new Fail("2010106", "手机号不存在");
            }
            String code = s.smsCodes.get(phone);
            if (code == null || !code.equals(r.s("checkCode"))) {
                throw new Fail("2010111", "验证码错误");
            }
            s.smsCodes.remove(phone);
            doc.addProperty("password", r.need("newPassword").toLowerCase());
            return null;
        });
        s.on("us/qrcode/getQrcodeOfClinic", r -> {
            JsonObject doc = s.doctor(r.need("doctorMainId"));
            return obj("qrcode", s.base + "/page/register?clinicId=" + str(s.clinic(), "clinicId")
                    + "&doctorId=" + str(doc, "sysUserId"));
        });
    }

    private static JsonObject byPhone(StandInServer s, String phone) throws Fail {
        JsonObject doc = s.find("doctors", "phone", phone);
        if (doc == null) {
            throw new Fail("2010106", "该手机号未注册");
        }
        return doc;
    }

    /** The login answer (UserInfoDTO): the seed's account settings, this doctor, this clinic, new tokens. */
    static JsonObject userInfo(StandInServer s, JsonObject doc) {
        JsonObject c = s.clinic(), u = s.db.getAsJsonObject("userInfo").deepCopy();
        String userId = str(doc, "sysUserId");
        String token = UUID.randomUUID().toString().replace("-", ""), userToken = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, userId);
        s.tokens.put(userToken, userId);
        doc.addProperty("userToken", userToken);
        for (String k : new String[]{"clinicId", "clinicName", "province", "city", "county", "address"}) {
            u.addProperty(k, str(c, k));
        }
        JsonObject admin = s.find("doctors", "userType", "0");
        u.add("clinicBaseInfo", obj("clinicBaseInfoId", "cb" + str(c, "clinicId"), "registerNumber", str(c, "registerNumber"),
                "adminName", str(admin, "realName"), "adminPhone", str(admin, "phone"), "clinicName", str(c, "clinicName"),
                "clinicAddress", str(c, "address"), "zzfwStatus", "1", "payStatus", "1"));
        return merge(u, obj("userId", userId, "loginName", str(doc, "phone"), "userName", str(doc, "realName"),
                "userType", str(doc, "userType"), "phone", str(doc, "phone"), "token", token, "userToken", userToken));
    }

    static JsonObject merge(JsonObject into, JsonObject from) {
        for (String k : from.keySet()) {
            into.add(k, from.get(k));
        }
        return into;
    }
}
