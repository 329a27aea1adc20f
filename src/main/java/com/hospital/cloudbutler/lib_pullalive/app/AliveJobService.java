/*
 * Registers one periodic job that lets the system start this service, and finishes every run at
 * once without doing any work.
 */
package com.hospital.cloudbutler.lib_pullalive.app;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * 保活任务：用 JobScheduler 定期唤起应用进程
 */
public class AliveJobService extends JobService {

    private static final int JOB_ID = 1001;

    /**
     * 唤起间隔 15 分钟（系统允许的最小周期）
     */
    private static final long INTERVAL = 15 * 60 * 1000L;

    /**
     * Scheduling again with the same JOB_ID replaces the pending job instead of adding a second
     * one.
     */
    public static void start(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setPeriodic(INTERVAL)
                .build();
        jobScheduler.schedule(jobInfo);
    }

    /**
     * false reports the job as already finished, so no jobFinished call is needed.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        // 进程已被唤起，无后台工作
        return false;
    }

    /**
     * false asks the system not to retry this run; the periodic schedule itself stays.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
