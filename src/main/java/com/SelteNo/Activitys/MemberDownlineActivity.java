package com.SelteNo.Activitys;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain screen: the first commit holds none of its work, so it only shows its manifest label.
 */
public class MemberDownlineActivity extends AppCompatActivity {
}
