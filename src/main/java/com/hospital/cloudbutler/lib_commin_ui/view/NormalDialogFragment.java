/*
 * Shows a centered confirm and cancel dialog whose text, button visibility, click handlers, layout
 * and height are stored by chained setters. When the framework calls onCreateDialog, it builds a
 * no-title Dialog from the chosen layout, sizes its window in initDialog and then lets findView
 * copy the stored values onto the views. A setter therefore takes effect only if it runs before
 * the dialog is created. findViewById and setTextById go through the dialog itself and reach
 * nothing until then. Both show and dismiss commit with state loss allowed, so they can be called
 * after the host activity has saved its state.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ConvertUtils;
import com.hospital.cloudbutler.lib_commin_ui.R;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;

import java.lang.reflect.Field;

public class NormalDialogFragment extends DialogFragment {

    /**
     * A new Dialog is made on each onCreateDialog call; it stays null before that, which is the
     * case findViewById checks for.
     */
    private Dialog dialog;
    /**
     * A replacement layout needs a log_out_miss button, because findView uses that button
     * unconditionally.
     */
    private int layoutId = R.layout.dialog_normal;

    /**
     * Shown in tv_dialog_content; null or empty keeps the layout's own text.
     */
    private String title;
    private String miss;
    private String sure;

    /**
     * Applied only when it differs from VISIBLE, so by default the layout's own visibility stands.
     */
    private int sureVisibility = View.VISIBLE;
    private int missVisibility = View.VISIBLE;

    /**
     * When null, findView installs a listener that only dismisses.
     */
    private View.OnClickListener missClickListener;
    private View.OnClickListener sureClickListener;

    Button miss_button;
    Button sure_button;
    TextView tv_dialog_content;
    private OnDismissListener onDismissListener;

    /**
     * Window height in dp, converted to pixels in initDialog; the width comes from the screen
     * instead.
     */
    private int height =120;//dp

    /**
     * Takes a context instead of using the fragment's own, so string setters work before the
     * fragment is attached; the no-argument constructor lets the framework recreate this
     * fragment after process death.
     */
    public NormalDialogFragment() {
    }

    public NormalDialogFragment(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    Context context;
    private LayoutInflater inflater;
    private OnDialogInit onDialogInit;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reached when the fragment was built with the no-argument constructor, so the activity's
        // inflater is used.
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        dialog = new Dialog(getActivity(), R.style.bottom_style);
        // The platform requires requestWindowFeature before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflater.inflate(layoutId, null));
        // Taps outside the window do not close it, leaving the buttons or back to do so.
        dialog.setCanceledOnTouchOutside(false);
        // The content view must already be set, because findView looks its views up inside this
        // dialog and would find none otherwise.
        initDialog();
        findView();
        return dialog;
    }

    /**
     * Runs once per onCreateDialog, after the layout is inflated, so values set by later setter
     * calls are not shown until the dialog is created again.
     */
    public void findView() {
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        miss_button = (Button) findViewById(R.id.log_out_miss);
        sure_button = (Button) findViewById(R.id.log_out_sure);

        if (tv_dialog_content != null
                && !TextUtils.isEmpty(title)) {
            tv_dialog_content.setText(title);
        }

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

        // Runs last, so the callback sees every view bound and can already call setTextById.
        if(onDialogInit !=null)
            onDialogInit.onInit();
    }


    /**
     * 设置指定控件的文本
     */
    public void setTextById(@IdRes int radios,String title){
        // Returns without effect before onCreateDialog, since findViewById is null then; a
        // non-TextView id makes the cast throw ClassCastException.
        View view = findViewById(radios);
        if(view!=null){
            TextView tv = (TextView)view;
            tv.setText(title);
        }
    }


    public NormalDialogFragment setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * Read only in initDialog, so it must be set before the dialog is created.
     */
    public NormalDialogFragment setLayoutHeight(int height) {
        this.height = height;
        return this;
    }

    public NormalDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public NormalDialogFragment setTitle(@StringRes int id) {
        this.title = getStringStr(id);
        return this;
    }

    public NormalDialogFragment setMissOnClickListener(View.OnClickListener missClickListener) {
        this.missClickListener = missClickListener;
        return this;
    }

    public NormalDialogFragment setSureOnClickListener(View.OnClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
        return this;
    }

    public NormalDialogFragment setMissText(@StringRes int id) {
        this.miss = getStringStr(id);
        return this;
    }

    public NormalDialogFragment setSureText(@StringRes int id) {
        this.sure = getStringStr(id);
        return this;
    }

    String getStringStr(@StringRes int id) {
        // Resolves through the context given to the constructor.
        return context.getString(id);
    }

    public NormalDialogFragment setSureVisibility(int sureVisibility) {
        this.sureVisibility = sureVisibility;
        return this;
    }

    public NormalDialogFragment setMissVisibility(int missVisibility) {
        this.missVisibility = missVisibility;
        return this;
    }

    public NormalDialogFragment setDialogDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
    public NormalDialogFragment setInitListener(OnDialogInit onDialogInit) {
        this.onDialogInit = onDialogInit;
        return this;
    }

    public interface OnDismissListener {
        void onDismissListener(DialogInterface dialog);
    }

    public interface OnDialogInit{
        void onInit();
    }

    private void initDialog() {
        WindowManager m = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        // Example: on a 1080-pixel-wide screen the window is 1080 × 0.8 = 864 pixels wide, and the
        // default 120 dp becomes 360 pixels at a density of 3.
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
        // The superclass runs its own dismissal first, then the optional listener gets the same
        // dialog.
        super.onDismiss(dialog);
        if (onDismissListener != null)
            onDismissListener.onDismissListener(dialog);
    }

    public View findViewById(@IdRes int viewId) {
        if (dialog != null) {
            return dialog.findViewById(viewId);
        }
        return null;
    }


    /**
     * 自定义show方法，通过反射设置显示状态，并以允许状态丢失的方式提交
     */
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Looks in the immediate superclass, DialogFragment here, and sets the private flags
            // its own show would set; if either field is absent the error is only printed and the
            // transaction still runs.
            Field dismissed = getClass().getSuperclass().getDeclaredField("mDismissed");
            Field shown = getClass().getSuperclass().getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shown.setAccessible(true);
            dismissed.setBoolean(this, false);
            shown.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets show run after onSaveInstanceState, at the cost that the added
        // fragment may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismissal, including the default button listeners, goes through the
        // state-loss-allowing path.
        dismissAllowingStateLoss();
    }
}
