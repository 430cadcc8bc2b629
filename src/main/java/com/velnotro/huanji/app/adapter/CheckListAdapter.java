/*
 * Generic base of the pickers' list adapters: it keeps its own list of items, inflates one fixed
 * row layout for every row, and stores each item's check state in the item itself through the
 * subclass's isChecked and setChecked. On bind, the subclass fills the row's own views and the
 * holder sets the check icon. getSelectedList rebuilds the selection from those flags on each
 * call, so it costs one pass over the list.
 */
package com.velnotro.huanji.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.callback.WenJianSelectCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkable rows for the pickers. Tapping a row toggles its check (iv_check) and tells the
 * callback; selectAll/unselectAll do not, the activities update their labels themselves after them.
 */
public abstract class CheckListAdapter<T> extends RecyclerView.Adapter<CheckListAdapter.ViewHolder> {
    /**
     * Holds references to the caller's items, so check flags set here also show in the caller's
     * objects.
     */
    private final List<T> mList = new ArrayList<>();
    private final int mLayoutId;
    private WenJianSelectCallBack mCallback;

    protected CheckListAdapter(int layoutId) {
        mLayoutId = layoutId;
    }

    protected abstract boolean isChecked(T item);

    protected abstract void setChecked(T item, boolean checked);

    /** shows the item's own views in the row */
    protected abstract void bind(View row, T item);

    public void setCallback(WenJianSelectCallBack callback) {
        mCallback = callback;
    }

    /**
     * A null list clears the rows.
     */
    public void setData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Rebinds every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    /**
     * A fresh list of the checked items, in display order.
     */
    public List<T> getSelectedList() {
        List<T> selected = new ArrayList<>();
        for (T item : mList) {
            if (isChecked(item)) {
                selected.add(item);
            }
        }
        return selected;
    }

    public void selectAll() {
        setAll(true);
    }

    public void unselectAll() {
        setAll(false);
    }

    private void setAll(boolean checked) {
        for (T item : mList) {
            setChecked(item, checked);
        }
        // Rebinds every row so each check icon matches its new flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The listener is set again on every bind, so a recycled holder always toggles the item it
        // now shows.
        final T item = mList.get(position);
        bind(holder.itemView, item);
        holder.showCheck(isChecked(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and reads it back for the icon; only this row is redrawn, not the
                // whole list.
                setChecked(item, !isChecked(item));
                holder.showCheck(isChecked(item));
                if (mCallback != null) {
                    mCallback.onFileSelect();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_check;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every layout passed to the constructor must contain an ImageView with id iv_check,
            // which showCheck sets.
            iv_check = itemView.findViewById(R.id.iv_check);
        }

        void showCheck(boolean checked) {
            iv_check.setImageResource(checked ? R.drawable.ic_check_on : R.drawable.ic_check_off);
        }
    }
}
