/*
 * Binds a list of Note objects to list rows through a BaseAdapter, reusing each inflated row
 * through a ViewHolder kept in the row's tag. The last row is its own view type, so only that row
 * shows view_bottom. The left marker background alternates by even or odd position. Content,
 * reminder time and image are each hidden per note when their value matches a placeholder.
 */
package com.hs.tools.hscheatnotes.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.tools.hscheatnotes.R;
import com.hs.tools.hscheatnotes.data.Note;
import com.hs.tools.hscheatnotes.utils.GlideUtil;

import java.util.List;

public class NoteListAdapter extends BaseAdapter {
    private List<Note> mData;
    private Activity mActivity;

    public NoteListAdapter(Activity mActivity, List<Note> mData) {
        this.mActivity = mActivity;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Note getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row slot rather than the note when
        // the list changes.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        //最后一条和其它条目两种类型
        return 2;
    }

    /**
     * Returned values must stay below getViewTypeCount, which is 2.
     */
    @Override
    public int getItemViewType(int position) {
        //Pos：0 1 2 3 4
        //getCount():5
        if (position == (getCount() - 1)) {//最后一个pos = count-1
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_list_note, null);
            viewHolder = new ViewHolder();
            viewHolder.view_bottom = convertView.findViewById(R.id.view_bottom);
            viewHolder.iv_left = convertView.findViewById(R.id.iv_left);
            viewHolder.tv_create_time = convertView.findViewById(R.id.tv_create_time);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
            viewHolder.tv_hint_time = convertView.findViewById(R.id.tv_hint_time);
            viewHolder.iv_image = convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled row keeps whatever state it was last
        // given.
        int type = getItemViewType(position);
        if (type == 0) {//最后一条
            viewHolder.view_bottom.setVisibility(View.VISIBLE);
        } else {//不是最后一条，隐藏
            viewHolder.view_bottom.setVisibility(View.GONE);
        }
        // Even positions (0, 2, 4) get the purple shape and odd ones the other, so adjacent rows
        // alternate.
        viewHolder.iv_left.setBackgroundResource(position % 2 == 0 ? R.drawable.light_purple_round_shape : R.drawable.light_nihui_round_shape);
        viewHolder.tv_title.setText(mData.get(position).getTitle());
        // The literal text "null", not a null reference, marks a note without content; the text is
        // still set on the hidden view.
        viewHolder.tv_content.setVisibility(mData.get(position).getContent().equals("null") ? View.GONE : View.VISIBLE);
        viewHolder.tv_content.setText(mData.get(position).getContent());
        viewHolder.tv_create_time.setText(mData.get(position).getCreateTime());
        // The reminder text is hidden when it equals the text of the hinttime string resource.
        viewHolder.tv_hint_time.setVisibility(mData.get(position).getAlertTime().equals(mActivity.getResources().getString(R.string.hinttime)) ? View.GONE : View.VISIBLE);
        viewHolder.tv_hint_time.setText(mData.get(position).getAlertTime());
        viewHolder.iv_image.setVisibility(mData.get(position).getImageUrl().equals("null") ? View.GONE : View.VISIBLE);
        // The load runs even when iv_image was just hidden for a "null" URL.
        GlideUtil.loadCircleImage(mActivity, mData.get(position).getImageUrl(), viewHolder.iv_image);
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    static class ViewHolder {
        ImageView iv_left, iv_image;
        View view_bottom;
        TextView tv_create_time;
        TextView tv_hint_time;
        TextView tv_title;
        TextView tv_content;
    }
}
