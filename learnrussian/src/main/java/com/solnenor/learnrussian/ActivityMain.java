/*
 * Main screen. A ViewPager of four fragments is linked to a TabLayout, and the options menu starts
 * other activities. TabsAdapter builds each page from its position, and its tab labels come from
 * TAB_TITLES. The order of that array must match the switch in getItem. The favorites entry reuses
 * Activity_Item, telling it which list to show with the "mode" extra.
 */
package com.solnenor.learnrussian;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.solnenor.learnrussian.fragment.FragmentGrammar;
import com.solnenor.learnrussian.fragment.FragmentListening;
import com.solnenor.learnrussian.fragment.FragmentMain;
import com.solnenor.learnrussian.fragment.FragmentTranslate;

/**
 * Launcher screen: tabs for home, grammar, translate and listening, and a menu leading to
 * favorites, flash cards and settings.
 */
public class ActivityMain extends AppCompatActivity {

    /**
     * Index i labels the page that getItem(i) builds. The array length alone sets the number of
     * pages.
     */
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_grammar,
            R.string.tab_translate, R.string.tab_listening};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager uses the support FragmentManager, which matches the support Fragment classes
        // the adapter returns.
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per page and takes its label from getPageTitle, so
        // tab 1 reads tab_grammar.
        tabs.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorites:
                Intent favorites = new Intent(this, Activity_Item.class);
                // The same Activity_Item class serves other lists; the "isFavorite" mode tells it
                // to show favorites.
                favorites.putExtra("mode", "isFavorite");
                startActivity(favorites);
                return true;
            case R.id.action_flash_cards:
                startActivity(new Intent(this, ActivityFlashCard.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, ActivitySettings.class));
                return true;
            default:
                // Items not handled here, such as system items, go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This is a non-static inner class, so getPageTitle can call the activity's getString.
     */
    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentMain();
                case 1:
                    return new FragmentGrammar();
                case 2:
                    return new FragmentTranslate();
                // default handles position 3 and also any higher position. If a fifth title is
                // added without a new case, that page would be another FragmentListening.
                default:
                    return new FragmentListening();
            }
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Resolves the string resource at the same index, e.g. position 2 gives tab_translate.
            return getString(TAB_TITLES[position]);
        }
    }
}
