/*
 * Shows artists by name in a RecyclerView and lets each row be marked or unmarked as a favourite.
 * Tapping a row starts ArtistActivity with the artist's id and name. Tapping the favourite icon
 * loads the "favourites" list from SnappyDB, adds or removes the tapped artist, flips its
 * in-memory IsFavourite flag, swaps the icon and writes the whole list back. onBindViewHolder
 * picks the icon from that in-memory flag, not from the store. The add, insert, remove, clear and
 * addAll helpers change the shared list first and then send the matching notify call, so the
 * RecyclerView stays in step with it.
 */
package com.torbelor.kpopmv.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.torbelor.kpopmv.R;
import com.torbelor.kpopmv.entities.Artist;
import com.torbelor.kpopmv.ui.activities.ArtistActivity;

import java.util.ArrayList;
import java.util.List;

public class SingersListAdapter extends RecyclerView.Adapter<SingersListAdapter.ViewHolder> {

    /**
     * The constructor keeps the caller's list reference, so outside changes to it must also be
     * followed by a notify call.
     */
    public List<Artist> data;

    public SingersListAdapter(List<Artist> data) {
        this.data = data;
    }

    /**
     * Being an inner class lets the listeners reach the adapter's data, and getAdapterPosition is
     * read at click time, so a recycled holder acts on the row it shows now.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public ImageView imageHolder;
        public ImageView makeFavourite;

        public ViewHolder(View itemView) {
            super(itemView);
            makeFavourite = itemView.findViewById(R.id.makeFavourite);
            this.imageHolder = itemView.findViewById(R.id.imageHolder);
            titleTextView = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ArtistActivity.class);
                    // The keys "artist" and "title" are the ones ArtistActivity.onCreate reads
                    // back.
                    intent.putExtra("artist", data.get(getAdapterPosition()).Id());
                    intent.putExtra("title", data.get(getAdapterPosition()).Name());
                    view.getContext().startActivity(intent);
                }
            });
            makeFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both stay null if opening fails; if only the read fails, favourites stays
                    // null and the tap starts a new one-item list that is written over the stored
                    // key.
                    DB snappydb = null;
                    ArrayList<Artist> favourites = null;
                    try {
                        snappydb = DBFactory.open(view.getContext());
                        favourites = snappydb.getObject("favourites", ArrayList.class);
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    // A store that can't be opened changes nothing.
                    if (snappydb == null) return;

                    try {
                        // A missing or empty stored list is replaced by a new list holding just
                        // this artist.
                        if (favourites == null || favourites.size() == 0) {
                            favourites = new ArrayList<>();
                            Log.i("AA","Create empty...");
                            favourites.add(data.get(getAdapterPosition()));
                            Log.i("AA","Added");
                            data.get(getAdapterPosition()).IsFavourite(true);
                            ((ImageView)view).setImageResource(R.drawable.remove);
                        } else {
                            Log.i("AA", String.valueOf(favourites.size()));
                            // The in-memory flag, not the stored list, decides whether this tap
                            // adds or removes.
                            if (data.get(getAdapterPosition()).IsFavourite()) {
                                for (int i = 0; i < favourites.size(); i++) {
                                    // Stored entries are matched by int id, not by object, since
                                    // they are deserialized copies; break stops at the first
                                    // match, so stored ids [3,7,7] with artist 7 tapped become
                                    // [3,7]. If no id matches, the flag and icon are left
                                    // unchanged.
                                    if (favourites.get(i).Id() == data.get(getAdapterPosition()).Id()) {
                                        favourites.remove(i);
                                        Log.i("AA","Removed");
                                        data.get(getAdapterPosition()).IsFavourite(false);
                                        ((ImageView)view).setImageResource(R.drawable.make_favourite);
                                        break;
                                    }
                                }
                            } else {
                                favourites.add(data.get(getAdapterPosition()));
                                Log.i("AA","Added");
                                data.get(getAdapterPosition()).IsFavourite(true);
                                ((ImageView)view).setImageResource(R.drawable.remove);
                            }
                        }
                        // The whole list is rewritten under the same key on every tap.
                        snappydb.put("favourites", favourites);
                        snappydb.close();
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = inflater.inflate(R.layout.item_string3, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView textView = holder.titleTextView;
        textView.setText(data.get(position).Name());
        // Both branches set the icon because holders are reused; without the else a recycled row
        // would keep the previous artist's icon.
        if (data.get(position).IsFavourite()){
            holder.makeFavourite.setImageResource(R.drawable.remove);
        } else {
            holder.makeFavourite.setImageResource(R.drawable.make_favourite);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(Artist entity) {
        insert(entity, data.size());
    }

    public void insert(Artist entity, int position) {
        data.add(position, entity);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        int size = data.size();
        data.clear();
        // The size is saved before clear, since data.size() is 0 afterwards and the removed range
        // would be empty.
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<Artist> list) {
        int sizeInit = data.size();
        // Appends at the old end; with 5 items and a 3-item list this notifies the range starting
        // at 5 with count 3.
        data.addAll(sizeInit, list);
        notifyItemRangeInserted(sizeInit, list.size());
    }

    /**
     * Ids equal positions, so an item's id changes when items are inserted or removed before it.
     */
    public long getItemId(int position) {
        return position;
    }
}
