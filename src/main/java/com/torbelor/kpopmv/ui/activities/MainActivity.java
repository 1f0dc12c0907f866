/*
 * Sets up the home layout and fills its drawer ListView with two fixed labels, and a tap on a
 * label starts the matching list screen.
 */
package com.torbelor.kpopmv.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.torbelor.kpopmv.R;

/**
 * Home screen: the popular videos (FavouriteTab, placed by the layout) and a drawer that opens the
 * Singers and Groups screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ListView drawerList = findViewById(R.id.left_drawer1);
        // Row positions follow this array's order: 0 is Singers and 1 is Groups. The click
        // listener below depends on that order.
        drawerList.setAdapter(new ArrayAdapter<>(this, R.layout.drawer_list_item, new String[]{"Singers", "Groups"}));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than 0 opens the groups screen, and with two rows that can
                // only be position 1.
                Class<?> screen = position == 0 ? ArtistsActivity.class : GroupsActivity.class;
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
