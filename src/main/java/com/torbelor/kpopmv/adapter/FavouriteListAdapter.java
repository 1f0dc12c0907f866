/*
 * Adapts a list of Artist objects for a ListView, building each row from the drawer_list_item
 * layout and showing the artist's Name() in it, while ArrayAdapter handles row reuse and item
 * lookup.
 */
package com.torbelor.kpopmv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torbelor.kpopmv.R;
import com.torbelor.kpopmv.entities.Artist;

import java.util.ArrayList;

/**
 * The drawer's list of stored favourite artists, one name a row.
 */
public class FavouriteListAdapter extends ArrayAdapter<Artist> {

    public FavouriteListAdapter(Context context, ArrayList<Artist> favourites) {
        super(context, R.layout.drawer_list_item, favourites);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row, and the cast holds only while the
        // drawer_list_item layout's root is a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Replaces the toString() text that the base class put in the row with the artist's name.
        view.setText(getItem(position).Name());
        return view;
    }
}
