/*
 * Uses LxrBean's isCheck and setCheck as the check state and fills item_lxr's tv_name and tv_phone
 * from the bean.
 */
package com.velnotro.huanji.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.model.LxrBean;

/**
 * List of contacts (name and number) for LianXiRenSelectActivity.
 */
public class LxrListAdapter extends CheckListAdapter<LxrBean> {

    public LxrListAdapter() {
        super(R.layout.item_lxr);
    }

    @Override
    protected boolean isChecked(LxrBean contact) {
        return contact.isCheck();
    }

    @Override
    protected void setChecked(LxrBean contact, boolean checked) {
        contact.setCheck(checked);
    }

    /**
     * The name and number are shown as stored in the bean, with no formatting.
     */
    @Override
    protected void bind(View row, LxrBean contact) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(contact.getName());
        ((TextView) row.findViewById(R.id.tv_phone)).setText(contact.getTelPhone());
    }
}
