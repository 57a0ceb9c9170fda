package com.prineria.mcity.kabbantul.viewpager;

import com.prineria.mcity.kabbantul.BaseActivity;

/**
 * A plain screen that HomeFragment starts; this part of the app has no content for it yet.
 */
public class CategoryPager extends BaseActivity {
}
