/*
 * Reads a Note from the launching intent and fills a card with its title, content and circular
 * image, hiding each part whose value is the text "null". Tapping the card hands the same Note to
 * NoteDetailsActivity and closes the card, while the close icon only closes it. initView sets the
 * listeners before initData assigns mNote; this works because the listeners read mNote only when
 * tapped.
 */
package com.hs.tools.hscheatnotes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.base.BaseActivity;
import com.hs.tools.hscheatnotes.data.Note;
import com.hs.tools.hscheatnotes.utils.GlideUtil;

/**
 * Reminder card for the Note passed in the "note" extra, started by NotifyAlertService and
 * LockScreenMsgReceiver when the note's alert time comes; it is shown over the lock screen too.
 */
public class ScreenLockMessageActivity extends BaseActivity {

    private LinearLayout message_layout;
    private ImageView iv_note_close, iv_image;
    private TextView tv_note_title, tv_note_details;

    /**
     * Set in initData from the "note" extra and read later by the card's click handler.
     */
    private Note mNote = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁屏时也显示，并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.dialog_notealert);
        initView();
        initData();
    }

    private void initView() {
        message_layout = findViewById(R.id.message_layout);
        iv_note_close = findViewById(R.id.iv_note_close);
        tv_note_title = findViewById(R.id.tv_note_title);
        tv_note_details = findViewById(R.id.tv_note_details);
        iv_image = findViewById(R.id.iv_image);
        message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入记事本详情
                Intent intent = new Intent(ScreenLockMessageActivity.this, NoteDetailsActivity.class);
                intent.putExtra("note", mNote);
                startActivity(intent);
                finish();
            }
        });
        iv_note_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭提醒
                finish();
            }
        });
    }

    private void initData() {
        mNote = (Note) getIntent().getSerializableExtra("note");
        // Appending an empty string turns a null title into the text "null" instead of passing
        // null to setText.
        tv_note_title.setText(mNote.getTitle() + "");
        // The literal text "null" marks a note without content or image and hides that view.
        tv_note_details.setVisibility(mNote.getContent().equals("null") ? View.GONE : View.VISIBLE);
        tv_note_details.setText(mNote.getContent());
        iv_image.setVisibility(mNote.getImageUrl().equals("null") ? View.GONE : View.VISIBLE);
        // The image is handed to Glide even when the view is hidden; the visibility set above, not
        // the load, decides whether it shows.
        GlideUtil.loadCircleImage(ScreenLockMessageActivity.this, mNote.getImageUrl(), iv_image);
    }
}
