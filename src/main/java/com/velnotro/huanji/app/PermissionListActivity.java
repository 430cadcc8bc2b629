package com.velnotro.huanji.app;

/**
 * The permission-list screen under the second name SettingActivity opens; ButterKnife binds it
 * through PermissionListActivity_ViewBinding.
 */
public class PermissionListActivity extends QuanXianLieBiaoActivity {
}
