/*
 * Builds a bar of three tabs and, on each selection, puts a newly created screen into the
 * container. onCreate adds the tabs, registers the listener, and then shows the first screen
 * directly.
 */
package com.cytebex.manyfood.recipes;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/** Shows the three screens under tabs. */
public class Cook_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reci_activity_main);

        TabLayout tabLayout = findViewById(R.id.reci_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Category"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Favourites"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showScreen(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so the screen already shown keeps its
            // state.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The listener is added after the tabs, so it does not fire for the first tab's initial
        // selection; this call shows that screen.
        showScreen(0);
    }

    /**
     * Position 0 gives categories, 1 gives videos, and any other value gives favourites. A new
     * instance is made on every switch, so nothing is kept from the previous visit to a tab.
     */
    private void showScreen(int position) {
        Fragment fragment;
        if (position == 0) fragment = new Cook_FragmentCategory();
        else if (position == 1) fragment = new Cook_FragmentVideo();
        else fragment = new Cook_FragmentFavourite();
        getSupportFragmentManager().beginTransaction().replace(R.id.reci_container, fragment).commit();
    }
}
