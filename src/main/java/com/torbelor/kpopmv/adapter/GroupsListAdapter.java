/*
 * Backs a RecyclerView list of Artist rows. Each row shows the artist name and a favourite icon; a
 * tap on the row opens ArtistActivity with the artist's id and name, and a tap on the icon toggles
 * the artist in a list kept under the key "favourites" in a SnappyDB store. The adapter and its
 * holders share one data list. The add, insert, remove, clear and addAll methods change that list
 * and then send the matching RecyclerView notification, so the view stays in step with it.
 */
package com.torbelor.kpopmv.adapter;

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

public class GroupsListAdapter extends RecyclerView.Adapter<GroupsListAdapter.ViewHolder> {
    /**
     * The constructor keeps the caller's list itself, and the click handlers read it when a click
     * happens, so changes made from outside need a matching notify call.
     */
    public List<Artist> data;

    public GroupsListAdapter(List<Artist> data) {
        this.data = data;
    }


    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches it
     * itself; viewType is ignored since every row uses the same layout.
     */
    public GroupsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_string2, parent, false);
        return new ViewHolder(view);


    }

    /**
     * Both icon states are set here because holders are recycled; a holder last bound to a
     * favourite would otherwise keep the remove icon.
     */
    public void onBindViewHolder(GroupsListAdapter.ViewHolder holder, final int position) {
        holder.titleTextView.setText(data.get(position).Name());

        if (data.get(position).IsFavourite())
            holder.makeFavourite.setImageResource(R.drawable.remove);
        else
            holder.makeFavourite.setImageResource(R.drawable.make_favourite);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(Artist artist) {
        // Inserting at index size appends the artist after the last row, and notifyItemInserted
        // gets that same index.
        insert(artist, data.size());
    }

    /**
     * position must be from 0 to size inclusive, or List.add throws IndexOutOfBoundsException
     * before any notification is sent.
     */
    public void insert(Artist artist, int position) {
        data.add(position, artist);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }


    public void clear() {
        // The size is read before clearing, since it would be 0 afterwards; for example, 4 rows
        // give notifyItemRangeRemoved(0, 4).
        final int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<Artist> items) {
        // Example: with 3 rows and 2 new items, the items land at indexes 3 and 4 and
        // notifyItemRangeInserted(3, 2) is sent; an empty items list notifies a range of 0.
        final int curSize = data.size();
        data.addAll(curSize, items);
        notifyItemRangeInserted(curSize, items.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot and not an artist; after an insert or a
        // remove, the same artist can report a different id.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView makeFavourite, imageHolder;
        public TextView titleTextView;


        public ViewHolder(View itemView) {
            super(itemView);

            makeFavourite = itemView.findViewById(R.id.makeFavourite);
            imageHolder = itemView.findViewById(R.id.imageHolder);
            titleTextView = itemView.findViewById(R.id.title);


            // The position is read when the click happens, so the intent carries the artist that
            // is in this row at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(), ArtistActivity.class);
                    i.putExtra("artist", data.get(ViewHolder.this.getAdapterPosition()).Id());
                    i.putExtra("title", data.get(ViewHolder.this.getAdapterPosition()).Name());
                    v.getContext().startActivity(i);
                }
            });

            // Toggles the artist in the stored favourites list
            makeFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Favourites stay null if reading the store fails; that case falls into the
                    // branch that starts a new list. A store that can't be opened changes nothing.
                    ArrayList<Artist> favourites = null;

                    DB snappyDB = null;
                    try {
                        snappyDB = DBFactory.open(v.getContext());
                        favourites = snappyDB.getObject("favourites", ArrayList.class);

                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    if (snappyDB == null) return;

                    try {
                        // With a non-empty stored list, a row already flagged favourite is
                        // searched for and removed; any other row is appended.
                        if (favourites != null && favourites.size() != 0) {
                            Log.i("AA", String.valueOf(favourites.size()));
                            if (data.get(ViewHolder.this.getAdapterPosition()).IsFavourite())
                                for (int i = 0; i < favourites.size(); i++) {
                                    // Entries match on Id using ==, and the first match is removed
                                    // before the loop stops. If nothing matches, the flag and icon
                                    // stay unchanged, but the list is still written back.
                                    if (favourites.get(i).Id() == data.get(ViewHolder.this.getAdapterPosition()).Id()) {
                                        favourites.remove(i);
                                        Log.i("AA", "Removed");
                                        data.get(ViewHolder.this.getAdapterPosition()).IsFavourite(false);
                                        ((ImageView) v).setImageResource(R.drawable.make_favourite);
                                        break;
                                    }
                                }
                            else {
                                favourites.add(data.get(ViewHolder.this.getAdapterPosition()));
                                Log.i("AA", "Added");
                                data.get(ViewHolder.this.getAdapterPosition()).IsFavourite(true);
                                ((ImageView) v).setImageResource(R.drawable.remove);
                            }
                        } else {
                            // An empty list always leads to adding, even for a row already flagged
                            // favourite; the row ends up flagged true and the stored list holds
                            // only this artist.
                            favourites = new ArrayList<Artist>();
                            Log.i("AA", "Create empty...");
                            favourites.add(data.get(ViewHolder.this.getAdapterPosition()));
                            Log.i("AA", "Added");
                            data.get(ViewHolder.this.getAdapterPosition()).IsFavourite(true);
                            ((ImageView) v).setImageResource(R.drawable.remove);
                        }

                        // The whole list replaces the stored one under the same key. The row's
                        // flag and icon have already changed by now, so if put throws they no
                        // longer match the store.
                        snappyDB.put("favourites", favourites);
                        snappyDB.close();
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                }

            });

        }
    }
}
