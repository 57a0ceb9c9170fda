package com.prineria.mcity.kabbantul.youtube;

import com.prineria.mcity.kabbantul.BaseActivity;

/**
 * A plain screen that HomeFragment starts; this part of the app has no content for it yet.
 */
public class PlayListActivity extends BaseActivity {
}
