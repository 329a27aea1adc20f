/*
 * Appends timestamped text lines to per-group, per-day files in one log directory, and prunes old
 * files there. Each log call queues the write on a shared thread pool. The task takes a lock on
 * the class, creates the directory if needed, and appends one line to the file named
 * group_yyyy_MM_dd.txt. An empty group name falls back to the default group debuglogs. Cleanup
 * runs on the same pool, deletes files whose names break that pattern, and keeps only the fifteen
 * newest files whose names contain debuglogs.
 */
package com.hospital.lib_common_utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将程序运行的线索信息记录到文件</br>以便调试跟踪程序运行过程
 */
public class FileLog {

    /**
     * 保留日志的最大天数。
     */
    private static final int RETAIN_LOG_DAYS = 15;
    private static final String sep = " ";
    /**
     * Millisecond-precision timestamp written at the start of every line.
     */
    private static final SimpleDateFormat DATA_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Day stamp in file names, so each group starts a new file each calendar day;
     * isLogFileNameValidate expects its three underscore-separated parts to have lengths 4, 2 and
     * 2.
     */
    public final static SimpleDateFormat DATA_FORMAT2 = new SimpleDateFormat("yyyy_MM_dd");
    /**
     * Master switch: when false, every log overload returns at once, because all of them end in
     * the three-argument log.
     */
    private static boolean isOpen = true;
    /**
     * Non-final, so it can be redirected; writes and cleanup read it when their task runs, not
     * when it is queued.
     */
    public static String FILE_LOG_DIR = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "debuglog";
    /**
     * Ten threads per processor; writes and cleanup are queued here, so callers do not wait on
     * file I/O.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 10);//** 线程池


    public static void log(String groupFileName, final String msg) {
        log(groupFileName, msg, false);
    }

    /**
     * Returns before anything is written. Lines from concurrent tasks are serialized by the class
     * lock, but threads may take that lock in a different order than the calls were made.
     */
    public static void log(final String groupFileName, final String msg, final boolean bNeedThreadSafe) {
        if (isOpen == false) {
            return;
        }

        // An empty group goes through log(msg), which ends in log("debuglogs", msg, false).
        if (TextUtils.isEmpty(groupFileName)) {
            log(msg);
            return;
        }

        /** 使用线程池形式 */
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                // One writer at a time across all groups, so a line is never interleaved with
                // another, and directory creation cannot race.
                synchronized (FileLog.class) {// ** 全局锁
                    try {
                        /** 创建文件路径 */
                        final File dir = new File(FILE_LOG_DIR);
                        if (dir.exists() == false) {//** 文件夹不存在？
                            dir.mkdirs();
                        }

                        /** 添加时间戳标记 */
                        final String timestamp = DATA_FORMAT.format(new Date(System.currentTimeMillis())); //** 格式化日志时间戳
                        /** 准备文件和写模式 */
                        final File file = new File(FILE_LOG_DIR + "/" + groupFileName + "_" + DATA_FORMAT2.format(new Date(System.currentTimeMillis())) + ".txt");//** 文件名称
                        // Opened in append mode, so each call adds one line to the day's file
                        // instead of replacing it.
                        final FileOutputStream fos = new FileOutputStream(file//
                                , true);//* 拼接模式打开
                        /** 写记录到文件中 */
                        fos.write(timestamp.getBytes());//** 记录时间戳
                        fos.write(sep.getBytes());//* 文本之间用空格分隔
                        fos.write(msg.getBytes());//** 记录日志文本
                        fos.write("\r\n".getBytes());//** 换行
                        fos.flush();//* 立即写入文件
                        fos.close();//* 关闭流

                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public static void log(final String msg, final boolean bNeedThreadSafe) {
        log("debuglogs", msg, bNeedThreadSafe);
    }

    public static void log(final String msg) {
        log(msg, false);
    }


    /**
     * 清空分组下当天的日志
     */
    public static void clear(final String groupFileName) {
        // An empty group clears the default group, debuglogs.
        if (TextUtils.isEmpty(groupFileName)) {
            clear();
        } else {
            try {
                /** 待删除的日志文件 */
                File file = new File(FILE_LOG_DIR + "/" + groupFileName + "_" + DATA_FORMAT2.format(new Date(System.currentTimeMillis())) + ".txt");//** 文件名称
                if (file.exists()) {
                    file.delete();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 清空默认分组 debuglogs 当天的日志
     */
    public static void clear() {
        clear("debuglogs");
    }

    /**
     * Accepts names shaped like prefix_yyyy_MM_dd.ext and checks only the lengths of the parts,
     * not whether they are digits. For example, x_1234_12_34.txt is valid, a_b_c.txt gives three
     * parts and fails, and a prefix that contains an underscore gives five parts and fails.
     */
    public static boolean isLogFileNameValidate(String fileName) {
        if (TextUtils.isEmpty(fileName) || fileName.contains("_") == false) {
            return false;
        }
        // Drops everything from the last dot, so only the extension is removed.
        String prelogFileNamevName = fileName.substring(0, fileName.lastIndexOf("."));
        String[] list = prelogFileNamevName.split("_");
        if (list == null || list.length != 4) {
            return false;
        }

        if (list[1].length() != 4) {//** 年
            return false;
        }

        if (list[2].length() != 2) {//** 月
            return false;
        }

        if (list[3].length() != 2) {//** 日
            return false;
        }

        return true;
    }


    /**
     * 删除本地超出天数的日志文件.
     */
    public static void doCleanLocalLogFilesNotWithinSomeDays() {
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Its own progress lines are also queued as writes to the debuglogs file in
                    // the directory being cleaned.
                    log("doCleanLocalLogFilesNotWithinSomeDays() start");
                    //** 获取存放日志的文件夹.
                    File file = new File(FILE_LOG_DIR);
                    // Nothing to do when the directory is missing or empty.
                    if (!file.exists() || file.listFiles() == null || file.listFiles().length <= 0) {
                        log("CoffeeTimerService.doCleanLocalLogFilesNotWithinSomeDays() return:" + file);
                        return;
                    }

                    //** 遍历本地日志
                    catalogFiles(file);
                    log("doCleanLocalLogFilesNotWithinSomeDays() end");
                } catch (final Exception e) {
                    log("doCleanLocalLogFilesNotWithinSomeDays() end error:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sorts the directory newest first, deletes every file with an invalid name, and passes the
     * others to the retention check. elseList lives across the whole loop, so it counts the kept
     * files in newest-first order.
     */
    private static void catalogFiles(File file) {
        ArrayList<File> elseList = new ArrayList<File>();
        File[] listFiles = file.listFiles();
        // 按修改时间从新到旧排序
        Arrays.sort(listFiles, new Comparator<File>() {
            public int compare(File f1, File f2) {
                // A positive diff means f1 is newer, and returning -1 puts it first, so the list
                // runs from newest to oldest.
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0)
                    return -1;
                else if (diff == 0)
                    return 0;
                else
                    return 1;
            }

            public boolean equals(Object obj) {
                return true;
            }
        });
        for (int i = 0; i < listFiles.length; i++) {
            File f = listFiles[i];
            log("catalogFile() loop fileName:" + f.getName() + ";lastModified:" + DATA_FORMAT2.format(new Date(f.lastModified())));
            if (f != null) {
                String fileName = f.getName();//** 文件名称
                if (TextUtils.isEmpty(fileName)) {//** 判断文件名称不能为空
                    continue;
                }
                //**判断文件命名规则是否符合范式
                if (isLogFileNameValidate(fileName) == false) {
                    //* 命名不规范删除
                    log("catalogFile() loop image_check fileNameValidate 【deleting】 fileName:" + f.getName());
                    f.delete();
                    continue;
                }

                //** 先处理debuglogs
                doCleanLocalLogFilesByLogFilePreName(elseList, f, fileName, "debuglogs");
            }
        }
    }


    /**
     * @param imageList  已经存放的队列
     * @param f          判断的对象
     * @param fileName   对象的名称
     * @param zipCutFlag 对应名称前缀
     */
    private static void doCleanLocalLogFilesByLogFilePreName(ArrayList<File> imageList, File f, String fileName, String zipCutFlag) {

        // This is a substring match, so any name containing debuglogs counts; files of other
        // groups are never pruned here.
        if (fileName.contains(zipCutFlag)) {
            // Because the list is sorted, the first fifteen matches are the newest. With twenty
            // debuglogs files, the five oldest are deleted. Retention is by file count, which
            // equals days only while each day has one file.
            if (imageList.size() < RETAIN_LOG_DAYS) {
                imageList.add(f);
            } else {
                f.delete();//** 删除文件
                log("catalogFile() loop exceeding【deleting】 fileName:" + f.getName());
            }
        }

    }

}
