/*
 * Uses YinYongBean's isCheck and setCheck as the check state and fills item_app with the app's
 * icon, label and package size, the size formatted by DataCleanManager.formatSize.
 */
package com.velnotro.huanji.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.model.YinYongBean;
import com.velnotro.huanji.utils.DataCleanManager;

/**
 * List of installed apps (icon, name, package size) for YingYongXuanzeActivity.
 */
public class YinYongListAdapter extends CheckListAdapter<YinYongBean> {

    public YinYongListAdapter() {
        super(R.layout.item_app);
    }

    @Override
    protected boolean isChecked(YinYongBean app) {
        return app.isCheck();
    }

    @Override
    protected void setChecked(YinYongBean app, boolean checked) {
        app.setCheck(checked);
    }

    /**
     * The icon is the Drawable the app picker loaded on its background thread, so binding does no
     * PackageManager work.
     */
    @Override
    protected void bind(View row, YinYongBean app) {
        ((ImageView) row.findViewById(R.id.iv_icon)).setImageDrawable(app.getIcon());
        ((TextView) row.findViewById(R.id.tv_name)).setText(app.getName());
        ((TextView) row.findViewById(R.id.tv_size)).setText(DataCleanManager.formatSize(app.getSize()));
    }
}
