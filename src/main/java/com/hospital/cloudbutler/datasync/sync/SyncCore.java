/*
 * Runs data sync requests one at a time through a process-wide singleton. Callers enqueue a key
 * array, an optional request map and a listener. The queue head is the request that is running,
 * and its keys become task classes on syncStack, each created by reflection and run in turn. The
 * shared onSyncTaskListener pops finished tasks, reports success or failure to the head's
 * listener, removes the head and starts the next entry. getSyncVersion separately reads the newest
 * local base_version of many tables into a SyncVersion with one query.
 */
package com.hospital.cloudbutler.datasync.sync;

import android.database.Cursor;

import com.hospital.cloudbutler.datasync.sync.bean.SyncMechanismBean;
import com.hospital.cloudbutler.datasync.sync.bean.SyncVersion;
import com.hospital.cloudbutler.datasync.sync.task.BaseSyncTask;
import com.hospital.cloudbutler.datasync.sync.task.module.PatientSyncTask;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_db.manage.DBManager;
import com.hospital.lib_common_utils.Logger;

import java.util.Map;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.ArrayBlockingQueue;

public class SyncCore {

    /**
     * volatile makes the double-checked locking in instance() publish a fully built object to
     * other threads.
     */
    private static volatile SyncCore instance = null;


    private SyncCore() {

    }

