/*
 * Shows a centered prompt dialog with a title bar, a message and two buttons, configured by
 * chained setters that only store values. When the framework calls onCreateDialog, it builds a
 * no-title Dialog from the layout and sizes the window in initDialog. findView then copies the
 * stored title bar text, message, button texts, visibility and listeners onto the views and
 * finally calls onDialogInit. Setters take effect only if called before the dialog is created.
 * hintTitleBar, setTextById and findViewById act on live views and need the dialog to exist.
 */
package com.hospital.cloudbutler.lib_commin_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.hospital.cloudbutler.lib_commin_ui.R;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;

public class PromptDialogFragment extends DialogFragment {

    private Dialog dialog;
    /**
     * A replacement layout needs a log_out_miss button, which findView uses unconditionally;
     * tv_title_bar, tv_dialog_content and log_out_sure may be absent.
     */
    private int layoutId = R.layout.dialog_prompts;
    private String title;
    /**
     * Text for tv_title_bar, separate from the message held in title; null or empty keeps the
     * layout's text.
     */
    private String titleBar;
    private String miss;
    private String sure;

    /**
     * Applied only when it differs from VISIBLE, leaving the layout's own visibility by default.
     */
    private int sureVisibility = View.VISIBLE;
    private int missVisibility = View.VISIBLE;

    private View.OnClickListener missClickListener;
    private View.OnClickListener sureClickListener;

    Button miss_button;
    Button sure_button;
    TextView tv_dialog_content;
    TextView tv_title_bar;

    private OnDismissListener onDismissListener;
    /**
     * Window height in dp, converted to pixels in initDialog.
     */
    private int height =210;//dp

    public PromptDialogFragment() {
    }

    /**
     * Needs a context before attach so string setters can resolve resources; the framework
     * recreates the fragment through the no-argument constructor.
     */
    public PromptDialogFragment(Context context) {
        this.context = context;
        // The inflater made here is reused by onCreateDialog instead of creating one from the
        // activity.
        inflater = LayoutInflater.from(context);
    }

    Context context;
    private LayoutInflater inflater;
    private OnDialogInit onDialogInit;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog= new Dialog(getActivity(), R.style.bottom_style);
        // requestWindowFeature has to come before setContentView, which the platform requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        dialog.setContentView(inflater.inflate(layoutId, null));
        // Outside taps do not close the window, so the buttons or back must.
        dialog.setCanceledOnTouchOutside(false);

        // The content must be set first, because findView searches this dialog for its views.
        initDialog();
        findView();

        return dialog;
    }

    public void findView() {
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);

        miss_button = (Button) findViewById(R.id.log_out_miss);
        sure_button = (Button) findViewById(R.id.log_out_sure);

        if (tv_dialog_content != null
                && !TextUtils.isEmpty(title)) {
            tv_dialog_content.setText(title);
        }

        // The title bar is optional in the layout, and empty text keeps its default label.
        if(tv_title_bar != null && !TextUtils.isEmpty(titleBar)){
            tv_title_bar.setText(titleBar);
        }

        // Without a listener, the button only dismisses through DialogFragment's own dismiss.
        if (missClickListener != null) {
            miss_button.setOnClickListener(missClickListener);
        } else {
            miss_button.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    dismiss();
                }
            });
        }


        if (sure_button != null) {
            if (sureClickListener != null) {
                sure_button.setOnClickListener(sureClickListener);
            } else {
                sure_button.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
            }
            // An empty label keeps the layout's own button text.
            if (!TextUtils.isEmpty(sure)) {
                sure_button.setText(sure);
            }

            if (sureVisibility != View.VISIBLE) {
                sure_button.setVisibility(sureVisibility);
            }
        }
        if (miss_button != null
                && missVisibility != View.VISIBLE) {
            miss_button.setVisibility(missVisibility);
        }
        if (!TextUtils.isEmpty(miss)) {
            miss_button.setText(miss);
        }

        // Called after all views are bound, so the callback can use setTextById or hintTitleBar.
        if(onDialogInit !=null)
            onDialogInit.onInit();
    }


    /**
     * 设置指定控件的文本
     */
    public void setTextById(@IdRes int radios,String title){
        // Before onCreateDialog this returns without effect, because findViewById gives null; a
        // non-TextView id fails the cast.
        View view = findViewById(radios);
        if(view!=null){
            TextView tv = (TextView)view;
            tv.setText(title);
        }
    }

    public PromptDialogFragment setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * Only initDialog reads it, so it must be set before the dialog is created.
     */
    public PromptDialogFragment setLayoutHeight(int height) {
        this.height = height;
        return this;
    }

    public PromptDialogFragment setTitleBar(String title) {
        this.titleBar = title;
        return this;
    }

    public PromptDialogFragment setTitleBar(@StringRes int id) {
        this.titleBar = getStringStr(id);
        return this;
    }

    public PromptDialogFragment hintTitleBar() {
        // Acts on the bound view rather than a stored flag, so it needs onCreateDialog to have
        // run; a dialog created later inflates a fresh, visible title bar.
        this.tv_title_bar.setVisibility(View.GONE);
        return this;
    }

    public PromptDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public PromptDialogFragment setTitle(@StringRes int id) {
        this.title = getStringStr(id);
        return this;
    }

    public PromptDialogFragment setMissOnClickListener(View.OnClickListener missClickListener) {
        this.missClickListener = missClickListener;
        return this;
    }

    public PromptDialogFragment setSureOnClickListener(View.OnClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
        return this;
    }

    public PromptDialogFragment setMissText(@StringRes int id) {
        this.miss = getStringStr(id);
        return this;
    }

    public PromptDialogFragment setSureText(@StringRes int id) {
        this.sure = getStringStr(id);
        return this;
    }

    String getStringStr(@StringRes int id) {
        // Uses the context passed to the constructor.
        return context.getString(id);
    }

    public PromptDialogFragment setSureVisibility(int sureVisibility) {
        this.sureVisibility = sureVisibility;
        return this;
    }

    public PromptDialogFragment setMissVisibility(int missVisibility) {
        this.missVisibility = missVisibility;
        return this;
    }

    public PromptDialogFragment setDialogDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public PromptDialogFragment setInitListener(OnDialogInit onDialogInit) {
        this.onDialogInit = onDialogInit;
        return this;
    }

    private void initDialog() {
        WindowManager m = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        // Example: on a 720-pixel-wide screen the window is 720 × 0.8 = 576 pixels wide, and the
        // default 210 dp becomes 420 pixels at a density of 2.
        int screenWidth = m.getDefaultDisplay().getWidth();

        m.getDefaultDisplay().getHeight();
        Window dialogWindow = this.dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = (int) (screenWidth * 0.8);
            lp.height = ConvertUtils.dp2px(height);
            //设置窗口背景透明
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    /**
     * 弹出框消失后执行回调函数
     */
    public void onDismiss(DialogInterface dialog) {
        // The superclass finishes its dismissal before the optional listener receives the same
        // dialog.
        super.onDismiss(dialog);
        if (onDismissListener != null)
            onDismissListener.onDismissListener(dialog);
    }

    public View findViewById(@IdRes int viewId) {
        // Null before onCreateDialog, so every lookup then returns null.
        if (dialog != null) {
            return dialog.findViewById(viewId);
        }
        return null;
    }

    public interface OnDismissListener {
        void onDismissListener(DialogInterface dialog);
    }

    public interface OnDialogInit {
        void onInit();
    }
}
