/*
 * Screen that leads into file selection. In init it shows a banner ad only when the cached
 * HomePageBannerA_bool switch, written by the splash screen's switch config step, is true, and it
 * always sets the code image. The tv_go tap opens QuanbuWenjianActivity, and onDestroy releases
 * the banner if one was created.
 */
package com.velnotro.huanji.app;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.utils.BannerFactory;
import com.velnotro.huanji.utils.CommonDataCacheUtils;

public class StartSelectFileActivity extends BaseActivity {
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    private BannerFactory createAdBannerFactory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare_select_file;
    }

    @Override
    public void init() {
        boolean homePageBannerA_bool = CommonDataCacheUtils.getBoolean("HomePageBannerA_bool", false);
        if (homePageBannerA_bool) {
            // Index 0 is passed to BannerFactory as given; the banner is placed into
            // mExpressContainer.
            createAdBannerFactory = new BannerFactory(this, mExpressContainer, 0);
        }


            // Set whether or not the banner switch is on.
            iv_code.setImageResource(R.drawable.chenyi_vivo);

    }

    @OnClick(R.id.tv_go)
    public void goSelectFile() {
        startActivity(new Intent(StartSelectFileActivity.this, QuanbuWenjianActivity.class));
    }

    @Override
    public void onDestroy() {
        // Null when the banner switch was off, so nothing is released.
        if (createAdBannerFactory != null) {
            createAdBannerFactory.destroy();
        }
        super.onDestroy();
    }
}
