/*
 * Stand-in for com.donkingliang:ImageSelector, not served by any registry: lists the device's
 * images from MediaStore (newest first) with a small thumbnail; a tap returns the chosen path in
 * the ArrayList<String> extra "select_result" (the app asks for one image only).
 */
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int size = (int) (56 * getResources().getDisplayMetrics().density);

        // No options are read from the starting intent, so settings such as a selection limit or
        // camera are ignored, and a single tap returns at once. The library instead shows a grid
        // where the user confirms the choice.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(1));
            }
            cursor.close();
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Drawable thumb = thumbnail(getItem(position), size);
                view.setCompoundDrawables(thumb, null, null, null);
                view.setCompoundDrawablePadding(size / 4);
                return view;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<>();
                result.add(paths.get(position));
                Intent data = new Intent();
                data.putStringArrayListExtra("select_result", result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }

    /**
     * 按缩小比例解码出边长约 size 的缩略图，解不出来时返回 null
     */
    private Drawable thumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= size
                && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
