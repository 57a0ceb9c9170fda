package com.prineria.mcity.kabbantul;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens that use the theme's action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
