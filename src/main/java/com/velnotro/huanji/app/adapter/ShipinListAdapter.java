package com.velnotro.huanji.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.callback.WenJianSelectCallBack;
import com.velnotro.huanji.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of videos for ShipingXuanzeActivity, each cell showing the file name. Tapping a cell
 * toggles its check and tells the callback; selectAll/unselectAll do not.
 */
public class ShipinListAdapter extends RecyclerView.Adapter<ShipinListAdapter.ViewHolder> {
    private final List<Video> mList = new ArrayList<>();
    private WenJianSelectCallBack mCallback;

    public void setSelectCallback(WenJianSelectCallBack callback) {
        mCallback = callback;
    }

    public void setList(List<Video> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A fresh list of the checked videos, in display order.
     */
    public List<Video> getSelectedList() {
        List<Video> selected = new ArrayList<>();
        for (Video video : mList) {
            if (video.isCheck) {
                selected.add(video);
            }
        }
        return selected;
    }

    public void selectAll() {
        for (Video video : mList) {
            video.isCheck = true;
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (Video video : mList) {
            video.isCheck = false;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Video video = mList.get(position);
        holder.tv_name.setText(video.name);
        holder.iv_check.setImageResource(video.isCheck ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video.isCheck = !video.isCheck;
                holder.iv_check.setImageResource(video.isCheck ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                if (mCallback != null) {
                    mCallback.onFileSelect();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        ImageView iv_check;
        TextView tv_name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
