/*
 * Reuses the whole ArtistsActivity flow, favourite marking included, and changes only the two
 * hooks: the request becomes getGroups and the rows come from GroupsListAdapter.
 */
package com.torbelor.kpopmv.ui.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.torbelor.kpopmv.adapter.GroupsListAdapter;
import com.torbelor.kpopmv.entities.Artist;
import com.torbelor.kpopmv.services.KpopRocks;

import java.util.List;

import retrofit2.Call;

/**
 * Lists the groups as ArtistsActivity lists the singers.
 */
public class GroupsActivity extends ArtistsActivity {

    @Override
    protected Call<List<Artist>> artists() {
        return KpopRocks.invoke().getGroups();
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<Artist> artists) {
        return new GroupsListAdapter(artists);
    }
}
