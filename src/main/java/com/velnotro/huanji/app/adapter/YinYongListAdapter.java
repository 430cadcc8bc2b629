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
import com.velnotro.huanji.model.YinYongBean;
import com.velnotro.huanji.utils.DataCleanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * List of installed apps (icon, name, package size) for YingYongXuanzeActivity. Tapping a row
 * toggles its check and tells the callback; selectAll/unselectAll do not.
 */
public class YinYongListAdapter extends RecyclerView.Adapter<YinYongListAdapter.ViewHolder> {
    private final List<YinYongBean> mList = new ArrayList<>();
    private WenJianSelectCallBack mCallback;

    public void setCallback(WenJianSelectCallBack callback) {
        mCallback = callback;
    }

    public void setData(List<YinYongBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A fresh list of the checked apps, in display order.
     */
    public List<YinYongBean> getSelectedList() {
        List<YinYongBean> selected = new ArrayList<>();
        for (YinYongBean app : mList) {
            if (app.isCheck()) {
                selected.add(app);
            }
        }
        return selected;
    }

    public void selectAll() {
        for (YinYongBean app : mList) {
            app.setCheck(true);
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (YinYongBean app : mList) {
            app.setCheck(false);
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final YinYongBean app = mList.get(position);
        holder.iv_icon.setImageDrawable(app.getIcon());
        holder.tv_name.setText(app.getName());
        holder.tv_size.setText(DataCleanManager.formatSize(app.getSize()));
        holder.iv_check.setImageResource(app.isCheck() ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.setCheck(!app.isCheck());
                holder.iv_check.setImageResource(app.isCheck() ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                if (mCallback != null) {
                    mCallback.onFileSelect();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_size;
        ImageView iv_check;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size = itemView.findViewById(R.id.tv_size);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
