/*
 * Shows a launch-screen ad inside fl_ad and then moves on to MainActivity. KaipingFactory runs the
 * ad and reports back through callbacks: both skipping and finishing call goToMain, and its
 * GIF-hidden event hides gif_anim. Leaving the screen sets a flag in onStop, so coming back in
 * onResume goes straight to goToMain. onDestroy releases the factory.
 */
package com.velnotro.huanji.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velnotro.huanji.MyApp;
import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.utils.KaipingFactory;

import pl.droidsonroids.gif.GifImageView;

public class SplashUtilsAdvertisementActivity extends BaseActivity {
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad;
    @BindView(R.id.gif_anim)
    GifImageView gif_anim;

    private boolean mForceGoMain;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * activity.
     */
    public static void start(Context context,int type) {
        Intent intent = new Intent(context, SplashUtilsAdvertisementActivity.class);
        intent. putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private KaipingFactory kaipingFactory;


    @Override
    public int getLayoutId() {
        return R.layout.activity_guanggao;
    }

    @Override
    public void init() {

        kaipingFactory=new KaipingFactory(this, fl_ad, new KaipingFactory.KaipingAdCallBack() {
            @Override
            public void onAdSkipped() {
                goToMain();
            }

            @Override
            public void onAdGifHidden() {
                gif_anim. setVisibility(View.GONE);
            }

            @Override
            public void onAdFinished() {
                goToMain();
            }
        });
    }

    /**
     * MyApp.isLoadColdGuangGao is shared across the process. Only the first call opens
     * MainActivity, and later calls just close this screen, which reveals whatever lies beneath
     * it.
     */
    public final void goToMain() {
        if (!MyApp.isLoadColdGuangGao) {
            MyApp.isLoadColdGuangGao = true;
            startActivity(new Intent(getContext(), MainActivity. class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens before init has created the factory.
        if (null != kaipingFactory) {
            kaipingFactory.destroy();
        }
    }

    @Override
    public void onResume() {
        // After the screen has been stopped, for example when the user leaves during the ad,
        // returning to it goes on to the main screen rather than resuming the ad.
        if (mForceGoMain) goToMain();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mForceGoMain = true;
    }
}
