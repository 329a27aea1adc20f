/*
 * Builds a search field from an inflated layout that holds an auto-complete text view, a delete
 * icon and a search icon, and passes its events to callbacks supplied by the caller. Each
 * non-blank edit goes to the HintDataProvider. Suggestion rows reach the dropdown only through
 * refreshHintList, which copies them into the SearchBoxAdapter and notifies it. The two-argument
 * constructor builds the views, and setmAdapter then wires the adapter and the button listeners.
 * setFlag must come before typing, because the text watcher reads the flag. Typing switches
 * between the delete and search icons. Choosing a suggestion or pressing either icon hides the
 * soft keyboard.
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
import android.widget.ImageView;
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

public class SearchBox extends LinearLayout {
    protected AutoCompleteTextView mAutoCompleteTv;
    private ImageView mDeleteContentIv;
    private ImageView mSearchBtnIv;
    private Context mContext;
    private LayoutInflater mInflater;
    private View mSearchBoxView;
    private SearchBoxAdapter mAdapter;
    /**
     * Cache of the latest suggestion rows. It is cleared on each non-blank edit and refilled only
     * by refreshHintList.
     */
    private List<Object> mOriginalValues = new ArrayList<>(0);
    /**
     * Largest width this view has measured so far, kept up to date by onMeasure.
     */
    private int DropDownWidth = 0;
    private String flag; //标志为患者还是药物选择器

    //查询框的点击事件
    private SearchButtonOnClickListener mySearchButtonOnClickListener;

    /**
     * Stores only the context and inflates nothing, so the child views exist only when the view is
     * built through the (Context, AttributeSet) constructor.
     */
    public SearchBox(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Needs the child views built by the two-argument constructor. Call it before refreshHintList
     * or setMaxHintSize, because both use the adapter directly.
     */
    public void setmAdapter(SearchBoxAdapter mAdapter) {
        this.mAdapter = mAdapter;
        this.mAdapter.addMyHintItemOnClickListener(new SearchBoxAdapter.MyHintItemOnClickListener() {
            @Override
            public void onClick(View view, Object obj) {
                // A chosen suggestion resets the text color to black, drops focus and hides the
                // keyboard, and only then runs the caller's item listener.
                mAutoCompleteTv.setTextColor(getResources().getColor(R.color.black));
                mAutoCompleteTv.clearFocus();
                hideIME(mAutoCompleteTv);
                if (myHintItemOnClickListener != null) {
                    myHintItemOnClickListener.onClick(view, obj);
                }
            }
        });
        mSearchBtnIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mySearchButtonOnClickListener != null) {
                    mySearchButtonOnClickListener.onClick(v);
                }
                hideIME(v);
            }
        });
        // Replaces the delete handler set in initViewAttrbutes, so from now on the caller's delete
        // listener runs first and still sees the old text.
        mDeleteContentIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDeleteButtonOnClickListener != null) {
                    myDeleteButtonOnClickListener.onClick(v);
                }
                // Clearing the text fires mTextWatcher, which hides this icon and shows the search
                // icon again.
                mAutoCompleteTv.setText("");
                hideIME(v);
            }
        });
        mAutoCompleteTv.setAdapter(this.mAdapter);
    }

    /**
     * The layout is inflated without a parent, so it gets MATCH_PARENT params by hand before it is
     * added as this layout's child.
     */
    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSearchBoxView = mInflater.inflate(R.layout.search_box, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mSearchBoxView.setLayoutParams(params);
        initViews(context);
        addView(mSearchBoxView);
    }

    private void initViews(Context context) {
        mAutoCompleteTv = (AutoCompleteTextView) mSearchBoxView
                .findViewById(R.id.search_box_atv);
        mDeleteContentIv = (ImageView) mSearchBoxView
                .findViewById(R.id.search_box_delete);
        mSearchBtnIv = (ImageView) mSearchBoxView
                .findViewById(R.id.search_box_btn_query);
        initViewAttrbutes();
    }

    private void initViewAttrbutes() {
        // A threshold of 1 lets the dropdown filter after a single typed character.
        mAutoCompleteTv.setThreshold(1);
        mAutoCompleteTv.setHint("患者名称首字母/患者名称");
        mAutoCompleteTv.setHintTextColor(getResources().getColor(R.color.search_hint_gray));
        mAutoCompleteTv.setTextSize(18);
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
        // Default delete handler, used until setmAdapter installs one that also calls the caller's
        // delete listener.
        mDeleteContentIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAutoCompleteTv.setText("");
                hideIME(v);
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
            //开始输入就显示删除图标
            String content = s.toString();
            // Exactly one icon shows at a time: typing "a" shows delete and hides search, and
            // emptying the field reverses this.
            if (StringUtilsmine.isNotBlank(content)) {
                mDeleteContentIv.setVisibility(View.VISIBLE);
                mSearchBtnIv.setVisibility(View.GONE);
            } else {
                mDeleteContentIv.setVisibility(View.GONE);
                mSearchBtnIv.setVisibility(View.VISIBLE);
            }



        }

        @Override
        public void afterTextChanged(Editable s) {
            String mByName = s.toString();
            // Blank text skips both the provider call and the cache clear, so the previous rows
            // stay in mOriginalValues.
            if (!StringUtilsmine.isBlank(mByName)) {
                if (myHintDataProvider != null) {
                    myHintDataProvider.loadHintData(mByName);
                }
                mOriginalValues.clear();

                // flag is dereferenced here, so setFlag must have run before the first non-blank
                // edit. For "PATIENT" an empty list is added, so the cache stays empty until
                // refreshHintList fills it.
                if (flag.equals("PATIENT")) {
                    //如果是患者就相应操作 相反 就相应的操作

                    Log.i("lofPATIENT", flag);

                    mOriginalValues.addAll(new ArrayList<>(0));

                } else {
                    if (flag.equals("MEDICINAL")) {


                    }

                }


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
        // The list is replaced rather than merged, and a copy becomes the adapter's shown list. The
        // adapter must already be set, because it is used directly.
        mOriginalValues.clear();
        mOriginalValues.addAll(documents);
        Log.i("log", "=====" + documents.size() + "=====");
        mAdapter.mObjects = new ArrayList<>(mOriginalValues);
        // Without this notification the dropdown would keep drawing the rows it had before.
        mAdapter.notifyDataSetChanged();
    }

    //设置最大匹配值
    public void setMaxHintSize(int value) {
        // Delegates to the adapter, so setmAdapter must have run first.
        mAdapter.setMaxMatch(value);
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

    //按钮的点击事件
    private DeleteButtonOnClickListener myDeleteButtonOnClickListener;

    /**
     * 定义一个接口，使用者可以用它来处理按钮的点击事件
     */
    public interface DeleteButtonOnClickListener {
        public void onClick(View view);
    }

    /**
     * @param myDeleteButtonOnClickListener 按钮的点击事件
     */
    public void addDeleteButtonOnClickListener(
            DeleteButtonOnClickListener myDeleteButtonOnClickListener) {
        this.myDeleteButtonOnClickListener = myDeleteButtonOnClickListener;
    }

    //查询按钮的点击事件
    public interface SearchButtonOnClickListener {
        public void onClick(View view);
    }

    public void addSearchButtonOnClickListener(SearchButtonOnClickListener mySearchButtonOnClickListener) {
        this.mySearchButtonOnClickListener = mySearchButtonOnClickListener;
    }

    //获取搜索框的内容
    public String getSearchString() {
        return mAutoCompleteTv.getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getMeasuredWidth here still holds the previous pass's value. For example, the first pass
        // sees 0, and if that pass measures 600, the next call records 600.
        if (getMeasuredWidth() > DropDownWidth) {
            this.DropDownWidth = getMeasuredWidth();

        }

        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public interface TextChangeOnClickListener {
        public void onTextChange(String content);
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Accepts "PATIENT" or "MEDICINAL", the two values the text watcher compares.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }
}
