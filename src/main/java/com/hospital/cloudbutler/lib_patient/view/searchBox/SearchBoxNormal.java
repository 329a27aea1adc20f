/*
 * Builds a lighter search field than SearchBox: it inflates search_boxnormal and finds only the
 * auto-complete text view, with no delete or search icons. Non-blank edits go to the
 * HintDataProvider, and each edit, blank or not, is then reported to the TextChangeListener.
 * Suggestion rows enter the SearchBoxAdapter only through refreshHintList, and choosing one hides
 * the keyboard before the caller's item listener runs. Callers can set the text with or without
 * starting the dropdown filter. setFlag must be called before typing begins, because the watcher
 * reads the flag.
 */
package com.hospital.cloudbutler.lib_patient.view.searchBox;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.entry.PatientDTO;
import com.hospital.cloudbutler.lib_patient.view.searchBox.adapter.SearchBoxAdapter;
import com.hospital.lib_common_utils.StringUtilsmine;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的搜索框的组件
 *
 */

public class SearchBoxNormal extends LinearLayout {
    protected AutoCompleteTextView mAutoCompleteTv;
    private Context mContext;
    private LayoutInflater mInflater;
    private View mSearchBoxView;
    private SearchBoxAdapter mAdapter;
    /**
     * Cache of suggestion rows. It is cleared on each non-blank edit and refilled only by
     * refreshHintList.
     */
    private List<Object> mOriginalValues = new ArrayList<>(0);
    /**
     * Largest width measured so far, updated in onMeasure.
     */
    private int DropDownWidth = 0;
    private String flag; //标志为患者还是药物选择器

    /**
     * Inflates nothing, so the text view exists only when the view is built through the (Context,
     * AttributeSet) constructor.
     */
    public SearchBoxNormal(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Needs the text view from the two-argument constructor, and must run before refreshHintList,
     * which uses the adapter directly.
     */
    public void setmAdapter(SearchBoxAdapter mAdapter) {
        this.mAdapter = mAdapter;
        this.mAdapter.addMyHintItemOnClickListener(new SearchBoxAdapter.MyHintItemOnClickListener() {
            @Override
            public void onClick(View view, Object obj) {
                mAutoCompleteTv.setTextColor(getResources().getColor(R.color.black));
                mAutoCompleteTv.clearFocus();
                hideIME(mAutoCompleteTv);
                if (myHintItemOnClickListener != null) {
                    myHintItemOnClickListener.onClick(view, obj);
                }
            }
        });

        mAutoCompleteTv.setAdapter(this.mAdapter);
    }

    /**
     * The layout is inflated without a parent, so its MATCH_PARENT params are set by hand before
     * it is added as the child.
     */
    public SearchBoxNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSearchBoxView = mInflater.inflate(R.layout.search_boxnormal, null);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mSearchBoxView.setLayoutParams(params);
        initViews(context);
        addView(mSearchBoxView);
    }

    private void initViews(Context context) {
        mAutoCompleteTv = (AutoCompleteTextView) mSearchBoxView
                .findViewById(R.id.search_box_atv);
        initViewAttrbutes();
    }

