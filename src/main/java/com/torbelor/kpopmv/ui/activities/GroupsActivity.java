package com.torbelor.kpopmv.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelor.kpopmv.R;
import com.torbelor.kpopmv.adapter.GroupsListAdapter;
import com.torbelor.kpopmv.entities.Artist;
import com.torbelor.kpopmv.services.KpopRocks;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the groups; each row opens the artist's screen and toggles the artist as a favourite.
 */
public class GroupsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artists);

        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));

        KpopRocks.invoke().getGroups().enqueue(new Callback<List<Artist>>() {
            @Override
            public void onResponse(Call<List<Artist>> call, Response<List<Artist>> response) {
                if (response.isSuccessful()) {
                    List<Artist> artists = response.body();
                    ArtistsActivity.markFavourites(GroupsActivity.this, artists);
                    list.setAdapter(new GroupsListAdapter(artists));
                }
            }

            @Override
            public void onFailure(Call<List<Artist>> call, Throwable t) {
            }
        });
    }
}
