/*
 * Implements IGenericsSerializator with Gson: transform parses JSON text into classOfT, using one
 * default Gson instance per serializator.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import com.google.gson.Gson;

public class JsonGenericsSerializator implements IGenericsSerializator {

    Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
