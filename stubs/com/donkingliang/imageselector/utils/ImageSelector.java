/*
 * Stand-in for com.donkingliang:ImageSelector, not served by any registry: builds the options and
 * opens ImageSelectorActivity for a result.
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

        private boolean useCamera = true;
        private boolean single = false;
        private boolean canPreview = true;

        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        /**
         * 选中的图片路径以 ArrayList&lt;String&gt; 放在结果 Intent 的 "select_result" 里返回
         */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra("use_camera", useCamera);
            intent.putExtra("single", single);
            intent.putExtra("can_preview", canPreview);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
