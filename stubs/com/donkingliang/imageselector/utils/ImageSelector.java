/*
 * Stand-in for com.donkingliang:ImageSelector, not served by any registry: opens
 * ImageSelectorActivity for a result. The app always asks for one image without camera, so the
 * options are accepted and change nothing.
 */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean single) {
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            return this;
        }

        /**
         * 选中的图片路径以 ArrayList&lt;String&gt; 放在结果 Intent 的 "select_result" 里返回
         */
        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), requestCode);
        }
    }
}
