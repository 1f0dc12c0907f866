/*
 * Shows a vertical list of artists fetched from the API, marking those whose Id appears in the
 * locally stored favourites before handing the list to an adapter. The request (artists) and the
 * adapter (adapter) are protected hooks, so a subclass can show another list through the same
 * flow. An unsuccessful response or a failed call leaves the list without an adapter.
 */
package com.torbelor.kpopmv.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.torbelor.kpopmv.R;
import com.torbelor.kpopmv.adapter.SingersListAdapter;
import com.torbelor.kpopmv.entities.Artist;
import com.torbelor.kpopmv.services.KpopRocks;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the singers (GroupsActivity: the groups); each row opens the artist's screen and toggles the artist as a favourite.
 */
public class ArtistsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artists);

        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));

        // The call is asynchronous, and KpopRocks posts callbacks to the main thread, so
        // onResponse may touch the RecyclerView directly.
        artists().enqueue(new Callback<List<Artist>>() {
            @Override
            public void onResponse(Call<List<Artist>> call, Response<List<Artist>> response) {
                if (response.isSuccessful()) {
                    List<Artist> artists = response.body();
                    // Marking runs before the adapter is built, so every row binds with
                    // IsFavourite already set.
                    markFavourites(artists);
                    list.setAdapter(adapter(artists));
                }
            }

            @Override
            public void onFailure(Call<List<Artist>> call, Throwable t) {
            }
        });
    }

    /**
     * Subclass hook giving the call whose result fills the list; here it asks for the singers.
     */
    protected Call<List<Artist>> artists() {
        return KpopRocks.invoke().getSingers();
    }

    protected RecyclerView.Adapter<?> adapter(List<Artist> artists) {
        return new SingersListAdapter(artists);
    }

    /**
     * Sets IsFavourite on the artists whose Id is in the stored "favourites" list; with no stored
     * list, none is a favourite.
     */
    private void markFavourites(List<Artist> artists) {
        DB snappydb = null;
        try {
            // The store is opened and closed within this method, and the close in the catch covers
            // an exception thrown after the open succeeded.
            snappydb = DBFactory.open(this);
            ArrayList<Artist> favourites = snappydb.getObject("favourites", ArrayList.class);
            snappydb.close();
            for (Artist artist : artists) {
                // The scan is nested, so n artists and m favourites cost n×m Id comparisons; for
                // example, 20 artists and 5 favourites make 100.
                for (Artist favourite : favourites) {
                    if (favourite.Id() == artist.Id()) {
                        artist.IsFavourite(true);
                    }
                }
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
            if (snappydb != null) snappydb.close();
        }
    }
}
