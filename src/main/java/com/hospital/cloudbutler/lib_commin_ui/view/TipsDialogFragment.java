/*
 * Shows a centred tip dialog with confirm and cancel buttons, set up through chained setters. Each
 * setter only stores a value in a field. Nothing reaches a view until the system calls
 * onCreateDialog, which builds the Dialog, inflates layoutId and sizes the window in initDialog.
 * Then findView copies the stored texts, listeners and visibilities onto the views and fires the
 * init callback. So every setter except setTextById must be called before the fragment is shown,
 * and setTextById works only after the dialog exists. Dismissal is forwarded to the optional
 * OnDismissListener.
 */
package com.hospital.cloudbutler.lib_commin_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

import com.blankj.utilcode.util.ConvertUtils;
import com.hospital.cloudbutler.lib_commin_ui.R;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;

/**
 * 通用提示弹窗
 */
public class TipsDialogFragment extends DialogFragment {
    /**
     * findView looks up the same view ids in any layout set through setLayoutId.
     */
    private int layoutId = R.layout.dialog_tips;

    private LayoutInflater inflater;
    Context context;

    private String titleBar;
    private String title;
    private String sure;
    private String miss;
    private int sureVisibility = View.VISIBLE;
    private int missVisibility = View.VISIBLE;
    /**
     * Height in dp, converted to pixels in initDialog; for example, the default 200 on a screen
     * with density 3.0 gives 600 px.
     */
    private int height = 200;
    private OnDismissListener onDismissListener;
    private OnDialogInit onDialogInit;
    private Dialog dialog;

    private View.OnClickListener sureClickListener;
    private View.OnClickListener missClickListener;

    public TipsDialogFragment() {
    }

    /**
     * Only this constructor sets context, which getStringStr needs, so the int-resource setters
     * require this constructor.
     */
    public TipsDialogFragment(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.bottom_style);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Falls back to the activity's inflater when the no-argument constructor left it unset.
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        dialog.setContentView(inflater.inflate(layoutId, null));
        dialog.setCanceledOnTouchOutside(true);

        // initDialog must run after dialog is assigned, and findView after setContentView, since
        // both read from dialog.
        initDialog();
        findView();

        return dialog;
    }

    TextView tv_dialog_content, tv_title_bar;
    Button sure_button, miss_button;

    public void findView() {
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
        miss_button = (Button) findViewById(R.id.log_out_miss);
        sure_button = (Button) findViewById(R.id.log_out_sure);

        // Null or empty strings leave the layout's own text in place.
        if (null != tv_dialog_content && !TextUtils.isEmpty(title)) {
            tv_dialog_content.setText(title);
        }
        if (null != tv_title_bar && !TextUtils.isEmpty(titleBar)) {
            tv_title_bar.setText(titleBar);
        }
        // Any layout set via setLayoutId must contain log_out_miss, because this call reaches that
        // button directly.
        if (missClickListener != null) {
            miss_button.setOnClickListener(missClickListener);
        } else {
            // Without a caller listener, each button falls back to dismissing the dialog.
            miss_button.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    TipsDialogFragment.this.dismiss();
                }
            });
        }
        if (null != sure_button) {
            if (null != sureClickListener) {
                sure_button.setOnClickListener(sureClickListener);
            } else {
                sure_button.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        TipsDialogFragment.this.dismiss();
                    }
                });
            }

            if (!TextUtils.isEmpty(sure)) {
                sure_button.setText(sure);
            }
            // Visibility is only written when it differs from VISIBLE, so requesting VISIBLE keeps
            // whatever the layout declares.
            if (sureVisibility != View.VISIBLE) {
                sure_button.setVisibility(sureVisibility);
            }
        }


        if (null != miss_button) {
            if (missVisibility != View.VISIBLE) {
                miss_button.setVisibility(missVisibility);
            }
        }


        if (!TextUtils.isEmpty(miss)) {
            miss_button.setText(miss);
        }

        // Runs last, after all views are bound, so the callback can adjust them through
        // findViewById or setTextById.
        if (null != onDialogInit) {
            onDialogInit.onInit();
        }
    }


    public TipsDialogFragment setTextBar(String content) {
        this.titleBar = content;
        return this;
    }


    /**
     * Does nothing when called before the dialog is created; the cast assumes the id belongs to a
     * TextView.
     */
    public void setTextById(@IdRes int id, String content) {
        View view = findViewById(id);
        if (null != view) {
            ((TextView) view).setText(content);
        }
    }


    public TipsDialogFragment setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public TipsDialogFragment setLayoutHeight(int height) {
        this.height = height;
        return this;
    }

    public TipsDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipsDialogFragment setTitle(@StringRes int resId) {
        this.title = getStringStr(resId);
        return this;
    }

    public TipsDialogFragment setMissOnClickListener(View.OnClickListener listener) {
        this.missClickListener = listener;
        return this;
    }

    public TipsDialogFragment setSureOnClickListener(View.OnClickListener listener) {
        this.sureClickListener = listener;
        return this;
    }


    public TipsDialogFragment setMissText(@StringRes int resId) {
        this.miss = getStringStr(resId);
        return this;
    }

    public TipsDialogFragment setSureText(@StringRes int resId) {
        this.sure = getStringStr(resId);
        return this;
    }

    /**
     * Resolves through the stored context rather than getActivity, so it can run before the
     * fragment is attached.
     */
    String getStringStr(@StringRes int resId) {
        return context.getString(resId);
    }


    public TipsDialogFragment setSureVisibility(int sureVisibility) {
        this.sureVisibility = sureVisibility;
        return this;
    }

    public TipsDialogFragment setMissVisibility(int missVisibility) {
        this.missVisibility = missVisibility;
        return this;
    }

    public TipsDialogFragment setDialogDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public TipsDialogFragment setInitListener(OnDialogInit onDialogInit) {
        this.onDialogInit = onDialogInit;
        return this;
    }

    private void initDialog() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        windowManager.getDefaultDisplay().getHeight();
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // 宽度为屏幕宽度的80%
            lp.width = (int) (screenWidth * 0.8);
            // Width comes from screen pixels while height comes from dp: a 1080 px wide screen
            // gives 864 px width at any density, whereas the height scales with density.
            lp.height = ConvertUtils.dp2px(height);
            dialogWindow.setAttributes(lp);
            // A transparent window background lets only the inflated layout's own drawing show at
            // its edges.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal handling runs before the caller's listener is notified.
        super.onDismiss(dialog);

        if (null != onDismissListener) {
            onDismissListener.onDismissListener(dialog);
        }
    }


    public interface OnDialogInit {
        void onInit();
    }

    public interface OnDismissListener {
        void onDismissListener(DialogInterface dialog);
    }

    /**
     * Returns null until onCreateDialog has created the dialog.
     */
    public View findViewById(@IdRes int id) {
        if (null != dialog) {
            return dialog.findViewById(id);
        }

        return null;
    }
}