    public static SyncCore instance() {
        // The first check, without the lock, skips locking once the object exists; the second
        // check, inside the lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SyncCore.class) {
                if (instance == null) {
                    instance = new SyncCore();
                }
            }
        }
        return instance;
    }


    /**
     * Queue head that is currently being synced; executeSync reads its request map for each task
     * it starts.
     */
    private SyncMechanismBean syncMechanismBean;

    /**
     * Callback for a whole queued request: onSuccess receives an empty string, and onFailure
     * receives a placeholder exception and a fixed message.
     */
    public interface ResultListener {
        void onSuccess(Object object);
        void onFailure(Exception e, String message);
    }

    /**
     * Listener of the queue head, copied whenever a new head starts so that callbacks report to
     * the right caller.
     */
    private ResultListener resultListener;
    /**
     * Task classes still to run for the head request; the top class is run, then popped on
     * success, and the whole stack is cleared on failure, so an empty stack means the request is
     * done.
     */
    Stack<Class> syncStack = new Stack<>();
    /**
     * Pending requests, capped at 100; the running request stays at the head until it finishes, so
     * add throws IllegalStateException once 100 requests are waiting or running.
     */
    Queue<SyncMechanismBean> queue = new ArrayBlockingQueue<SyncMechanismBean>(100);

    /**
     * 传入需要同步的字段名
     * 和需要上传的请求参数MAP
     */
    public synchronized void doSyncSome(String[] keyArr, Map<String, Object> map, ResultListener listener) {
        // Both overloads go into addQueue under the same lock, so one enqueue and its decision to
        // start cannot interleave with another enqueue.
        addQueue(keyArr, map, listener);
    }

    /**
     * 传入需要同步的字段名
     */
    public synchronized void doSyncSome(String[] keyArr, ResultListener listener) {
        // No request map is stored with this request.
        addQueue(keyArr, null, listener);
    }

    private synchronized void addQueue(String[] keyArr, Map<String, Object> map, ResultListener listener) {
        // Each call gets its own SyncMechanismBean holding its keys, map and listener, so separate
        // callers keep separate listeners.
        queue.add(new SyncMechanismBean(keyArr, map, listener));
        //队列中只有当前这一个任务时立即开始同步 其余加入等待队列
        if (queue.size() ==1) {
            syncMechanismBean = queue.peek();
            resultListener = syncMechanismBean.listener;
            syncTask(syncMechanismBean.syncArr);
        }
    }


    /**
     * Shared by every task instance; each callback from a task is what moves the sequence forward.
     */
    private BaseSyncTask.OnSyncTaskListener onSyncTaskListener = new BaseSyncTask.OnSyncTaskListener() {
        @Override
        public void onSuccess(BaseSyncTask task) {
            // Removes the task that just finished; the guard covers the direct call from
            // executeSync when the stack is already empty.
            if (!syncStack.empty()) {
                syncStack.pop();
            }
            if (syncStack.size() == 0) { // 执行完毕
                if (resultListener != null) {
                    resultListener.onSuccess("");
                    // The finished request is removed only after its listener runs. A request
                    // enqueued from inside that listener therefore sees the old head still present
                    // and does not start itself; it is started just below instead.
                    if (queue.size() > 0) {
                        queue.poll();//删除当前的任务同步
                    }
                    if (queue.size() > 0) { //如果队列中还有其他的同步任务 继续执行
                        // Promotes the next request and points resultListener at it before its
                        // tasks start.
                        syncMechanismBean = queue.peek();
                        resultListener = syncMechanismBean.listener;
                        syncTask(syncMechanismBean.syncArr);
                    }
                }
            } else {
                // Tasks remain, so the next class on the stack is started with the same request
                // map.
                if (resultListener != null) {
                    executeSync();
                }
            }
        }

        @Override
        public void onFailuer(BaseSyncTask task) {
            Logger.e("同步请求失败");
            if (resultListener != null) {
                resultListener.onFailure(new Exception(""), "请求失败");
                syncStack.clear();
                if (queue.size() > 0) {
                    queue.poll();
                }
                if (queue.size() > 0) {
                    // Same hand-off as in onSuccess, so one failed request does not hold up the
                    // requests queued after it.
                    syncMechanismBean = queue.peek();
                    resultListener = syncMechanismBean.listener;
                    syncTask(syncMechanismBean.syncArr);
                }
            }
        }
    };

    /**
     * Starts only the top class; later classes are started from onSuccess, so the tasks of a
     * request run one after another, never together.
     */
    private void executeSync() {
        if (syncStack.empty()) {
            onSyncTaskListener.onSuccess(null);
            return;
        }
        try {
            // An empty stack, for example when every key was unknown, is reported as success above
            // so the queue advances.
            BaseSyncTask task = (BaseSyncTask) Class.forName(syncStack.peek().getName()).newInstance();
            task.setListener(onSyncTaskListener);
            //网络请求的参数
            task.setReqParam(syncMechanismBean.getMap());
            task.excuteSync();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the lists are cleared before keys are registered, and addSyncStack reads
     * those lists, so the stack reflects only this request's keys.
     */
    private void syncTask(String[] keys) {
        //清除各任务当前的同步列表
        clearSyncList();
        //遍历交给不同的task处理
        loopResolve(keys);
        //数据压入栈
        addSyncStack();
        //开始当前执行同步数据
        executeSync();
    }

    /**
     * 遍历数据注册进相关的model
     */
    private void loopResolve(String[] keyArr) {
        // Keys without a case are ignored; repeating "patient" adds it to the list twice but still
        // yields one stack entry.
        for (String key : keyArr) {
            switch (key) {
                // 基础数据
                case "patient":// 患者
                    PatientSyncTask.getInstance().syncList.add(key);
                    break;
            }
        }
    }

    private void addSyncStack() {
        // A task class is pushed only when at least one key registered with it, so {"patient"}
        // pushes PatientSyncTask and an unknown key leaves the stack empty.
        if (PatientSyncTask.getInstance().syncList.size() > 0) {
            syncStack.add(PatientSyncTask.class);
        }
    }

    private void clearSyncList() {// 清除各任务的同步列表
        // Runs before loopResolve so that keys from the previous request do not carry over.
        PatientSyncTask.getInstance().syncList.clear();
    }

    /**
     * 查询本地的时间戳
     */
    public SyncVersion getSyncVersion() {
        SyncVersion mSyncVersion = new SyncVersion();

        // Builds one row of scalar subqueries, each taking the highest base_version in one table
        // for the current clinic; the label category, tag and sort tables also filter by the login
        // user id. pb_commodity_main is read twice, split on commodityCategory '4' into herbal and
        // other goods. UserInfoBean.mClinicVO and mLoginVO must be set before this runs.
        String sql = "select (select ifnull(base_version," + ConfigureParams.BASE_VERSION + ") as sys_dic_version from sys_dic order by base_version desc limit 1) as sys_dic_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as label_main_version from sys_label_main where clinicId = '"+ UserInfoBean.mClinicVO.getId() +"' order by base_version desc limit 1) as label_main_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as label_details_version from sys_label_details where clinicId = '"+ UserInfoBean.mClinicVO.getId() +"' order by base_version desc limit 1) as label_details_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_patient_version from pb_patient where clinicId = '"+ UserInfoBean.mClinicVO.getId() +"' order by base_version desc limit 1) as pb_patient_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_commodity_main_version from pb_commodity_main where clinicId = '"+ UserInfoBean.mClinicVO.getId() +"' and commodityCategory != '4'  " +
                " order by base_version desc limit 1) as pb_commodity_main_version, (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_prescription_main_version from pb_prescription_main where isSearch = '0' and clinicId = '"+ UserInfoBean.mClinicVO.getId() +"' order by base_version desc limit 1) as pb_prescription_main_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_prescription_charge_version from pb_prescription_charge where clinicId = '" +UserInfoBean.mClinicVO.getId() +"' order by base_version desc limit 1) as pb_prescription_charge_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_commodity_herbal_version from pb_commodity_main where clinicId = '" +UserInfoBean.mClinicVO.getId() +"' and commodityCategory = '4' order by base_version desc limit 1) as pb_commodity_herbal_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_template_prescription_main_version from pb_template_prescription_main where clinicId = '" +UserInfoBean.mClinicVO.getId() +"'  order by base_version desc limit 1) as pb_template_prescription_main_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as sys_supplier_version from sys_supplier where clinicId = '" +UserInfoBean.mClinicVO.getId() +"'  order by base_version desc limit 1) as sys_supplier_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as sys_error_data_version from sys_error_data where clinicId = '" +UserInfoBean.mClinicVO.getId() +"'  order by base_version desc limit 1) as sys_error_data_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_registration_version from pb_registration where clinicId = '" +UserInfoBean.mClinicVO.getId() +"'  order by base_version desc limit 1) as pb_registration_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_group_version from pb_template_group where clinicID = '" +UserInfoBean.mClinicVO.getId() +"'  order by base_version desc limit 1) as pb_group_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_relation_version from pb_template_group_relation where clinicID = '" +UserInfoBean.mClinicVO.getId() +"'  order by base_version desc limit 1) as pb_relation_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as clinic_label_category_version from clinic_label_category where clinic_id = '" + UserInfoBean.mClinicVO.getId() + "' and sys_user_id = '" + UserInfoBean.mLoginVO.getId() + "'  order by base_version desc limit 1) as clinic_label_category_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as clinic_label_category_tag_version from clinic_label_category_tag where clinic_id = '" + UserInfoBean.mClinicVO.getId() + "' and sys_user_id = '" + UserInfoBean.mLoginVO.getId() + "'  order by base_version desc limit 1) as clinic_label_category_tag_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as clinic_label_sort_version from clinic_label_sort where clinic_id = '" + UserInfoBean.mClinicVO.getId() + "' and sys_user_id = '" + UserInfoBean.mLoginVO.getId() + "' order by base_version desc limit 1) as clinic_label_sort_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_template_sort_version from pb_template_sort where clinic_id = '" + UserInfoBean.mClinicVO.getId() + "' order by base_version desc limit 1) as pb_template_sort_version," +
                " (select ifnull(base_version,"+ConfigureParams.BASE_VERSION+") as pb_drugbill_main_version from pb_drugbill_main where clinicId = '" + UserInfoBean.mClinicVO.getId() + "' order by base_version desc limit 1) as pb_drugbill_main_version " ;
        Cursor cursor = DBManager.getInstance().openDatabase().rawQuery(sql, null);
        // A SELECT with no FROM clause yields exactly one row, so this loop body runs once.
        while (cursor.moveToNext()) {
            int mDicVersion = cursor.getColumnIndex("sys_dic_version");
            // ifnull only covers a matching row whose base_version is null. A table with no
            // matching row makes its subquery return NULL, and this check replaces that with
            // BASE_VERSION. For example, with no pb_patient rows for this clinic,
            // pb_patient_version comes back NULL and the patient version falls back to
            // BASE_VERSION.
            if (cursor.getString(mDicVersion) != null) {
                mSyncVersion.setDicVersion(cursor.getString(mDicVersion));
            } else {
                mSyncVersion.setDicVersion(ConfigureParams.BASE_VERSION);
            }

            int mlabelVersion = cursor.getColumnIndex("label_main_version");
            if (cursor.getString(mlabelVersion) != null) {
                mSyncVersion.setLabelMainVersion(cursor.getString(mlabelVersion));
            } else {
                mSyncVersion.setLabelMainVersion(ConfigureParams.BASE_VERSION);
            }

            int mDetailsVersion = cursor.getColumnIndex("label_details_version");
            if (cursor.getString(mDetailsVersion) != null) {
                mSyncVersion.setLabelDetailsVersion(cursor.getString(mDetailsVersion));
            } else {
                mSyncVersion.setLabelDetailsVersion(ConfigureParams.BASE_VERSION);
            }

            int Patientversion = cursor.getColumnIndex("pb_patient_version");
            if (cursor.getString(Patientversion) != null) {
                mSyncVersion.setPatientVersion(cursor.getString(Patientversion));
            } else {
                mSyncVersion.setPatientVersion(ConfigureParams.BASE_VERSION);
            }

            int pb_commodity_main_version_v = cursor.getColumnIndex("pb_commodity_main_version");
            if (cursor.getString(pb_commodity_main_version_v) != null) {
                mSyncVersion.setCommodityVersion(cursor.getString(pb_commodity_main_version_v));
            } else {
                mSyncVersion.setCommodityVersion(ConfigureParams.BASE_VERSION);
            }

            int pb_prescription_main_version_v = cursor.getColumnIndex("pb_prescription_main_version");
            if (cursor.getString(pb_prescription_main_version_v) != null) {
                mSyncVersion.setPrescriptionVersion(cursor.getString(pb_prescription_main_version_v));
            } else {
                mSyncVersion.setPrescriptionVersion(ConfigureParams.BASE_VERSION);
            }

            int pb_prescription_charge_version_v = cursor.getColumnIndex("pb_prescription_charge_version");
            if (cursor.getString(pb_prescription_charge_version_v) != null) {
                mSyncVersion.setPrescriptionChargeVersion(cursor.getString(pb_prescription_charge_version_v));
            } else {
                mSyncVersion.setPrescriptionChargeVersion(ConfigureParams.BASE_VERSION);
            }

            int pb_commodity_herbal_version_v = cursor.getColumnIndex("pb_commodity_herbal_version");
            if (cursor.getString(pb_commodity_herbal_version_v) != null) {
                mSyncVersion.setChineseCommodityVersion(cursor.getString(pb_commodity_herbal_version_v));
            } else {
                mSyncVersion.setChineseCommodityVersion(ConfigureParams.BASE_VERSION);
            }

            // Each remaining column follows the same read-or-fallback pattern; the alias passed to
            // getColumnIndex must match the alias written in the SQL.
            int pb_drugbill_main_version = cursor.getColumnIndex("pb_drugbill_main_version");
            if (cursor.getString(pb_drugbill_main_version) != null) {
                mSyncVersion.setDrugbillVersion(cursor.getString(pb_drugbill_main_version));
            } else {
                mSyncVersion.setDrugbillVersion(ConfigureParams.BASE_VERSION);
            }

            int pb_template_prescription_main_version_v = cursor.getColumnIndex("pb_template_prescription_main_version");
            if (cursor.getString(pb_template_prescription_main_version_v) != null) {
                mSyncVersion.setTemplateVersion(cursor.getString(pb_template_prescription_main_version_v));
            } else {
                mSyncVersion.setTemplateVersion(ConfigureParams.BASE_VERSION);
            }

            int pb_sys_error_data_version_v = cursor.getColumnIndex("sys_error_data_version");
            if (cursor.getString(pb_sys_error_data_version_v) != null) {
                mSyncVersion.setErrorDataVersion(cursor.getString(pb_sys_error_data_version_v));
            } else {
                mSyncVersion.setErrorDataVersion(ConfigureParams.BASE_VERSION);
            }

            int pb_sys_supplier_version_v = cursor.getColumnIndex("sys_supplier_version");
            if (cursor.getString(pb_sys_supplier_version_v) != null) {
                mSyncVersion.setSupplierVersion(cursor.getString(pb_sys_supplier_version_v));
            } else {
                mSyncVersion.setSupplierVersion(ConfigureParams.BASE_VERSION);
            }
            int pb_registration_version_v = cursor.getColumnIndex("pb_registration_version");
            if (cursor.getString(pb_registration_version_v) != null) {
                mSyncVersion.setRegistrationVersion(cursor.getString(pb_registration_version_v));
            } else {
                mSyncVersion.setRegistrationVersion(ConfigureParams.BASE_VERSION);
            }
            int pb_group_version = cursor.getColumnIndex("pb_group_version");
            if (cursor.getString(pb_group_version) != null) {
                mSyncVersion.setGroupVersion(cursor.getString(pb_group_version));
            } else {
                mSyncVersion.setGroupVersion(ConfigureParams.BASE_VERSION);
            }
            int pb_relation_version = cursor.getColumnIndex("pb_relation_version");
            if (cursor.getString(pb_relation_version) != null) {
                mSyncVersion.setGroupRelationVersion(cursor.getString(pb_relation_version));
            } else {
                mSyncVersion.setGroupRelationVersion(ConfigureParams.BASE_VERSION);
            }
            int clinic_label_category_version = cursor.getColumnIndex("clinic_label_category_version");
            if (cursor.getString(clinic_label_category_version) != null) {
                mSyncVersion.setClinicLabelCategoryVersion(cursor.getString(clinic_label_category_version));
            } else {
                mSyncVersion.setClinicLabelCategoryVersion(ConfigureParams.BASE_VERSION);
            }

            int clinic_label_category_tag_version = cursor.getColumnIndex("clinic_label_category_tag_version");
            if (cursor.getString(clinic_label_category_tag_version) != null) {
                mSyncVersion.setClinicLabelCategoryTagVersion(cursor.getString(clinic_label_category_tag_version));
            } else {
                mSyncVersion.setClinicLabelCategoryTagVersion(ConfigureParams.BASE_VERSION);
            }

            int clinic_label_sort_version = cursor.getColumnIndex("clinic_label_sort_version");
            if (cursor.getString(clinic_label_sort_version) != null) {
                mSyncVersion.setSortLabelCategoryVersion(cursor.getString(clinic_label_sort_version));
            } else {
                mSyncVersion.setSortLabelCategoryVersion(ConfigureParams.BASE_VERSION);
            }

            int pb_template_sort_version = cursor.getColumnIndex("pb_template_sort_version");
            if (cursor.getString(pb_template_sort_version) != null) {
                mSyncVersion.setTemplateSortVersion(cursor.getString(pb_template_sort_version));
            } else {
                mSyncVersion.setTemplateSortVersion(ConfigureParams.BASE_VERSION);
            }

        }
        // The cursor is closed before the database, and closeDatabase pairs with the openDatabase
        // call above.
        cursor.close();
        DBManager.getInstance().closeDatabase();
        return mSyncVersion;
    }
}
