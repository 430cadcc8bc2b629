package com.velnotro.huanji.app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.callback.WenJianSelectCallBack;
import com.velnotro.huanji.model.Pic;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of pictures for TuPianXuanzeActivity. Tapping a cell toggles its check and tells the
 * callback; selectAll/unselectAll do not, the activity updates its labels itself after them.
 */
public class PicListAdapter extends RecyclerView.Adapter<PicListAdapter.ViewHolder> {
    // Thumbnails are decoded down to about this many pixels on the longer side.
    private static final int THUMB_SIZE = 200;

    private final List<Pic> mList = new ArrayList<>();
    private WenJianSelectCallBack mCallback;

    public void setCallback(WenJianSelectCallBack callback) {
        mCallback = callback;
    }

    public void setData(List<Pic> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A fresh list of the checked pictures, in display order.
     */
    public List<Pic> getSelectedList() {
        List<Pic> selected = new ArrayList<>();
        for (Pic pic : mList) {
            if (pic.isCheck) {
                selected.add(pic);
            }
        }
        return selected;
    }

    public void selectAll() {
        for (Pic pic : mList) {
            pic.isCheck = true;
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (Pic pic : mList) {
            pic.isCheck = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Pic pic = mList.get(position);
        holder.iv_img.setImageBitmap(decodeThumbnail(pic.path));
        holder.iv_check.setImageResource(pic.isCheck ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pic.isCheck = !pic.isCheck;
                holder.iv_check.setImageResource(pic.isCheck ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                if (mCallback != null) {
                    mCallback.onFileSelect();
                }
            }
        });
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
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        ImageView iv_check;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
