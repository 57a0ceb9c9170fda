package com.prineria.mcity.kabbantul;

/**
 * A plain screen that HomeFragment starts; this part of the app has no content for it yet.
 */
public class GalleryActivity extends BaseActivity {
}
