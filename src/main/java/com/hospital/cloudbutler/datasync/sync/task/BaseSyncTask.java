/*
 * Base for table sync tasks. A subclass runs excuteSync, which can call httpRequest to post a
 * parameter map. A response that passes the check has its content turned back into JSON, parsed on
 * a shared single-thread executor into a SyncBean, and passed to updateDB. Each outcome goes to
 * the OnSyncTaskListener: onSuccess after the write, and onFailuer after a rejected response, a
 * network failure or an exception while parsing or writing. A caller chaining tasks can therefore
 * stop at the first failure. The listener must be set before a request runs, because every
 * callback path uses it.
 */
package com.hospital.cloudbutler.datasync.sync.task;

import com.hospital.cloudbutler.datasync.sync.bean.SyncBean;
import com.hospital.cloudbutler.datasync.sync.bean.SyncVersion;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.GsonUtils;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 数据同步的最下层的基类,所有的数据同步任务都应放到本基类中，必须继承此类
 *
 */

public abstract class BaseSyncTask {

    /**
     * One static thread is shared by every task, so the database work that any subclass queues
     * here runs one job at a time, in the order it was submitted.
     */
    public static ExecutorService threadUtils = ThreadPoolUtils.getFixedPool(1);
    //同步监听事件
    public OnSyncTaskListener listener;
    //请求的接口
    public String url = "";

    /**
     * Set through setReqParam; this class stores it without reading it.
     */
    public Object reqParam;//模板一个分组，直接传递请求的参数过来

    public List<String> syncList = new ArrayList<>(); //同步的数据表的集合

    /**
     * Created in the constructor, so subclasses can read it without a null check.
     */
    protected SyncVersion syncVersion;

    /**
     * 通过继承 OnSyncTaskListener 接口, 一个数据表同步的监听， 若是上一个数据表同步成功后,再进行下一个同步任务
     */
    public interface OnSyncTaskListener {
        void onSuccess(BaseSyncTask task); //同步监听事件,当前这个同步任务同步完成，且是同步成功的，则进行下一个

        void onFailuer(BaseSyncTask task);//同步监听事件,当前这个同步任务同步完成，但是是同步失败的，此时应该是停止操作，不继续同步

    }

    public BaseSyncTask() {
        syncVersion = new SyncVersion();
    }

    //执行每一个模块的同步操作。
    public abstract void excuteSync();

    //网络请求后，更新表
    public abstract void updateDB(SyncBean syncBean);


    public void setListener(OnSyncTaskListener listener) {
        this.listener = listener;

    }

    public void setReqParam(Object reqParam) {
        this.reqParam = reqParam;
    }

    /**
     * 请求网络
     */
    protected void httpRequest(final String url, Map map) {
        OkHttpLoader.postReq(url, map, 20000, 8888, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Only a response that DataUtils.checkData accepts goes on to the database step;
                // any other is reported as a failure and the database is not touched.
                if (DataUtils.checkData(responseBean)) {
                    doInThread(GsonParseUtils.toJson(responseBean.getContent()));
                } else {
                    listener.onFailuer(BaseSyncTask.this);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e("请求接口失败：" + url);
                listener.onFailuer(BaseSyncTask.this);

            }
        });
    }

    /**
     * 异步线程，更新数据库
     */
    protected void doInThread(final String jsonString) {
        threadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null parse result skips updateDB but still counts as success. Any
                    // exception from parsing, from updateDB or from the success callback itself
                    // falls through to onFailuer.
                    SyncBean syncBean = GsonUtils.fromJson(jsonString, SyncBean.class);
                    if (syncBean != null) {
                        updateDB(syncBean);
                    }
                    listener.onSuccess(BaseSyncTask.this);//同步当前表成功，进行下一个表的请求。
                } catch (Exception e) {
                    listener.onFailuer(BaseSyncTask.this);//同步当前表失败，则不进行下一个表的请求。
                }
            }
        });
    }


    /**
     * Builds a one-entry map holding the client's current version under the key clientVersion.
     */
    public Map getSyncParam(String clientVersion) {
        Map map = new HashMap<>();
        map.put("clientVersion", clientVersion);
        return map;
    }

    /**
     * labelVersion is sent under the key sortVersion, and hasData is passed through as given.
     */
    public Map getTemplataeSyncParam(String templateVersion, String groupVersion, String groupRelationVersion, String labelVersion, String hasData) {
        Map map = new HashMap<>();
        map.put("clientVersion", templateVersion);
        map.put("groupVersion", groupVersion);
        map.put("sortVersion", labelVersion);
        map.put("groupRelationVersion", groupRelationVersion);
        map.put("hasData", hasData);
        return map;
    }

}
