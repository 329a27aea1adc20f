/*
 * Stores and restores Java-serialized objects as files in the app's internal files directory,
 * keyed by file name. Both calls resolve the path through ContextHolder, so it must hold a context
 * before either method runs.
 */
package com.hospital.lib_common_utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化的对象保存到应用私有目录的文件中，按文件名读回
 */
public final class ObjectSaveUtils {

    private ObjectSaveUtils() {
    }

    private static File getFile(String fileName) {
        return new File(ContextHolder.getContext().getFilesDir(), fileName);
    }

    /**
     * 保存对象，obj须实现Serializable
     */
    public static void fileSaveObject(Object obj, String fileName) {
        // Overwrites any existing file with the same name; a non-serializable object or an I/O
        // error is printed and not rethrown.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(fileName)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象，文件不存在或读取失败时返回null
     */
    public static Object readObject(String fileName) {
        File file = getFile(fileName);
        // Checked first so that a file never written returns null without printing a stack trace.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Returns the stored object uncast; the caller casts it back to the type it saved.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
