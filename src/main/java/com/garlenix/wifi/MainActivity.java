/*
 * Builds the home screen's pages and their tab labels together. addPage puts each fragment into
 * pages and a matching TextView into tabs, so an index means the same page in both lists. The
 * partner page is added only when the saved is_sl flag is 1, which shifts the index of the last
 * page. The pager's adapter reads from pages, the page-change listener recolours tabs through
 * selectTab, and a tab click moves the pager. Tapping and swiping therefore keep the highlight in
 * step.
 */
package com.garlenix.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garlenix.wifi.fragment.HomeFragment;
import com.garlenix.wifi.fragment.MeFragment;
import com.garlenix.wifi.fragment.ShuoLangFragment;
import com.garlenix.wifi.fragment.SpeedFragment;
import com.garlenix.wifi.fragment.SpeedFragment2;
import com.garlenix.wifi.fragment.WifiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: the tab pages in a ViewPager over a bottom tab bar. The fragments do their work in
 * setUserVisibleHint, so the pager's adapter runs in its legacy user-visible-hint mode, and every
 * page is kept alive.
 */
public class MainActivity extends AppCompatActivity {
    private final List<Fragment> pages = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Kept as a field so that onBackPressed can ask it about its dialog.
     */
    private final HomeFragment homeFragment = HomeFragment.newInstance();
    private ViewPager viewPager;
    private LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        tabBar = findViewById(R.id.tabBar);
        addPage("首页", homeFragment);
        addPage("测速", SpeedFragment2.newInstance("", ""));
        addPage("自检", SpeedFragment.newInstance("", ""));
        addPage("WiFi", WifiFragment.newInstance("", ""));
        // With is_sl equal to 1 there are six pages and "我的" is at index 5; otherwise there are
        // five and it is at index 4.
        if (getSharedPreferences("user", MODE_PRIVATE).getInt("is_sl", 0) == 1) {
            ShuoLangFragment partner = ShuoLangFragment.newInstance("", "");
            // The partner page's address comes from the partner_url string resource and is put
            // into the fragment's arguments before the pager attaches it.
            partner.getArguments().putString("url", getString(R.string.partner_url));
            addPage("达人", partner);
        }
        addPage("我的", MeFragment.newInstance("", ""));
        // The limit counts pages on each side of the current one, so with five or six pages every
        // page stays alive. max keeps the limit at 1 or more.
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager starts on page 0 and the listener fires only on a change, so the first tab is
        // coloured here.
        selectTab(0);
    }

    /** Adds a page and its text tab. */
    private void addPage(String title, Fragment fragment) {
        // Read before the add, so it is the new page's index; the click listener keeps this copy
        // rather than reading pages.size() at click time.
        final int position = pages.size();
        pages.add(fragment);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(14);
        tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
        // Zero width with weight 1 shares the bar equally, e.g. a fifth each with five tabs.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // Only the tab at position gets the primary colour and every other tab is reset, so
            // one tab is highlighted at a time.
            tabs.get(i).setTextColor(ContextCompat.getColor(this, i == position ? R.color.colorPrimary : R.color.tab_normal));
        }
    }

    /**
     * Back closes the home tab's open device list first.
     */
    @Override
    public void onBackPressed() {
        if (homeFragment.dialogIsShow()) {
            homeFragment.hideDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 登录. Opens the login screen; the boolean is kept for the callers, which all pass false.
     */
    public void loginAuth(boolean autoFinish) {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
