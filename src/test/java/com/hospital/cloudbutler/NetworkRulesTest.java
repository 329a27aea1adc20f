/*
 * Pins two network rules. DataUtils.checkData accepts a response only when its code equals
 * SUCCESS_CODE, for all three response bean types, and it rejects null. A form POST from
 * OkHttpLoader carries its parameters as a URL-encoded JSON envelope in a single detail field. The
 * second test runs a local JDK HttpServer that records the body and answers with a success
 * envelope.
 */
package com.hospital.cloudbutler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules every request rests on: the success check of the three answer kinds, and the envelope of a form request. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void checkDataAcceptsOnlyTheSuccessCode() {
        ResponseBean a = new ResponseBean();
        a.setCode(DataUtils.SUCCESS_CODE);
        ResponseBean failed = new ResponseBean();
        // Any code other than SUCCESS_CODE counts as a failure.
        failed.setCode("2010109");
        assertTrue(DataUtils.checkData(a));
        assertFalse(DataUtils.checkData(failed));
        // The cast selects the ResponseBean overload; null is rejected rather than throwing.
        assertFalse(DataUtils.checkData((ResponseBean) null));
        ResponseForWXBean b = new ResponseForWXBean();
        b.setCode("2010201");
        assertFalse(DataUtils.checkData(b));
        ResponseForYZSJWXBean c = new ResponseForYZSJWXBean();
        c.setCode(DataUtils.SUCCESS_CODE);
        assertTrue(DataUtils.checkData(c));
    }

    @Test
    public void formRequestSendsTheParamInTheDetailEnvelope() throws Exception {
        final AtomicReference<String> form = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads the whole body, until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            form.set(body.toString("UTF-8"));
            // The reply's code must be the success code for checkData below to pass, and "ok" is
            // what getContent must return.
            byte[] answer = "{\"header\":{},\"body\":{\"code\":\"0000000\",\"synCode\":\"\",\"param\":null,\"content\":\"ok\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            final AtomicReference<ResponseBean> answer = new AtomicReference<>();
            OkHttpLoader.postReq15s("http://127.0.0.1:" + server.getAddress().getPort() + "/hk/x",
                    Collections.singletonMap("clinicId", "c1"), 1, new HttpRequestListener() {
                        @Override
                        public void onSuccess(ResponseBean response) {
                            answer.set(response);
                        }

                        @Override
                        public void onFailure(String msg) {
                        }
                    });
            // Waits while advancing the main looper, so a listener posted to the main thread is
            // still delivered.
            Idle.until("the answer", () -> answer.get() != null);
            assertTrue(form.get().startsWith("detail="));
            // substring(7) drops the seven characters of "detail="; the rest is URL-decoded and
            // parsed as JSON.
            JsonObject detail = new JsonParser().parse(URLDecoder.decode(form.get().substring(7), "UTF-8")).getAsJsonObject();
            assertTrue(detail.get("header").isJsonObject());
            // The map passed to postReq15s appears unchanged under body.param.
            assertEquals("c1", detail.getAsJsonObject("body").getAsJsonObject("param").get("clinicId").getAsString());
            assertTrue(DataUtils.checkData(answer.get()));
            assertEquals("ok", answer.get().getContent());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
