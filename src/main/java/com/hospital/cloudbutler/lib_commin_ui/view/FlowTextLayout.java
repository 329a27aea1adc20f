/*
 * Builds a tag-editing panel: a RecyclerView laid out by FlowLayoutManager and fed by
 * FlowLayAdapter. Both share the list field, which is changed in place and then redrawn with
 * notifyDataSetChanged. A long press marks one tag, tracked by index, to show its delete icon. A
 * tap clears that mark, and a tap on the trailing add entry removes it and opens the input row.
 * Cancel restores the add entry, and confirm passes the trimmed text and parentId to
 * OperationCallBack.
 */
package com.hospital.cloudbutler.lib_commin_ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义流式布局 - 处理分类中添加标签  - base
 * 自定義流式布局
 */
public class FlowTextLayout implements View.OnClickListener {

    View rootView;
    RecyclerView recycleView;
    FlowLayoutManager flowLayoutManager;
    FlowLayAdapter adapter;
    List<SysLableMainVO> list=new ArrayList<>();
    LinearLayout ll_editText;
    EditText ed_tag;
    TextView tv_cancel,tv_confirm;

    /** 输入框默认限制长度*/
    private int etMaxLength = 6;
    Context context;
    OperationCallBack callBack;
    public FlowTextLayout(Context context,List<SysLableMainVO> data, OperationCallBack callBack) {
        this.context=context;
        this.callBack=callBack;
        // initView must run first, because initData uses the views and the adapter that it
        // creates.
        initView();
        initData(data);
    }

    private void initData(List<SysLableMainVO> data) {
        notifyDataSetChanged(data);
    }
    /**
     * Replaces the contents and appends an add entry. For example, three tags give a list of size
     * 4 with the add button at position 3. This also clears the long-press mark and closes the
     * input row.
     */
    public void notifyDataSetChanged(List<SysLableMainVO> data){
        list.clear();
        list.addAll(data);
        list.add(new SysLableMainVO(true));
        index=-1;
        ll_editText.setVisibility(View.GONE);
        ed_tag.setText("");
        adapter.notifyDataSetChanged();
    }
    public FlowLayAdapter getAdapter(){
        return adapter;
    }

    private void initView() {
        rootView= LayoutInflater.from(context).inflate(R.layout.flowtextlayout,null);
        recycleView=rootView.findViewById(R.id.recycleView);
        ll_editText=rootView.findViewById(R.id.ll_editText);
        ed_tag=rootView.findViewById(R.id.ed_tag);
        ed_tag.addTextChangedListener(new EditChangedListener());
        tv_cancel=rootView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_confirm=rootView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        flowLayoutManager=new FlowLayoutManager();
        recycleView.setLayoutManager(flowLayoutManager);
        adapter=new FlowLayAdapter(context,list);
        recycleView.setAdapter(adapter);

        setListen(adapter);
    }


    /**
     * -1 means no tag is marked. Otherwise it is the position whose islongclick is true.
     */
    int index=-1;
    boolean isDelete=true;
    public void setIsDelete(boolean isDelete){
        this.isDelete=isDelete;
    }
    public boolean getIsDelete(){
        return isDelete;
    }

    private void setListen(FlowLayAdapter adapter) {
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts only on a new position and only while deletion is enabled. It clears the
                // old mark and marks the new tag. addLastTag brings the add entry back if the
                // input row was open.
                if(index!=position&&getIsDelete()){
                    if(index!=-1){
                        list.get(index).setIslongclick(false);
                    }

                    list.get(position).setIslongclick(true);
                    index=position;
                    addLastTag();
                    adapter.notifyDataSetChanged();
                }
                // Returning true consumes the press so no item click follows it.
                return true;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(index!=-1){
                    list.get(index).setIslongclick(false);
                    index=-1;
                }
                // For list [A, B, +], tapping position 2 clears the input, shows the row and
                // leaves [A, B]. A tap anywhere else only makes sure the add entry is present.
                if(list.get(list.size()-1).islast_add()){
                    if(position==list.size()-1){
                        ed_tag.setText("");
                        ll_editText.setVisibility(View.VISIBLE);
                        list.remove(list.size()-1);
                    }else{
                        addLastTag();
                    }
                }else{
                    addLastTag();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**

     * 解决当进行编辑操作时，集合数据最后一条不是添加按钮自定义属性重新恢复
     */
    private void addLastTag() {
        // An empty list, or one whose last entry is not the add button, gets the entry appended,
        // and the input row is closed and cleared. Otherwise nothing changes.
        if(list.size()!=0&&list.get(list.size()-1).islast_add()){

        }else{
            list.add(new SysLableMainVO(true));
            ll_editText.setVisibility(View.GONE);
            ed_tag.setText("");
        }

    }

    public View getView() {
        return rootView;
    }

    String parentId;
    public void setParentId(String parentId) {
        this.parentId=parentId;
    }
    /**
     * 隐藏掉编辑框，恢复最后一条添加按钮状态
     */
    public void hiddenLLeditText(){
        // An empty list or one without a trailing add button gets the button back.
        if(list.isEmpty()||!list.get(list.size()-1).islast_add()){
            list.add(new SysLableMainVO(true));
            adapter.notifyDataSetChanged();
        }

        // Runs in both cases, so the row is hidden even when the add entry was already present.
        ll_editText.setVisibility(View.GONE);
        ed_tag.setText("");
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            addLastTag();
            adapter.notifyDataSetChanged();
        } else if (id == R.id.tv_confirm) {
            String tag=ed_tag.getText().toString().trim();
            // Only hands the trimmed text and parentId to the callback; parentId stays null until
            // setParentId runs. The list is not changed here.
            callBack.addCallBack(tag,parentId);
        }
    }
    /**
     * 编辑框输入监听
     */
    class  EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Confirm becomes unclickable and uses the unchecked background while the trimmed
            // input is empty, including input of only spaces.
            if (ed_tag.getText().toString().trim().length() == 0) {
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.blue_solid_unchecked));
                tv_confirm.setClickable(false);
            }else{
                tv_confirm.setClickable(true);
                tv_confirm.setBackground(context.getResources().getDrawable(R.drawable.blue_solid));
            }
        }
    }
    public void setEtMaxLength(int maxLength){
        // Values of zero or less are ignored. A value of 10, for example, limits input to 10
        // characters and sets the hint to "最多10个字".
        if(maxLength>0){
            this.etMaxLength=maxLength;
            ed_tag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etMaxLength)});
            ed_tag.setHint("最多"+etMaxLength+"个字");
        }
    }
    /**
     * Receives the panel's requests; addCallBack gets the confirmed text with the parent id.
     */
    public interface OperationCallBack{
        void addCallBack(String name,String parentId);
        void deleteCallBack(String name,String id);
    }
}
