package com.beltato.android.assistant.kitset.basecontent;

/**
 * @Description: 没有左侧抽屉的Activity
 */

public class BaseNoDrawerActivity extends BaseActivity {

}
