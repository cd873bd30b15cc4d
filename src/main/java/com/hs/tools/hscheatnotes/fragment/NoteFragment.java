/*
 * Shows the notes saved for one day in a pull-to-refresh list, starting with today, and lets the
 * user pick an earlier day, search the shown day's notes by text, open a note's details, or delete
 * one of today's notes. Every load, search and delete ends in DbManager, which reports back
 * through the shared mOnQueryNotesListener. That listener swaps in a new adapter and clears both
 * the refresh spinner and the loading dialog. The title TextView doubles as state: refresh and
 * search parse the day to query back out of its text, and deletion is offered only while it still
 * matches today's title.
 */
package com.hs.tools.hscheatnotes.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.codingending.popuplayout.PopupLayout;
import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.activity.NoteDetailsActivity;
import com.hs.tools.hscheatnotes.adapter.NoteListAdapter;
import com.hs.tools.hscheatnotes.base.BaseFragment;
import com.hs.tools.hscheatnotes.constant.Constant;
import com.hs.tools.hscheatnotes.data.Note;
import com.hs.tools.hscheatnotes.utils.DateUtil;
import com.hs.tools.hscheatnotes.utils.DbManager;
import com.hs.tools.hscheatnotes.utils.DensityUtil;
import com.hs.tools.hscheatnotes.utils.DialogUtil;
import com.hs.tools.hscheatnotes.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteFragment extends BaseFragment implements View.OnClickListener ,SwipeRefreshLayout.OnRefreshListener{

    private TextView tv_title;
    private ImageView iv_more;
    private ImageView iv_search;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView lv_note;
    private TextView tv_not_note;
    private NoteListAdapter mNoteListAdapter;
    private EditText et_search;
    private LinearLayout ll_search;
    private TextView tv_search;
    private TextView tv_search_all;

    /**
     * True while the search panel is slid down; onClick flips it on each search-icon tap, and
     * searchNote and queryAllNote reset it to false as they hide the panel so the next tap opens
     * it again.
     */
    private boolean isShowSearchView = false;
    /**
     * Static so it can be set through setUpdateNoteList without a reference to the fragment; it is
     * read and cleared on the next onResume.
     */
    private static boolean mIsUpdate = false;

    public static void setUpdateNoteList(boolean flag){
        mIsUpdate = flag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_note;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the title to today as well as reloading, so a user who had picked another day is
        // brought back to today's list whenever an update was flagged.
        if (mIsUpdate){
            mIsUpdate = false;
            tv_title.setText(DateUtil.getTodayDate(true) + " " + DateUtil.getTodayWeek(getContext()));
            DbManager.getInstance().queryNotes(getActivity(), DateUtil.getTodayDate(false), mOnQueryNotesListener);
        }
    }

    @Override
    public void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        iv_more = view.findViewById(R.id.iv_more);
        iv_search = view.findViewById(R.id.iv_search);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        lv_note = view.findViewById(R.id.lv_note);
        tv_not_note = view.findViewById(R.id.tv_not_note);
        et_search = view.findViewById(R.id.et_search);
        ll_search = view.findViewById(R.id.ll_search);
        tv_search = view.findViewById(R.id.tv_search);
        tv_search_all = view.findViewById(R.id.tv_search_all);

        // Stays hidden until a query callback returns a null list.
        tv_not_note.setVisibility(View.GONE);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBlue));
        // Pull-to-refresh calls onRefresh, which reloads whatever day the title currently shows.
        swipeRefreshLayout.setOnRefreshListener(this);

        iv_more.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_search_all.setOnClickListener(this);

        lv_note.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long press opens the delete popup only when the title text equals today's
                // title, so past days can't be deleted from here; deleteNote relies on this
                // because it always deletes under today's date key.
                if (TextUtils.equals(DateUtil.getTodayDate(true) + " " + DateUtil.getTodayWeek(getContext()), tv_title.getText().toString())){
                    showDeleteNotePop(mNoteListAdapter.getItem(position));
                }
                return true;
            }
        });

        lv_note.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain tap opens the details screen with the tapped Note passed as the "note"
                // extra; unlike a long press, this works for any displayed day.
                Intent intent = new Intent(getActivity(), NoteDetailsActivity.class);
                //向下一个界面传递的参数
                intent.putExtra("note", mNoteListAdapter.getItem(position));
                startActivity(intent);
            }
        });

    }

    /**
     * 删除提示
     */
    private void showDeleteNotePop(Note note){
        View view = View.inflate(getContext(), R.layout.popup_delete_note, null);
        // The popup is built fresh from the note on every long press, so nothing from an earlier
        // popup carries over.
        PopupLayout popupLayout = PopupLayout.init(getContext(), view);
        popupLayout.setHeight(260, true);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_create_time = view.findViewById(R.id.tv_create_time);
        TextView tv_delete_desc = view.findViewById(R.id.tv_delete_desc);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        tv_title.setText(note.getTitle());
        // The creation line joins today's date with the note's stored creation time, which is
        // correct only because this popup opens only for today's list.
        tv_create_time.setText(getResources().getString(R.string.cjsjm) + DateUtil.getTodayDate(true) + " " + note.getCreateTime());
        tv_delete_desc.setText(getResources().getString(R.string.nqyysc) + note.getTitle() + getResources().getString(R.string.bjm));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.hide();
                popupLayout.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.hide();
                popupLayout.dismiss();
                // The delete is started after the popup is hidden; deleteNote queues it behind
                // delays rather than running it at once.
                deleteNote(note);
            }
        });
        popupLayout.show();
    }

    private void deleteNote(Note note){
        // A null note does nothing, so no dialog is shown and no callback fires.
        if (note == null){
            return;
        }
        // Two nested delays: the loading dialog appears 300 ms after the popup closes, and the
        // database delete runs 500 ms after that, so the whole sequence starts 800 ms after the
        // confirm tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showLoadDialog(getContext(), getResources().getString(R.string.deletezhong));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The note is found by today's date key together with its creation time,
                        // so this pair must identify one stored note.
                        DbManager.getInstance().deleteNote(getActivity(), DateUtil.getTodayDate(false), note.getCreateTime(), new DbManager.OnDeleteNoteListener() {
                            @Override
                            public void delete(int state) {
                                DialogUtil.hideLoadDialog();
                                // A state of 1 means success; any other value only shows the
                                // failure toast and leaves the list as it is.
                                if (state == 1){
                                    String noteNum = DbManager.getInstance().getNoteNum();
                                    int newNum = 1;
                                    // The stored count is a string; when it parses, it drops by
                                    // one, for example "5" becomes "4".
                                    if (!noteNum.equals("") && !noteNum.equals("null")){
                                        int num = Integer.parseInt(noteNum);
                                        newNum = num - 1;
                                    }
                                    DbManager.getInstance().setNoteNum("" + newNum);
                                    ToastUtils.ToastMsg(getActivity(), getResources().getString(R.string.ysc));

                                    // Re-queries today instead of removing the row locally, so the
                                    // list is rebuilt from the database.
                                    DbManager.getInstance().queryNotes(getActivity(), DateUtil.getTodayDate(false), mOnQueryNotesListener);
                                }else {
                                    ToastUtils.ToastMsg(getActivity(), getResources().getString(R.string.deletefail));
                                }
                            }
                        });
                    }
                },500);
            }
        }, 300);
    }

    @Override
    public void initData() {
        tv_title.setText(DateUtil.getTodayDate(true) + " " + DateUtil.getTodayWeek(getContext()));
        // Starts the spinner by hand; the query callback stops it when the first result arrives.
        swipeRefreshLayout.setRefreshing(true);
        DbManager.getInstance().queryNotes(getActivity(), DateUtil.getTodayDate(false), mOnQueryNotesListener);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_more){
            showLatelyDatePop();
        }else if (v == iv_search){
            isShowSearchView = !isShowSearchView;
            if (isShowSearchView){
                showSearchView();
            }else {
                hideSearchView();
            }
        }else if (v == tv_search){
            searchNote();
        }else if (v ==tv_search_all){
            queryAllNote();
        }
    }

    private void searchNote(){
        String content = et_search.getText().toString().trim();
        // Trimmed input that is empty shows a toast and leaves the search panel open.
        if (content.equals("")){
            ToastUtils.ToastMsg(getActivity(), getResources().getString(R.string.ssnrbnwk));
            return;
        }
        isShowSearchView = false;
        hideSearchView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showLoadDialog(getContext(), getResources().getString(R.string.searchzhong));
                // Rebuilds the shown day from the title. A title such as "2020-07-02 Thu" becomes
                // "2020-07-02-Thu", splits into four parts, and searches under "07-02"; a week
                // part containing a space or dash gives a different part count and the search is
                // refused.
                String dateStr = tv_title.getText().toString().replace(" ", "-");
                String[] splitDate = dateStr.split("-");
                if (splitDate.length == 4){
                    // Searching is limited to the day in the title, keyed by month-day only, so
                    // the year plays no part in the lookup.
                    DbManager.getInstance().searchNotes(getActivity(), splitDate[1] + "-" + splitDate[2], content, mOnQueryNotesListener);
                }else {
                    ToastUtils.ToastMsg(getActivity(), getResources().getString(R.string.notsearchdata));
                }
            }
        }, 400);
    }

    private void queryAllNote(){
        isShowSearchView = false;
        hideSearchView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showLoadDialog(getContext(), getResources().getString(R.string.searchzhong));
                // Shows the loading dialog and then reloads the shown day through onRefresh, which
                // drops any earlier search filter.
                onRefresh();
            }
        }, 400);
    }

    private void showSearchView(){
        // Slides the panel from its current y to 110 dp over 400 ms.
        ObjectAnimator animator= ObjectAnimator.ofFloat(ll_search, "translationY", ll_search.getY(),DensityUtil.dip2px(getContext(), 110));
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The icon is disabled for the length of the animation, so taps can't flip
                // isShowSearchView while the panel is still moving.
                iv_search.setEnabled(false);
                iv_search.setBackgroundResource(R.drawable.white_search);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_search.setEnabled(true);
                iv_search.setBackgroundResource(R.drawable.search_pull);
            }
        });
        animator.start();
    }

    private void hideSearchView(){
        // Runs the reverse of showSearchView, from 110 dp back to the panel's current y, with the
        // icon images swapped so each state shows the opposite image.
        ObjectAnimator animator= ObjectAnimator.ofFloat(ll_search, "translationY", DensityUtil.dip2px(getContext(), 110),ll_search.getY());
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                iv_search.setEnabled(false);
                iv_search.setBackgroundResource(R.drawable.search_pull);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_search.setEnabled(true);
                iv_search.setBackgroundResource(R.drawable.white_search);
            }
        });
        animator.start();
    }

    private void showLatelyDatePop(){
        try {
            Calendar selectCalendar = Calendar.getInstance();
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            // The picker's end, and its default, is the current moment, so no future day can be
            // chosen.
            endCalendar.set(selectCalendar.get(Calendar.YEAR), selectCalendar.get(Calendar.MONTH), selectCalendar.get(Calendar.DAY_OF_MONTH), selectCalendar.get(Calendar.HOUR_OF_DAY), selectCalendar.get(Calendar.MINUTE));

            // The earliest day is Constant.QUERY_TIME_MAX_DAY days back; an empty result falls
            // back to a fixed start date instead.
            String startDateStr = DateUtil.getBeforeDaysDate(Constant.QUERY_TIME_MAX_DAY);
            if (startDateStr.equals("")){
                int year = 2020;
                startCalendar.set(year, Calendar.JULY, 2, selectCalendar.get(Calendar.HOUR_OF_DAY), selectCalendar.get(Calendar.MINUTE));
            }else {
                String[] startDateSplit = startDateStr.split("-");
                int year = Integer.parseInt(startDateSplit[0]);
                // Calendar months count from zero, so a month part of "07" becomes 6, which is
                // JULY.
                int month = Integer.parseInt(startDateSplit[1]) - 1;
                int day = Integer.parseInt(startDateSplit[2]);
                startCalendar.set(year, month, day, selectCalendar.get(Calendar.HOUR_OF_DAY), selectCalendar.get(Calendar.MINUTE));
            }

            new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The title is rebuilt in the same "yyyy-MM-dd week" shape that onRefresh and
                    // searchNote later split into four parts.
                    tv_title.setText(DateUtil.formatDate(getContext(),date, "yyyy-MM-dd") + " " + DateUtil.getWeek(getContext(), DateUtil.formatDate(getContext(), date, "yyyy-MM-dd")));
                    String dateStr = DateUtil.formatDate(getContext(),date, "yyyy-MM-dd");
                    String[] dateStr_split = dateStr.split("-");
                    if (dateStr_split.length == 3) {
                        // Loads the chosen day by its month-day part, for example "07-02".
                        DbManager.getInstance().queryNotes(getActivity(), dateStr_split[1] + "-" + dateStr_split[2], mOnQueryNotesListener);
                    }
                }
            })
                    .setType(new boolean[]{true, true, true,false,false,false})
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setSubmitText(getResources().getString(R.string.sure))
                    .setSubmitColor(getResources().getColor(R.color.colorBlue))
                    .setCancelColor(getResources().getColor(R.color.colorCusGrey))
                    .setDate(endCalendar)
                    .setRangDate(startCalendar,endCalendar)
                    .build()
                    .show();
        }catch (Exception e){
            ToastUtils.ToastMsg(getActivity(), getResources().getString(R.string.dataExcepHint));
        }
    }

    /**
     * Every query and search ends here, so it is the one place that stops the refresh spinner and
     * closes the loading dialog.
     */
    private DbManager.OnQueryNotesListener mOnQueryNotesListener = new DbManager.OnQueryNotesListener() {
        @Override
        public void query(List<Note> list) {
            swipeRefreshLayout.setRefreshing(false);
            DialogUtil.hideLoadDialog();
            // Only a null list shows the empty-state text; a non-null empty list shows the list
            // view with no rows.
            if (list == null){
                tv_not_note.setVisibility(View.VISIBLE);
                lv_note.setVisibility(View.GONE);
            }else {
                tv_not_note.setVisibility(View.GONE);
                lv_note.setVisibility(View.VISIBLE);
                // A new adapter replaces the old one on each result, and the click listeners read
                // rows from this field.
                mNoteListAdapter = new NoteListAdapter(getActivity(), list);
                lv_note.setAdapter(mNoteListAdapter);
            }
        }
    };

    @Override
    public void onRefresh() {
        String dateStr = tv_title.getText().toString().replace(" ", "-");
        String[] splitDate = dateStr.split("-");
        // Splits the title the same way as searchNote; when the title doesn't split into four
        // parts, no query is made, so the spinner is stopped here because no callback will come.
        if (splitDate.length == 4){
            DbManager.getInstance().queryNotes(getActivity(), splitDate[1] + "-" + splitDate[2], mOnQueryNotesListener);
        }else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public int getListCount(){
        // Returns 0 until the first non-null query result has created an adapter.
        if (mNoteListAdapter == null){
            return 0;
        }else {
            return mNoteListAdapter.getCount();
        }
    }
}
