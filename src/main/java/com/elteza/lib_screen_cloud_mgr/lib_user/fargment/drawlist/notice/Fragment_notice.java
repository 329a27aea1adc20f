/*
 * Lets the user read and edit the clinic notice, up to 200 characters. Each time the fragment
 * resumes, it asks NoticePresenter for the current notice, and onGetNoticeResult puts the reply
 * into the edit box. A text watcher keeps a remaining-characters counter and trims input past the
 * limit. Save sends non-empty text to the presenter, whose success calls onSaveNoticeResult to
 * finish the activity, as the back arrow also does.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.notice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public class Fragment_notice extends BaseFragment<NoticeView,NoticePresenter> implements NoticeView, View.OnClickListener{
    private TextView mTextNum;
    /**
     * Character limit shared by the counter and the trimming in the watcher.
     */
    final int maxNum = 200;
    private EditText mNoticeContent;

    public Fragment_notice() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
        View view = inflater.inflate(R.layout.user_noticeset, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so the reply replaces whatever the edit box holds at that
        // moment.
        getPresenter().getNoticeText();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the loading indicator so one started by a request still in flight is not left
        // showing.
        hideLoading();
    }

    private void initView(View view){
        ImageView title_back = view.findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        TextView title_text = view.findViewById(R.id.title_text);
        mTextNum = view.findViewById(R.id.text_num);
        Button notic_save = view.findViewById(R.id.notic_save);
        notic_save.setOnClickListener(this);
        mNoticeContent = view.findViewById(R.id.notice_content);
        title_text.setText("公告设置");

        mNoticeContent.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text as it stands after the change, for the length check in
                // afterTextChanged.
                wordNum = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the limit minus the length, so 150 typed characters shows 50.
                // It goes negative for a moment when the text runs past 200.
                int number = maxNum - s.length();
                mTextNum.setText(getString(R.string.user_number, number));
                selectionStart = mNoticeContent.getSelectionStart();
                selectionEnd = mNoticeContent.getSelectionEnd();
                // Past the limit, the character just before the cursor is removed along with any
                // selection. Re-setting the text fires this watcher again, so the counter is
                // refreshed from the shortened text.
                if (wordNum.length() > maxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mNoticeContent.setText(s);
                    mNoticeContent.setSelection(tempSelection);//设置光标在最后
                }
            }
        });
    }



    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.notic_save) {
            Editable text = mNoticeContent.getText();
            // Empty text is not sent; a toast asks for a notice instead.
            if (text.length() > 0){
                getPresenter().saveNoticeText(text.toString());
            }else {
                ToastUtils.showToast(getActivity(),"请输入公告");
            }

        }else if (id == R.id.title_back) {
            getActivity().finish();
        }

    }

    @Override
    public NoticePresenter createPresenter() {
        return new NoticePresenter(getActivity(),this);
    }

    @Override
    public NoticeView createView() {
        return this;
    }

    @Override
    public void onGetNoticeResult(NoticeCto body) {
        // Overwrites the edit box, which also runs the watcher and updates the counter.
        mNoticeContent.setText(body.getNotice());
    }

    @Override
    public void onSaveNoticeResult() {
        getActivity().finish();
    }
}