    private void initViewAttrbutes() {
        // Filtering may start after one typed character.
        mAutoCompleteTv.setThreshold(1);
        mAutoCompleteTv.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the text view gains focus and its id differs from the inflated root's id,
                // the soft keyboard is hidden.
                if (v.getId() != mSearchBoxView.getId()) {
                    if (hasFocus) {
                        hideIME(v);
                    }
                }
            }
        });

        mAutoCompleteTv.addTextChangedListener(mTextWatcher);
    }


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String mByName = s.toString();
            // Blank text skips the provider call and the cache clear, but still reaches the
            // TextChangeListener below.
            if (!StringUtilsmine.isBlank(mByName)) {
                if (myHintDataProvider != null) {
                    myHintDataProvider.loadHintData(mByName);
                }
                mOriginalValues.clear();

                // flag must be non-null by the first non-blank edit. For "PATIENT" the cache stays
                // empty until refreshHintList fills it.
                if (flag.equals("PATIENT")) {
                    //如果是患者就相应操作 相反 就相应的操作

                    Log.i("lofPATIENT", flag);
                    mOriginalValues.addAll(new ArrayList<>(0));

                } else {
                    if (flag.equals("MEDICINAL")) {


                    }

                }


            }
            // Runs after the provider call for every change, including the change that empties the
            // field.
            if (mTextChangeListener != null) {
                mTextChangeListener.afterTextChange(s);

            }
        }
    };

    private void hideIME(View view) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the window the given view is attached to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 刷新保存的提示列表，并通知adapter数据已改变
     *
     * @param documents the list of documents
     */
    public void refreshHintList(List<PatientDTO> documents) {
        // The list is replaced, not merged, and a copy becomes the adapter's shown list. The
        // adapter from setmAdapter must be present.
        mOriginalValues.clear();
        mOriginalValues.addAll(documents);
        Log.i("log", "=====" + documents.size() + "=====");
        mAdapter.mObjects = new ArrayList<>(mOriginalValues);
        // Makes the dropdown redraw from the new mObjects list.
        mAdapter.notifyDataSetChanged();
    }


    /*
     * 自定义接口&方法的实现
     */

    private HintDataProvider myHintDataProvider;

    /**
     * 定义一个接口，使用者可以用它来获取根据textview输入内容而得到的查询数据
     */
    public interface HintDataProvider {
        /**
         * @param value 传递给implementor的参数
         */
        public void loadHintData(String value);
    }

    /**
     * @param myHintDataProvider 根据输入值加载提示数据的提供者
     */
    public void addHintDataProvider(HintDataProvider myHintDataProvider) {
        this.myHintDataProvider = myHintDataProvider;
    }

    private HintItemOnClickListener myHintItemOnClickListener;

    /**
     * 定义一个接口，使用者可以用它来处理TextView下面的下拉框上的点击事件
     */
    public interface HintItemOnClickListener {
        /**
         * @param view the view.
         * @param obj  The item object
         */
        public void onClick(View view, Object obj);
    }

    /**
     * @param myHintItemOnClickListener 按钮的点击事件，在被实例化的时候具体实现
     */
    public void addHintItemOnClickListener(
            HintItemOnClickListener myHintItemOnClickListener) {
        this.myHintItemOnClickListener = myHintItemOnClickListener;
    }

    //获取搜索框的内容
    public String getSearchString() {
        return mAutoCompleteTv.getText().toString();
    }

    /**
     * Filters like typed input, and moves the cursor to the end so further typing appends. The
     * watcher still calls the provider for non-blank text.
     */
    public void setSearchBoxString(String text) {
        mAutoCompleteTv.setText(text);
        mAutoCompleteTv.setSelection(mAutoCompleteTv.length());

    }

    public void setSearchBoxStringNoSearch(String text) {
        // With the filter flag false the text view does not filter, so no dropdown opens. The text
        // watcher still fires, so the provider and TextChangeListener are still called.
        mAutoCompleteTv.setText(text, false);
        mAutoCompleteTv.setSelection(mAutoCompleteTv.length());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width read before super.onMeasure is the previous pass's result. For example, 0 on
        // the first pass, then 600 once a pass has measured 600.
        if (getMeasuredWidth() > DropDownWidth) {
            this.DropDownWidth = getMeasuredWidth();

        }

        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private TextChangeListener mTextChangeListener;

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setTextChangeListener(TextChangeListener mTextChangeListener) {
        this.mTextChangeListener = mTextChangeListener;
    }

    public interface TextChangeListener {
        public void afterTextChange(Editable editable);
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Expected to be "PATIENT" or "MEDICINAL", the two values the text watcher checks.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Exposes the inner text view so callers can configure it beyond what this class offers.
     */
    public AutoCompleteTextView getmAutoCompleteTv() {
        return mAutoCompleteTv;
    }
}
