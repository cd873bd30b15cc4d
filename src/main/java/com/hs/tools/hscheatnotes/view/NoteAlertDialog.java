/*
 * Pops up a single note from a Service, showing its title, its content if present and a circular
 * image if present. Tapping the content area opens NoteDetailsActivity with the note in a new task
 * and then closes the popup. The close icon and the back key only close it. The window is four
 * fifths of the screen wide and as tall as its content.
 */
package com.hs.tools.hscheatnotes.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.activity.NoteDetailsActivity;
import com.hs.tools.hscheatnotes.data.Note;
import com.hs.tools.hscheatnotes.utils.GlideUtil;

public class NoteAlertDialog extends Dialog {
    /**
     * Context used to launch the details screen, since the popup is started from this service
     * rather than from an activity.
     */
    private Service mService;
    private Activity mActivity;
    /**
     * May be null. The fields then keep their layout defaults, and tapping the content only closes
     * the dialog.
     */
    private Note mNote;
    private boolean mCancelable;
    private boolean mIsEnabledBgColor = true;

    public NoteAlertDialog(Context context, int theme, boolean cancelable, boolean isEnabledBgColor, Service service, Note note) {
        super(context, theme);
        this.mCancelable = cancelable;
        this.mIsEnabledBgColor = isEnabledBgColor;
        this.mNote = note;
        this.mService = service;
    }

    public NoteAlertDialog(Context context, Service service, Note note) {
        // Defaults are the CusLoadingDialog style, not cancelable, and an opaque window.
        this(context, R.style.CusLoadingDialog, false,false, service, note);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_notealert);
        //获取当前Dialog所在的窗体
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        //获得窗口属性
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //宽为屏幕宽度的五分之四，高自适应
        p.width = width/5*4;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        this.setCancelable(mCancelable); //是否可按返回键取消
        this.setCanceledOnTouchOutside(false); //点Dialog以外不取消

        LinearLayout contentLayout = findViewById(R.id.message_layout);
        ImageView iv_close = findViewById(R.id.iv_note_close);
        TextView tv_title = findViewById(R.id.tv_note_title);
        TextView tv_note_details = findViewById(R.id.tv_note_details);
        ImageView iv_image = findViewById(R.id.iv_image);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入文章详情
                if (mNote != null) {
                    Intent intent = new Intent(mService, NoteDetailsActivity.class);
                    // A service context has no task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The details screen receives the note under the key "note".
                    intent.putExtra("note", mNote);
                    mService.startActivity(intent);
                }
                // Runs whether or not a note was opened.
                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                dismiss();
            }
        });

        if (mNote != null) {
            // Concatenating with "" shows a null title as the text "null" instead of failing.
            tv_title.setText(""+mNote.getTitle());
            // Hidden both when the content is null and when it is the literal string "null". The
            // text is still set, so a null becomes "null" but stays hidden.
            tv_note_details.setVisibility((mNote.getContent() != null && !(mNote.getContent().equals("null"))) ? View.VISIBLE : View.GONE);
            tv_note_details.setText(""+mNote.getContent());
            // The image follows the same rule, but the Glide load below is still called when the
            // view is hidden.
            iv_image.setVisibility((mNote.getImageUrl() != null && !mNote.getImageUrl().equals("null")) ? View.VISIBLE : View.GONE);
            GlideUtil.loadCircleImage(getContext(), mNote.getImageUrl(), iv_image);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always closes the dialog and consumes the key, whatever mCancelable holds.
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
