/*
 * Exposes data sync as a CC component: the "syncData" action hands the key "patient" to the shared
 * SyncCore queue. The caller is answered later through CC.sendCCResult when that queued sync
 * reports success or failure.
 */
package com.hospital.cloudbutler.datasync.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.hospital.cloudbutler.datasync.sync.SyncCore;

public class SyncDataComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        switch (actionName) {
            case "syncData":
                syncAllData(cc);
                break;
        }
        // Returning true keeps the CC call open, so the listener below can send the result later
        // by call id.
        return true;
    }

    /**
     * 同步患者数据，完成后回传结果
     */
    private void syncAllData(CC cc) {
        // Splitting "patient" on commas gives the one-element array {"patient"}, and "patient" is
        // the only key SyncCore maps to a task.
        String[] arrs = ("patient").split(",");
        SyncCore.instance().doSyncSome(arrs, new SyncCore.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                CC.sendCCResult(cc.getCallId(), CCResult.success());
            }

            @Override
            public void onFailure(Exception e, String message) {
                CC.sendCCResult(cc.getCallId(), CCResult.error(""));
            }
        });
    }

    /**
     * 同步以逗号分隔传入的字段
     */
    private static void synCodeTable(CC cc, String varDatas) {
        // A varDatas of "patient,x" gives two keys; a key that SyncCore does not recognise
        // registers no task.
        String[] arrs = (varDatas).split(",");
        SyncCore.instance().doSyncSome(arrs, new SyncCore.ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                CC.sendCCResult(cc.getCallId(), CCResult.success());
            }

            @Override
            public void onFailure(Exception e, String message) {
                CC.sendCCResult(cc.getCallId(), CCResult.error(""));
            }
        });
    }

    @Override
    public String getName() {
        return "SyncDataComponent";
    }
}
