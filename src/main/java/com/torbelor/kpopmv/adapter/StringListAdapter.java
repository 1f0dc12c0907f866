package com.torbelor.kpopmv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torbelor.kpopmv.R;
import com.torbelor.kpopmv.entities.Video;
import com.torbelor.kpopmv.ui.activities.PlayerActivity;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ViewHolder> {

    public List<Video> data;

    public StringListAdapter(List<Video> data) {
        this.data = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public ImageView imageHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is attached before the views are looked up; the order does not matter
            // because it only reads data when clicked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), PlayerActivity.class);
                    // The position is read at click time, so a recycled holder sends the extras of
                    // the video it currently shows.
                    intent.putExtra("address", data.get(getAdapterPosition()).Address());
                    intent.putExtra("title", data.get(getAdapterPosition()).Title());
                    intent.putExtra("artist", data.get(getAdapterPosition()).Artist());
                    intent.putExtra("copyright", data.get(getAdapterPosition()).Copyright());
                    intent.putExtra("source", data.get(getAdapterPosition()).Source());
                    view.getContext().startActivity(intent);
                }
            });
            this.imageHolder = itemView.findViewById(R.id.imageHolder);
            titleTextView = itemView.findViewById(R.id.title);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_string, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView textView = holder.titleTextView;
        textView.setText(data.get(position).Title());
        // Picasso loads asynchronously; a new request into the same ImageView replaces the earlier
        // one, so a fast-scrolled row does not end up with another video's thumbnail.
        Picasso.get()
                .load("https://media.k-pop.rocks/videos/thumbnails/" + data.get(position).Thumbnail())
                .into(holder.imageHolder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(Video entity) {
        insert(entity, data.size());
    }

    public void insert(Video entity, int position) {
        data.add(position, entity);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        // The size is saved before clear, because afterwards data.size() returns 0.
        int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<Video> list) {
        // New items go after the current end; with 4 items and 2 added, the notified range starts
        // at 4 with count 2.
        int sizeInit = data.size();
        data.addAll(sizeInit, list);
        notifyItemRangeInserted(sizeInit, list.size());
    }

    public long getItemId(int position) {
        return position;
    }
}
