/*
 * Shows one Note passed by the opener as a Serializable extra under "note". The stored sentinels
 * become readable text: empty or "null" content, a reminder equal to the R.string.hinttime
 * placeholder, and an empty or "null" image path each get their own placeholder. initView must run
 * before initData, because initData writes into the views it looks up.
 */
package com.hs.tools.hscheatnotes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.base.BaseActivity;
import com.hs.tools.hscheatnotes.data.Note;
import com.hs.tools.hscheatnotes.utils.DialogUtil;
import com.hs.tools.hscheatnotes.utils.GlideUtil;

public class NoteDetailsActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_note_title, tv_note_content, tv_create_time, tv_alert_time;

    private TextView tv_title;
    private ImageView iv_note_image;

    private ImageView iv_empty_image;


    /**
     * The note being shown, read from the intent in initData.
     */
    private Note mNote = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notedetails);
        initView();
        initData();
    }

    private void initData() {
        DialogUtil.showLoadDialog(NoteDetailsActivity.this);
        Intent intent = getIntent();
        // The opener must put a Note under "note"; every line below reads from mNote.
        mNote = (Note) intent.getSerializableExtra("note");
        // Concatenating "" makes a null title show as the text "null" rather than throwing.
        tv_note_title.setText(mNote.getTitle() + "");
        String content = mNote.getContent();
        if (content.equals("") || content.equals("null")) {
            content = getResources().getString(R.string.zaneudata);
        }
        tv_note_content.setText(content);
        // The note's own date (MM-dd, the day file that holds it) and its time.
        tv_create_time.setText(mNote.getDate() + " " + mNote.getCreateTime());
        String alertTime = mNote.getAlertTime();
        // A reminder stored while the switch was off holds the placeholder text, which is shown
        // here as the no-reminder message.
        if (alertTime.equals(getResources().getString(R.string.hinttime))) {
            alertTime = getResources().getString(R.string.zanwutixing);
        }
        tv_alert_time.setText(alertTime);
        //检查是否有图片，有展示图片，没有给提示
        if (mNote.getImageUrl().equals("") || mNote.getImageUrl().equals("null")) {
            iv_note_image.setVisibility(View.GONE);
            iv_empty_image.setVisibility(View.VISIBLE);
        } else {
            iv_note_image.setVisibility(View.VISIBLE);
            iv_empty_image.setVisibility(View.GONE);
        }

        // loadImage runs even when there is no image; in that case iv_note_image is already hidden
        // and only the placeholder is visible.
        GlideUtil.loadImage(NoteDetailsActivity.this, mNote.getImageUrl(), iv_note_image);
        DialogUtil.hideLoadDialog();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        tv_note_title = findViewById(R.id.tv_note_title);
        tv_note_content = findViewById(R.id.tv_note_content);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_alert_time = findViewById(R.id.tv_alert_time);
        iv_empty_image = findViewById(R.id.iv_empty_image);
        iv_note_image = findViewById(R.id.iv_note_image);
        tv_title.setText(getString(R.string.notedetails));
        iv_back.setVisibility(View.VISIBLE);
        iv_empty_image.setVisibility(View.VISIBLE);
        iv_note_image.setVisibility(View.GONE);
        //点击事件
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
