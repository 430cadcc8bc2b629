/*
 * Uses DocBean's isCheck field as the check state and fills item_doc's tv_name and tv_size, with
 * the byte count formatted by DataCleanManager.formatSize.
 */
package com.velnotro.huanji.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.model.DocBean;
import com.velnotro.huanji.utils.DataCleanManager;

/**
 * List of files with name and size, used by the document and the music pickers.
 */
public class DocListAdapter extends CheckListAdapter<DocBean> {

    public DocListAdapter() {
        super(R.layout.item_doc);
    }

    @Override
    protected boolean isChecked(DocBean doc) {
        return doc.isCheck;
    }

    @Override
    protected void setChecked(DocBean doc, boolean checked) {
        doc.isCheck = checked;
    }

    /**
     * The size shown is the stored byte count, read from MediaStore by the music picker.
     */
    @Override
    protected void bind(View row, DocBean doc) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(doc.name);
        ((TextView) row.findViewById(R.id.tv_size)).setText(DataCleanManager.formatSize(doc.size));
    }
}
