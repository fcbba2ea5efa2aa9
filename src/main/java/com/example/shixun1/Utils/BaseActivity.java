package com.example.shixun1.Utils;

import androidx.fragment.app.FragmentActivity;

/**
 * The base of every screen of the app.
 */
public class BaseActivity extends FragmentActivity {
}
