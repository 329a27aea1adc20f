/*
 * Search input that always shows a search icon on the left and, while it holds text, a clear icon
 * on the right. A text watcher swaps the icons after every edit. A touch handler treats a finger
 * lift near the right edge of a focused field as a tap on the clear icon: it empties the text and
 * notifies the registered delete listener.
 */
package com.hospital.cloudbutler.lib_patient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.listener.EditTextDeleteListener;

public class EditTextSearchDelete extends EditText {
    private Drawable imgDel, imgDel2, imgSs;
    private Context mContext;
    private EditTextDeleteListener editTextDeleteListener;

    public EditTextSearchDelete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public EditTextSearchDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditTextSearchDelete(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        imgSs = mContext.getResources().getDrawable(R.drawable.ss);
        imgDel = mContext.getResources().getDrawable(R.drawable.qx);
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();
            }
        });
    }

    private void setDrawable() {
        // Empty text gets only the search icon, and any text adds the clear icon at the end.
        if (length() < 1)
            setCompoundDrawablesWithIntrinsicBounds(imgSs, null, null, null);
        else
            setCompoundDrawablesWithIntrinsicBounds(imgSs, null, imgDel, null);
    }

    public void setOnDeleteListener(EditTextDeleteListener editTextDeleteListener) {
        this.editTextDeleteListener = editTextDeleteListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // imgDel is loaded in init, so in practice this test rests on an ACTION_UP on a focused
        // field.
        if (imgDel != null
                && event.getAction() == MotionEvent.ACTION_UP
                && isFocused()) {
            int eventX = (int) event.getX();
            // delX is the distance in pixels from the tap to the right edge; with a width of 600,
            // a tap at x 500 gives 100, which is under 120, so the text is cleared.
            int delX = getWidth() - eventX;
            if (delX < 120) {
                // 点击删除按钮
                setText("");
                if (editTextDeleteListener != null)
                    editTextDeleteListener.onDelete();
                setCompoundDrawablesWithIntrinsicBounds(imgSs, null, null, null);
            }
        }
        // The event still goes to EditText, so focus and cursor handling run.
        return super.onTouchEvent(event);
    }
}
