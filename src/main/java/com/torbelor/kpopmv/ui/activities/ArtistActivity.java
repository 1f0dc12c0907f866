/*
 * Shows one artist's videos in seven tabs, each a page of a ViewPager, with a navigation drawer
 * and a list of favourite artists. onCreate reads the "artist" and "title" extras, puts the title
 * in a custom action bar view, loads a banner ad, builds the tabs with custom layouts and links
 * the tabs and pager in both directions. It then creates the drawer toggle that onPostCreate,
 * onConfigurationChanged and onOptionsItemSelected later use, so those depend on onCreate having
 * run first. Finally it fills the favourites list from the SnappyDB key "favourites"; picking a
 * favourite starts this activity again for that artist.
 */
package com.torbelor.kpopmv.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.torbelor.kpopmv.R;
import com.torbelor.kpopmv.adapter.FavouriteListAdapter;
import com.torbelor.kpopmv.adapter.PagerAdapter;
import com.torbelor.kpopmv.entities.Artist;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class ArtistActivity extends AppCompatActivity {
    ArrayList<Artist> favourites;
    FavouriteListAdapter favouriteList;
    private ListView favouriteListView;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private RelativeLayout mDrawerPane;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] mDrawerItemTitles;
    String title;

    /**
     * Set from the "artist" extra; getInt returns 0 when the key is missing.
     */
    int artist;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after state restore so the drawer indicator matches whether the drawer
        // was left open.
        mDrawerToggle.syncState();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Bundle extras = getIntent().getExtras();

        // Without extras, artist stays 0 and title stays null, so the action bar text is empty.
        if (extras != null) {
            this.artist = extras.getInt("artist");
            this.title = extras.getString("title");
        }

        TabLayout tabLayout = findViewById(R.id.tab_layout);

        mDrawerItemTitles = new String[]{"Singers", "Groups", "My Favourites"};

        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.artist_title);
        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, hiding the default
        // title; home-as-up is turned back on further down.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        TextView textviewTitle = actionBar.getCustomView()
                .findViewById(R.id.textView2);
        textviewTitle.setText(this.title);


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The tab count is passed to PagerAdapter below, so adding or removing a tab here changes
        // the number of pages too.
        tabLayout.addTab(tabLayout.newTab().setText("MVs"));
        tabLayout.addTab(tabLayout.newTab().setText("dance practice"));
        tabLayout.addTab(tabLayout.newTab().setText("dance version"));
        tabLayout.addTab(tabLayout.newTab().setText("Teaser"));
        tabLayout.addTab(tabLayout.newTab().setText("Clip"));
        tabLayout.addTab(tabLayout.newTab().setText("Making"));
        tabLayout.addTab(tabLayout.newTab().setText("PVs"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Each index gets its own layout; the default reuses tab_making for any index past 6,
        // which the seven tabs added above never reach.
        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            switch (i)
            {
                case 0:
                    tab.setCustomView(R.layout.tab_mv);
                    break;
                case 1:
                    tab.setCustomView(R.layout.tab_practice);
                    break;
                case 2:
                    tab.setCustomView(R.layout.tab_dance);
                    break;
                case 3:
                    tab.setCustomView(R.layout.tab_teaser);
                    break;
                case 4:
                    tab.setCustomView(R.layout.tab_clip);
                    break;
                case 5:
                    tab.setCustomView(R.layout.tab_making);
                    break;
                case 6:
                    tab.setCustomView(R.layout.tab_pv);
                    break;
                default:
                    tab.setCustomView(R.layout.tab_making);
                    break;
            }
        }

        mDrawerLayout = findViewById(R.id.drawer_layout);

        final ViewPager viewPager = findViewById(R.id.pager);
        final PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab here, and the listener below turns tab taps into page
        // changes; without both, tabs and pages fall out of step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The same string resource serves as both the open and close accessibility descriptions.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                 /* host Activity */
                mDrawerLayout,        /* DrawerLayout object */
                R.string.hello_world,  /* "open drawer" description */
                R.string.hello_world  /* "close drawer" description */
        ) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        mDrawerPane = findViewById(R.id.relative_layout);
        mDrawerList = findViewById(R.id.left_drawer1);
        // The drawer lists mDrawerItemTitles; the click handler uses the same order.
        mDrawerList.setAdapter(new ArrayAdapter(this, R.layout.drawer_list_item, mDrawerItemTitles));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // Registering the toggle as a drawer listener lets its indicator follow the drawer as it
        // opens and closes.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //retrieve an instance of snappydb
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(this);
            favourites = snappydb.getObject("favourites", ArrayList.class);
            // The favourites list gets an adapter and click handler only when the stored list is
            // non-empty.
            if (favourites.size() > 0) {
                favouriteList = new FavouriteListAdapter(ArtistActivity.this, favourites);

                favouriteListView = findViewById(R.id.favourite_list);
                favouriteListView.setAdapter(favouriteList);

                favouriteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {

                        // Starts a new instance of this activity for the chosen favourite on top
                        // of the current one.
                        Artist artist = favouriteList.getItem(position);
                        Intent intent = new Intent(ArtistActivity.this, ArtistActivity.class);
                        intent.putExtra("artist", artist.Id());
                        intent.putExtra("title", artist.Name());
                        startActivity(intent);
                    }
                });
            }

            //close the database
            snappydb.close();

        } catch (SnappydbException e) {
            e.printStackTrace();
            // The close in the try is skipped when an exception is thrown before it, so the store
            // is closed here instead.
            if (snappydb != null) snappydb.close();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If it returns true, then it has handled
        // the nav drawer indicator touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Only positions 0 and 1 start another screen; any other position, such as "My
            // Favourites", just closes the drawer.
            switch (position) {
                case 0:
                    Intent intent = new Intent(ArtistActivity.this, ArtistsActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    Intent intent1 = new Intent(ArtistActivity.this, GroupsActivity.class);
                    startActivity(intent1);
                    break;
            }

            mDrawerLayout.closeDrawer(mDrawerPane);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_artist into the action bar; item taps go through onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_artist, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
