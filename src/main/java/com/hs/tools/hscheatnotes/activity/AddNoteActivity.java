/*
 * Creates a note from a title, optional content, an optional single image picked with
 * ImageSelector, and an optional reminder time chosen within a bounded range. When the reminder
 * switch is on, onClick shows the reminder row, and that row opens showNewNotifyAlertTimePop,
 * whose picker writes the chosen time into tv_alert_time. saveNote validates the input, turns
 * unset fields into sentinel values, and writes the note through DbManager. It then increments the
 * stored note count and, after 500 ms, closes the screen and flags NoteFragment to reload its
 * list. onActivityResult stores the picked image path in imageUrl, which saveNote reads later.
 */
package com.hs.tools.hscheatnotes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.codingending.popuplayout.PopupLayout;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.UriUtils;
import com.donkingliang.imageselector.utils.VersionUtils;
import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.base.BaseActivity;
import com.hs.tools.hscheatnotes.constant.Constant;
import com.hs.tools.hscheatnotes.fragment.NoteFragment;
import com.hs.tools.hscheatnotes.utils.DateUtil;
import com.hs.tools.hscheatnotes.utils.DbManager;
import com.hs.tools.hscheatnotes.utils.DialogUtil;
import com.hs.tools.hscheatnotes.utils.GlideUtil;
import com.hs.tools.hscheatnotes.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddNoteActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_title, et_content;

    private TextView tv_save, tv_title, tv_alert_time;

    private LinearLayout ll_add_img, ll_alert_time;
    private ImageView iv_image;

    //设置提醒时间
    private Switch switch_time;
    private View view_alert_time;

    /**
     * Path of the chosen image; it stays "" until onActivityResult sets it, and saveNote replaces
     * "" with the literal "null" before storing.
     */
    private String imageUrl = "";

    //选择图片请求码
    private static final int REQUEST_PHOTO_CODE = 0x5C0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnote);
        initView();
    }

    /**
     * The reminder row and its divider start hidden and appear only while switch_time is checked.
     * All five clickable views share onClick, which tells them apart by identity.
     */
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_save = findViewById(R.id.tv_save);
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        ll_add_img = findViewById(R.id.ll_add_img);
        iv_image = findViewById(R.id.iv_image);
        switch_time = findViewById(R.id.switch_time);
        ll_alert_time = findViewById(R.id.ll_alert_time);
        tv_alert_time = findViewById(R.id.tv_alert_time);
        view_alert_time = findViewById(R.id.view_alert_time);
        tv_title.setText(getString(R.string.createnote));
        iv_back.setVisibility(View.VISIBLE);
        tv_save.setVisibility(View.VISIBLE);
        ll_alert_time.setVisibility(View.GONE);
        view_alert_time.setVisibility(View.GONE);
        ll_add_img.setOnClickListener(this);
        switch_time.setOnClickListener(this);
        ll_alert_time.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The click has already toggled the switch, so isChecked gives the new state, and both
        // reminder views follow it.
        if (v == switch_time) {
            if (switch_time.isChecked()) {
                ll_alert_time.setVisibility(View.VISIBLE);
                view_alert_time.setVisibility(View.VISIBLE);
            } else {
                ll_alert_time.setVisibility(View.GONE);
                view_alert_time.setVisibility(View.GONE);
            }
        } else if (v == ll_add_img) {
            // The picker returns its result to onActivityResult under REQUEST_PHOTO_CODE. If the
            // builder throws, the user sees the R.string.xjyyqx toast instead.
            try {
                ImageSelector.builder()
                        .useCamera(false) // Whether to use camera, default is true.
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否可以预览图片，默认为true
                        .start(this, REQUEST_PHOTO_CODE); // Open ImageSelector.
            } catch (Exception e) {
                ToastUtils.ToastMsg(AddNoteActivity.this,
                        getResources().getString(R.string.xjyyqx));
            }
        } else if (v == ll_alert_time) {
            //选择时间
            showNewNotifyAlertTimePop();
        } else if (v == iv_back) {
            finish();
        } else if (v == tv_save) {
            //保存记事本
            saveNote();
        }
    }

    /**
     * 保存记事本
     */
    private void saveNote() {
        // Checks run in order and stop at the first failure: first an empty title, then a reminder
        // that is on but has no time picked. Nothing is written to DbManager until both pass.
        String title = et_title.getText().toString().trim();
        if (title.equals("")) {
            ToastUtils.ToastMsg(AddNoteActivity.this,
                    getResources().getString(R.string.titlenotnull));
            return;
        }
        // The label still shows the R.string.hinttime placeholder until the picker sets a real
        // time, so an unchanged label means no reminder time was chosen.
        if (switch_time.isChecked() && tv_alert_time.getText().toString().equals(getResources().getString(R.string.hinttime))) {
            ToastUtils.ToastMsg(AddNoteActivity.this,
                    getResources().getString(R.string.qsztxsj));
            return;
        }
        //保存记事本
        DialogUtil.showLoadDialog(AddNoteActivity.this, getResources().getString(R.string.savezhong));
        //创建时间，目前时间
        String createTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
        // Empty content is stored as the literal "null", which NoteDetailsActivity treats the same
        // as "" and replaces with its no-content text.
        String content = et_content.getText().toString().trim();
        if (content.equals("")) {
            content = "null";
        } else {
            content = et_content.getText().toString().trim();
        }
        if (imageUrl.equals("")) {
            imageUrl = "null";
        }
        String alertTime;
        // With the switch off, the placeholder text is stored as the reminder. NoteDetailsActivity
        // compares against that same string to show "no reminder".
        if (switch_time.isChecked()) {
            alertTime = tv_alert_time.getText().toString();
        } else {
            alertTime = getResources().getString(R.string.hinttime);
        }
        // The note's date comes from DateUtil.getTodayDate(false), and createTime is the current
        // clock time in HH:mm:ss form.
        DbManager.getInstance().addNote(this, DateUtil.getTodayDate(false),
                createTime, title, content, imageUrl, alertTime);

        //设置记事本数量
        String notenum = "1";
        // The count is stored as a string. "" or "null" means no count yet and becomes "1";
        // otherwise it is parsed and incremented, so "4" becomes "5". A non-numeric value makes
        // parseInt throw, the catch skips setNoteNum, and the stored count stays unchanged.
        try {
            notenum = DbManager.getInstance().getNoteNum();
            if (notenum.equals("") || notenum.equals("null")) {
                notenum = "1";
            } else {
                notenum = "" + (Integer.parseInt(notenum) + 1);
            }
            DbManager.getInstance().setNoteNum(notenum);
        } catch (Exception e) {

        }

        // The Handler posts to the looper of the thread running saveNote, which is the UI thread
        // from onClick. After 500 ms it hides the loading dialog, finishes, and sets the
        // NoteFragment flag so the list reloads with the new note.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.hideLoadDialog();
                finish();
                //添加了记事本，需要更新
                NoteFragment.setUpdateNoteList(true);
            }
        }, 500);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. The first path in the "select_result" extra becomes
        // imageUrl, so a later pick replaces an earlier one.
        if (requestCode == REQUEST_PHOTO_CODE) {  //选择图片回调
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                if (images != null && images.size() > 0) {
                    imageUrl = images.get(0);
                }
                try {
                    // On Android Q and later the preview loads through a content Uri built from
                    // the path; earlier versions load the path directly. Any exception here leaves
                    // the preview as it was, but imageUrl may already be set.
                    if (VersionUtils.isAndroidQ()) {
                        GlideUtil.loadCircleImage(AddNoteActivity.this,
                                UriUtils.getImageContentUri(AddNoteActivity.this, images.get(0)),
                                iv_image);
                    } else {
                        GlideUtil.loadCircleImage(AddNoteActivity.this, images.get(0), iv_image);
                    }
                } catch (Exception e) {

                }
            }
        }
    }


    private void showNewNotifyAlertTimePop() {
        try {
            // startDate holds the current moment and is both the picker's first selection and its
            // lower bound. endDate is the day Constant.ALERT_TIME_MAX_DAY days ahead, at the
            // current hour and minute.
            final Calendar date = Calendar.getInstance();
            final Calendar startDate = Calendar.getInstance();
            final Calendar endDate = Calendar.getInstance();
            startDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                    date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY),
                    date.get(Calendar.MINUTE));
            String endTime = DateUtil.getAfterDaysDate(Constant.ALERT_TIME_MAX_DAY, "-");
            // DateUtil returns year-month-day joined by "-". The month is reduced by 1 because
            // Calendar months start at 0, so "03" becomes 2 (March).
            String[] body = endTime.split("-");
            endDate.set(Integer.parseInt(body[0]), Integer.parseInt(body[1]) - 1,
                    Integer.parseInt(body[2]), date.get(Calendar.HOUR_OF_DAY),
                    date.get(Calendar.MINUTE));

            // The selected time is written to the label as "yyyy/MM/dd HH:mm", and saveNote later
            // stores that text as the reminder.
            TimePickerView tpv = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tv_alert_time.setText(DateUtil.formatDate(AddNoteActivity.this,
                            date, "yyyy/MM/dd HH:mm"));
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setSubmitText(getResources().getString(R.string.sure))
                    .setSubmitColor(getResources().getColor(R.color.colorBlue))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.colorCusGrey))
                    .setDate(startDate)
                    .setRangDate(startDate, endDate)
                    .build();
            tpv.show();
        } catch (Exception e) {
            // Reached if the end date string cannot be split or parsed, or if building the picker
            // fails.
            ToastUtils.ToastMsg(AddNoteActivity.this,
                    getResources().getString(R.string.dataExcepHint));
        }
    }

    private void showNotifyAlertTimePop() {
        View view = View.inflate(this, R.layout.popup_alert_time, null);
        DatePicker dp_date = view.findViewById(R.id.dp_date);
        TimePicker tp_time = view.findViewById(R.id.tp_time);
        String endTime = DateUtil.getAfterDaysDate(Constant.ALERT_TIME_MAX_DAY, "/");
        Date date = new Date(endTime + " 00:00:01");
        long l = date.getTime();
        dp_date.setMinDate(System.currentTimeMillis());
        dp_date.setMaxDate(l);
        PopupLayout popupLayout = PopupLayout.init(AddNoteActivity.this, view);
        popupLayout.setHeight(500, true);
        popupLayout.show();
    }
}
