/*
 * Alternative home screen with three fragments in a ViewPager2. Swiping is off, so the page
 * changes only through the RadioGroup tabs. getLayoutId and init override BaseActivity hooks. init
 * fills the fragment list, sets up the pager and then loads the popup ad. On destroy it releases
 * the ad and resets the same shared cache as MainActivity.
 */
package com.velnotro.huanji.app;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.adapter.MainFragmentAdapter;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.app.fragment.HistoryFragment;
import com.velnotro.huanji.app.fragment.HomeFragment;
import com.velnotro.huanji.app.fragment.MeFragment;
import com.velnotro.huanji.utils.ChaPinFactory;
import com.velnotro.huanji.utils.CommonDataCacheUtils;

import java.util.ArrayList;

public class NewMainActivity extends BaseActivity {

    @BindView(R.id.vp_content)
    ViewPager2 vp_content;
    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;

    /**
     * The list order sets the page index: 0 is Home, 1 is History and 2 is Me. initViewPager's tab
     * mapping depends on it.
     */
    private ArrayList<Fragment> fragments;
    private ChaPinFactory mCreateAdChaPinFactory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public void init() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new HistoryFragment());
        fragments.add(new MeFragment());

        // The fragment list must be filled before initViewPager hands it to the adapter.
        initViewPager();

        loadAds();
    }

    public final void loadAds() {
        //加载弹窗广告
        if (CommonDataCacheUtils.getBoolean("HomePageWindowA_bool", false)) {
            mCreateAdChaPinFactory = new ChaPinFactory(this, 0);
        }
    }

    public final void initViewPager() {
        vp_content.setOffscreenPageLimit(3);//设置viewpager预加载3个fragment
        vp_content.setUserInputEnabled(false);//设置viewpager不可左右滑动
        vp_content.setAdapter(new MainFragmentAdapter(this,fragments));
        vp_content.setCurrentItem(0, false);//切换页面
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each tab to its page. Passing false jumps straight to the page without
                // animation, and an unmatched id leaves the page unchanged.
                if (checkedId == R.id.rb_speed){
                    vp_content.setCurrentItem(0, false);
                }else if (checkedId == R.id.rb_wifi){
                    vp_content.setCurrentItem(1, false);
                }else if (checkedId == R.id.rb_me){
                    vp_content.setCurrentItem(2, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Null when the popup flag was off.
        if (mCreateAdChaPinFactory != null) {
            mCreateAdChaPinFactory.destroy();
        }
        super.onDestroy();
        //清空缓存的数据
        CommonDataCacheUtils.setAllSize(0L);
        CommonDataCacheUtils.setSentSize(0L);
        CommonDataCacheUtils.setAllTime(0L);
        CommonDataCacheUtils.setSelectedDocs(null);
        CommonDataCacheUtils.setSelectedAudios(null);
        CommonDataCacheUtils.setSelectedVideos(null);
        CommonDataCacheUtils.setSelectedImages(null);
        CommonDataCacheUtils.setSelectedApps(null);
        CommonDataCacheUtils.setSelectedContacts(null);
    }
}
