/*
 * Reads only the first line of a text file using the platform default charset, and turns any I/O
 * failure into null.
 */
package com.hospital.lib_common_utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 读取文件的第一行，读不到时返回null
     */
    public static String ReadFromFile(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // readLine also returns null for an empty file, so a null result does not tell an
            // empty file from a missing one.
            return reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
