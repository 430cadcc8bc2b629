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
import com.velnotro.huanji.model.DocBean;
import com.velnotro.huanji.utils.DataCleanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * List of files with name and size, used by the document and the music pickers. Tapping a row
 * toggles its check and tells the callback; selectAll/unselectAll do not.
 */
public class DocListAdapter extends RecyclerView.Adapter<DocListAdapter.ViewHolder> {
    private final List<DocBean> mList = new ArrayList<>();
    private WenJianSelectCallBack mCallback;

    public void setCallback(WenJianSelectCallBack callback) {
        mCallback = callback;
    }

    public void setData(List<DocBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A fresh list of the checked files, in display order.
     */
    public List<DocBean> getSelectedList() {
        List<DocBean> selected = new ArrayList<>();
        for (DocBean doc : mList) {
            if (doc.isCheck) {
                selected.add(doc);
            }
        }
        return selected;
    }

    public void selectAll() {
        for (DocBean doc : mList) {
            doc.isCheck = true;
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (DocBean doc : mList) {
            doc.isCheck = false;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DocBean doc = mList.get(position);
        holder.tv_name.setText(doc.name);
        holder.tv_size.setText(DataCleanManager.formatSize(doc.size));
        holder.iv_check.setImageResource(doc.isCheck ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doc.isCheck = !doc.isCheck;
                holder.iv_check.setImageResource(doc.isCheck ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                if (mCallback != null) {
                    mCallback.onFileSelect();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_size;
        ImageView iv_check;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size = itemView.findViewById(R.id.tv_size);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
