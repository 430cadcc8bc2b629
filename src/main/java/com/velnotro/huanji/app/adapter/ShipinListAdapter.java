/*
 * Uses Video's public isCheck field as the check state and shows only the video's name in
 * item_video.
 */
package com.velnotro.huanji.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.model.Video;

/**
 * Grid of videos (by name) for ShipingXuanzeActivity.
 */
public class ShipinListAdapter extends CheckListAdapter<Video> {

    public ShipinListAdapter() {
        super(R.layout.item_video);
    }

    @Override
    protected boolean isChecked(Video video) {
        return video.isCheck;
    }

    @Override
    protected void setChecked(Video video, boolean checked) {
        video.isCheck = checked;
    }

    /**
     * Sets tv_name only; the row shows no thumbnail or size.
     */
    @Override
    protected void bind(View row, Video video) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(video.name);
    }
}
