/*
 * Models a message envelope of a header map and a Body holding param, code, content and synCode,
 * with static helpers that read a server reply. The code helpers deserialize the whole reply
 * through Gson and read body.code. The content helpers walk the JSON tree to pull out body.content
 * as text. Each helper catches failures and answers with a fixed fallback instead of throwing.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

public class HispitalProtocol {

    private HashMap<String, Object> header = new HashMap<>();

    private Body body = new Body();

    public HashMap<String, Object> getHeader() {
        return header;
    }

    public void setHeader(HashMap<String, Object> header) {
        this.header = header;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Deserializes the whole envelope; malformed JSON or a field of the wrong shape throws, and
     * each caller below catches it.
     */
    public static HispitalProtocol getHispitalProtocol(String json) {
        HispitalProtocol hp = null;
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        hp = gson.fromJson(json, HispitalProtocol.class);
        return hp;
    }

    /**
     * 根据返回内容，返回是否正常
     *
     * @param resultJson
     * @return true:正常,false:不正常（未与服务器握手也为不正常）
     */
    public static boolean checkResultCode(String resultJson, String code) {
        // code must equal body.code exactly: a JSON string "200" matches "200", but a numeric 200
        // is read into the Object field as a Double and never equals a String. A missing body, bad
        // JSON or a null code argument lands in the catch and yields false.
        if (resultJson == null || "".equals(resultJson)) {
            return false;
        }
        try {
            return (code.equals(HispitalProtocol.getHispitalProtocol(resultJson).getBody().getCode()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public static String getResultCode(String resultJson) {
        if (resultJson == null || "".equals(resultJson)) {
            return "";
        }

        try {
            // toString of a numeric code gives text such as "200.0", since Gson reads numbers into
            // an Object field as Double; a null code comes back as "" through getCode.
            return HispitalProtocol.getHispitalProtocol(resultJson).getBody().getCode().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Object or array content is rendered as compact JSON, and a primitive goes through
     * getAsString, so 5 becomes "5". Null input, a missing body or content, or a JSON null content
     * all throw inside and come back as the fixed message string below.
     */
    public static String getContentStr(String resultJson) {

        try {
            JsonObject jsonObject = new JsonParser().parse(resultJson).getAsJsonObject();
            JsonObject jsonBx = jsonObject.get("body").getAsJsonObject();

            JsonElement jsonEt = jsonBx.get("content");
            if (jsonEt.isJsonObject()) {
                JsonObject jsonob = jsonEt.getAsJsonObject();
                return jsonob.toString();
            } else if (jsonEt.isJsonArray()) {
                JsonArray jA = jsonEt.getAsJsonArray();

                return jA.toString();
            } else {

                return jsonEt.getAsString();
            }

        } catch (Exception e) {
            return "网络异常，请检查网络设置0xD2506A";
        }
    }

    /**
     * Follows the same steps and fallback as getContentStr.
     */
    public static String getContentObj(String resultJson) {

        try {
            JsonObject jsonObject = new JsonParser().parse(resultJson).getAsJsonObject();
            JsonObject jsonBx = jsonObject.get("body").getAsJsonObject();

            JsonElement jsonEt = jsonBx.get("content");
            if (jsonEt.isJsonObject()) {
                JsonObject jsonob = jsonEt.getAsJsonObject();
                return jsonob.toString();
            } else if (jsonEt.isJsonArray()) {
                JsonArray jA = jsonEt.getAsJsonArray();

                return jA.toString();
            } else {

                return jsonEt.getAsString();
            }

        } catch (Exception e) {
            return "网络异常，请检查网络设置0xD2506A";
        }
    }

    /**
     * Fields are typed Object so Gson keeps whatever JSON shape arrives; the defaults keep a
     * freshly built Body non-null.
     */
    public class Body {
        private Object param = new HashMap();

        private Object code = "";

        private Object content = new Object();

        private Object synCode = "";

        public Object getParam() {
            return param;
        }

        public void setParam(Object param) {
            this.param = param;
        }

        public Object getCode() {
            // A null code, as from "code": null in a reply, is reported as "" so callers can use
            // equals or toString without a null check.
            if (code == null) return "";
            return code;
        }

        public void setCode(Object code) {
            this.code = code;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getSynCode() {
            if (synCode == null) return "";
            return synCode;
        }

        public void setSynCode(Object synCode) {
            this.synCode = synCode;
        }

    }
}
