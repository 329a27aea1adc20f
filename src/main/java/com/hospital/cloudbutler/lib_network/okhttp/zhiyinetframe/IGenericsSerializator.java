/*
 * Converts response text into an instance of the requested class.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
