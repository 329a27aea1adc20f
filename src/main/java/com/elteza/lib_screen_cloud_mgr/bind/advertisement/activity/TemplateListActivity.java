/*
 * Sets up the template list screen: a title bar and a two-column grid, plus a local list that
 * initViews fills with three entries. onCreate calls initViews and then getTemplateList, in that
 * order.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_patient.entry.MessageRecordDTO;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.advertisement.adapter.TemplateListAdapter;

import java.util.ArrayList;

public class TemplateListActivity extends BaseTitleActivity {
    private TemplateListAdapter templateListAdapter;
    /**
     * MessageRecordDTO entries, filled in initViews.
     */
    private ArrayList<MessageRecordDTO> list = new ArrayList<>();
    RecyclerView rv_tem_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_template);
        initViews();
        getTemplateList();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_screen_cloud_settings_tem_list));

        MessageRecordDTO messageRecordDTO = new MessageRecordDTO();
        messageRecordDTO.setContent("http://a0.att.hudong.com/16/12/01300535031999137270128786964.jpg");
        // add(i, …) with i from 0 to 2 inserts at the current end. This gives three entries that
        // all point to the same object, so setting content on one changes all three.
        for (int i = 0; i < 3; i++) {
            list.add(i, messageRecordDTO);
        }

        rv_tem_list = (RecyclerView) findViewById(R.id.rv_tem_list);
        // Grid with two columns per row.
        rv_tem_list.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void getTemplateList() {
    }
}
