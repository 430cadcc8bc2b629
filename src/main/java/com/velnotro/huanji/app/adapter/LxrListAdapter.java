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
import com.velnotro.huanji.model.LxrBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List of contacts (name and number) for LianXiRenSelectActivity. Tapping a row toggles its check
 * and tells the callback; selectAll/unselectAll do not.
 */
public class LxrListAdapter extends RecyclerView.Adapter<LxrListAdapter.ViewHolder> {
    private final List<LxrBean> mList = new ArrayList<>();
    private WenJianSelectCallBack mCallback;

    public void setSelectCallBack(WenJianSelectCallBack callback) {
        mCallback = callback;
    }

    public void setData(List<LxrBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A fresh list of the checked contacts, in display order.
     */
    public List<LxrBean> getSelectedList() {
        List<LxrBean> selected = new ArrayList<>();
        for (LxrBean contact : mList) {
            if (contact.isCheck()) {
                selected.add(contact);
            }
        }
        return selected;
    }

    public void selectAll() {
        for (LxrBean contact : mList) {
            contact.setCheck(true);
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (LxrBean contact : mList) {
            contact.setCheck(false);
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lxr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final LxrBean contact = mList.get(position);
        holder.tv_name.setText(contact.getName());
        holder.tv_phone.setText(contact.getTelPhone());
        holder.iv_check.setImageResource(contact.isCheck() ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact.setCheck(!contact.isCheck());
                holder.iv_check.setImageResource(contact.isCheck() ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                if (mCallback != null) {
                    mCallback.onFileSelect();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        ImageView iv_check;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
