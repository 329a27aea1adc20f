/*
 * Converts an okhttp response into the type argument T: the reply is parsed as a JSON object, and
 * its "body" object is re-serialized and handed to the injected IGenericsSerializator.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator genericsSerializator) {
        mGenericsSerializator = genericsSerializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        JsonObject jsonObject = new JsonParser().parse(string).getAsJsonObject();
        JsonObject jsonObject1 = jsonObject.get("body").getAsJsonObject();
        // T comes from the generic superclass, so only a subclass that fixes T works; the
        // anonymous GenericsCallback<ResponseBean> in OkHttpLoader yields ResponseBean.class.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) (getClass().getGenericSuperclass())).getActualTypeArguments()[0];
        // For String the whole raw reply is returned, not just "body", though "body" must still
        // parse above.
        if (entityClass == String.class) {
            return (T) string;
        }
        return mGenericsSerializator.transform(GsonParseUtils.gson.toJson(jsonObject1), entityClass);
    }
}
