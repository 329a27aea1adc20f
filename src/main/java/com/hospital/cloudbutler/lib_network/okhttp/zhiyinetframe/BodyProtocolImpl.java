/*
 * Stateless singleton that handles both directions. serializeParam wraps a parameter in a fresh
 * envelope and turns it into JSON with Gson. deserializeRequestBody reads the body object back
 * field by field as strings.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.Body;
import com.hospital.lib_common_utils.GsonParseUtils;

/**
 * HispitalProtocol 信封的读写：参数装进信封转成 JSON，返回报文取出 body 部分。
 */
public class BodyProtocolImpl implements IProtocol<String, Body<String>> {

    /**
     * Created eagerly; it holds no state, so one instance serves every request.
     */
    private static BodyProtocolImpl mInstance = new BodyProtocolImpl();

    private BodyProtocolImpl() {
    }

    public static BodyProtocolImpl instance() {
        return mInstance;
    }

    /**
     * 参数装进信封，返回作为 detail 发送的 JSON
     */
    @Override
    public String serializeParam(Object paramObj) {
        // Builds the envelope and serialises the whole thing, header and body, in one step.
        return GsonParseUtils.toJson(new BaseProtocol(paramObj).getHispitalProtocol());
    }

    /**
     * 读取返回报文的 body：code、synCode 取文本，content 为对象或数组时取其 JSON 文本。
     * 不是信封格式（没有 body 对象）的报文返回空的 Body。
     */
    @Override
    public Body<String> deserializeRequestBody(String data) {
        Body<String> body = new Body<>();
        try {
            // Non-JSON text, a top-level array or a primitive all throw here and end in the catch,
            // which yields an empty Body.
            JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
            JsonElement bodyElement = jsonObject.get("body");
            // A missing body, or a body that is a string or an array, returns the empty Body with
            // every field unset.
            if (bodyElement == null || !bodyElement.isJsonObject()) {
                return body;
            }
            JsonObject jsonBody = bodyElement.getAsJsonObject();
            body.setCode(getText(jsonBody.get("code")));
            body.setSynCode(getText(jsonBody.get("synCode")));
            body.setContent(getText(jsonBody.get("content")));
            // Each field is read on its own, so a body carrying only code leaves synCode, content
            // and param null.
            body.setParam(getText(jsonBody.get("param")));
        } catch (Exception e) {
            // 不是 JSON 的报文（如文件下载）同样返回空的 Body
        }
        return body;
    }

    /**
     * Turns any JSON value into text. Absent or JSON null gives null. A primitive gives its raw
     * value: the number 200 becomes "200", and a string loses its quotes. An object or array gives
     * compact JSON such as {"a":1}.
     */
    private String getText(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return element.toString();
    }
}
