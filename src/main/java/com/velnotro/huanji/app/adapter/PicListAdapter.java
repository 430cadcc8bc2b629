package com.velnotro.huanji.app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.model.Pic;

/**
 * Grid of pictures for TuPianXuanzeActivity.
 */
public class PicListAdapter extends CheckListAdapter<Pic> {
    // Thumbnails are decoded down to about this many pixels on the longer side.
    private static final int THUMB_SIZE = 200;

    public PicListAdapter() {
        super(R.layout.item_pic);
    }

    @Override
    protected boolean isChecked(Pic pic) {
        return pic.isCheck;
    }

    @Override
    protected void setChecked(Pic pic, boolean checked) {
        pic.isCheck = checked;
    }

    @Override
    protected void bind(View row, Pic pic) {
        ((ImageView) row.findViewById(R.id.iv_img)).setImageBitmap(decodeThumbnail(pic.path));
    }

    /**
     * Reads the bounds first, then decodes with a power-of-two sample size. Returns null when the
     * path is missing or the file cannot be decoded.
     */
    private static Bitmap decodeThumbnail(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only pass decodes no pixels. A width or height of 0 or less means the file
        // could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // 4000x3000: sample goes 2, 4, 8, 16 while 4000/(2*sample) stays at 200 or more, and stops
        // at 16. The result is about 250x188.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
