/*
 * Builds a tag picker from a three-column staggered RecyclerView of FeatureListBean tags and a
 * hidden input row for typing a new tag. The adapter shows the list field, a copy of the caller's
 * data with an add item appended while fewer than ten custom tags (feature type 2) exist. A tap
 * toggles a tag's isChecked and reports it through changeCallBack, and a tap on the add item
 * removes it and opens the input row. A long press marks one custom tag in longClick. Child clicks
 * and the confirm button pass deletions and new tag text to the callback. The caller updates its
 * own data and passes it to notifyDataSetChanged to rebuild the view.
 */
package com.hospital.cloudbutler.lib_commin_ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hospital.cloudbutler.lib_commin_ui.R;
import com.hospital.cloudbutler.lib_commin_ui.utils.DesityUtil;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTagView implements View.OnClickListener {

    View rootView;
    RecyclerView rc_selctortag;
    EditText ed_tag;
    LinearLayout ll_editText;
    TextView tv_cancel, tv_confirm;
    SelectorAdapter adatper;
    /**
     * The adapter shows this list, so every change to it is followed by a notify call; it holds
     * the caller's beans plus an add item at the end when one is allowed.
     */
    List<FeatureListBean> list = new ArrayList<>();
    StaggeredGridLayoutManager layoutManager;
    /**
     * The list passed to the constructor; notifyDataSetChanged does not replace it, so getData
     * returns this first list.
     */
    List<FeatureListBean> data;
    ChangeCallBack callback;
    /**
     * Counted from the last data passed to notifyDataSetChanged; at 10 or more no add item is
     * offered.
     */
    int customTagNum;
    Activity mContext;
    /**
     * Position of the tag in long-press state, or -1 for none; it is reset whenever the list is
     * rebuilt.
     */
    int longClick = -1;


    public SelectTagView(Activity mContext, List<FeatureListBean> data, ChangeCallBack callback) {
        this.mContext = mContext;
        this.data = data;
        this.callback = callback;
        // Must run before initData, since notifyDataSetChanged uses ll_editText, ed_tag and
        // adatper created there.
        initView(mContext);
        initData(data);
    }

    public List<FeatureListBean> getData(){
        return data;
    }
    private void initData(List<FeatureListBean> data) {
        notifyDataSetChanged(data);
    }

    public void notifyDataSetChanged(List<FeatureListBean> data) {
        // Example: three tags, two of type 2, give customTagNum 2 and a four-item list ending in
        // the add item; ten type-2 tags leave no add item. The input row is hidden and emptied,
        // and any long-press state is dropped.
        list.clear();
        longClick = -1;
        customTagNum = 0;
        list.addAll(data);
        // 统计自定义标签数量（类型 2），不足 10 个时追加“添加”项
        for (FeatureListBean bean : data) {
            if (2 == bean.getFeatureType()) {
                customTagNum++;
            }
        }
        if (customTagNum < 10)
            list.add(new FeatureListBean(true));
        ll_editText.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged, which greys out and disables the confirm
        // button.
        ed_tag.setText("");
        adatper.notifyDataSetChanged();
    }

    private void initView(final Context mContext) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_selectortag, null);
        rc_selctortag = rootView.findViewById(R.id.rc_selctortag);
        ed_tag = rootView.findViewById(R.id.ed_tag);
        ed_tag.addTextChangedListener(new EditChangedListener());
        ll_editText = rootView.findViewById(R.id.ll_editText);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rc_selctortag.setLayoutManager(layoutManager);

        // The adapter holds the same list object, so later edits to list show after a notify call.
        adatper = new SelectorAdapter(mContext, list);
        rc_selctortag.setAdapter(adatper);
        adatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                // A tap on the long-pressed tag does not toggle it, but any tap, including that
                // one, clears the long-press state below.
                if (position != longClick) {
                    // With the add item in last place, a tap either toggles a tag or, on the add
                    // item itself, opens the input row.
                    if (list.get(list.size() - 1).islast_add()) {
                        if (position != list.size() - 1) {
                            DesityUtil.closeKeyBoard(mContext);
                            ll_editText.setVisibility(View.GONE);
                            final View iconView = view;
                            iconView.setVisibility(View.VISIBLE);
                            // Toggles between 0 and 1; any non-zero value becomes 0.
                            if (list.get(position).getIsChecked() == 0) {
                                list.get(position).setIsChecked(1);
                            } else {
                                list.get(position).setIsChecked(0);
                            }
                            callback.changeCallBack(list.get(position));
                            adapter.notifyItemChanged(position);
                            ll_editText.setVisibility(View.GONE);
                        } else {
                            ed_tag.setText("");
                            ed_tag.setFocusable(true);
                            ed_tag.setFocusableInTouchMode(true);
                            ed_tag.requestFocus();
                            DesityUtil.openKeyBoard(mContext, ed_tag);
                            // The add item is removed while typing, which is why cancel and the
                            // other tap branches restore it with addLastTag.
                            list.remove(list.size() - 1);
                            adapter.notifyDataSetChanged();
                            ll_editText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Reached while the add item is absent, as during typing; the input row is
                        // closed after the toggle.
                        if (list.get(position).getIsChecked() == 0) {
                            list.get(position).setIsChecked(1);
                        } else {
                            list.get(position).setIsChecked(0);
                        }
                        callback.changeCallBack(list.get(position));
                        // In this branch the add item had been removed, so it is put back.
                        addLastTag();
                        adapter.notifyItemChanged(position);
                        ll_editText.setVisibility(View.GONE);
                    }
                }
                // The long-press mark is cleared and redrawn before longClick returns to -1.
                if (longClick != -1) {
                    list.get(longClick).setIslongclick(false);
                    adapter.notifyItemChanged(longClick);
                    longClick = -1;
                }
            }
        });

        adatper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is left as is; the bean leaves the view only once the caller passes new
                // data to notifyDataSetChanged.
                callback.deleteCallBack(list.get(position));
            }
        });

        adatper.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 70 ms on every long press, before checking whether the tag can be
                // deleted.
                vibrator.vibrate(70);
                // Only custom tags (type 2) enter long-press state; any other type shows a toast
                // instead.
                if (list.get(position).getFeatureType() == 2) {
                    if (position != list.size() - 1) {
                        // Only one tag at a time is in long-press state, so the previous one is
                        // cleared and redrawn first.
                        if (longClick != -1) {
                            list.get(longClick).setIslongclick(false);
                            adapter.notifyItemChanged(longClick);
                            longClick = -1;
                        }
                        longClick = position;
                        list.get(position).setIslongclick(true);
                        // Closing the input row here, so the add item removed for typing is
                        // restored.
                        addLastTag();
                        adapter.notifyItemChanged(position);
                        ll_editText.setVisibility(View.GONE);
                    }
                } else {
                    ZYToastUtils.showShortToast("默认特色标签，不可删除！");
                }
                // Returns true to mark the long press as handled.
                return true;
            }
        });
    }


    private void addLastTag() {
        // Adds the add item only under the limit and only once, so repeated calls do not stack add
        // items; an empty list gets it back too.
        if (customTagNum < 10 && (list.isEmpty() || !list.get(list.size() - 1).islast_add())) {
            list.add(new FeatureListBean(true));
        }
    }

    private void showLastItem() {
        if (list.get(list.size() - 1).islast_add()) {
            View view = layoutManager.findViewByPosition(list.size() - 1);
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                ll_editText.setVisibility(View.GONE);
            }
        } else {
            ll_editText.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return rootView;
    }

    public BaseQuickAdapter getAdapter() {
        return adatper;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Cancel hides the input row and restores the add item removed when it opened.
            ll_editText.setVisibility(View.GONE);
            addLastTag();
            adatper.notifyDataSetChanged();
        } else if (id == R.id.tv_confirm) {
            String tag = ed_tag.getText().toString().trim();
            // The trimmed text goes to addCallBack; the add item stays removed until
            // notifyDataSetChanged rebuilds the list.
            callback.addCallBack(tag);
            ll_editText.setVisibility(View.GONE);
        }
    }

    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Confirm is enabled only for text that is not blank after trimming; three spaces, for
            // example, leave it grey and unclickable.
            if (ed_tag.getText().toString().trim().length() == 0) {
                tv_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray5));
                tv_confirm.setClickable(false);
            } else {
                tv_confirm.setClickable(true);
                tv_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.blue_solid));
            }
        }
    }

    /**
     * Reports user actions to the owner, which keeps the real data; only changeCallBack follows a
     * change this view made itself, the isChecked toggle.
     */
    public interface ChangeCallBack {
        void addCallBack(String str);

        void deleteCallBack(FeatureListBean bean);

        void changeCallBack(FeatureListBean bean);
    }

}
