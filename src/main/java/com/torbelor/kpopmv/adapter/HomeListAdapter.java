/*
 * Backs a RecyclerView list of Video rows. Each row shows the artist, the title, a coloured type
 * badge chosen from the video's type code and a thumbnail loaded with Picasso; a tap opens
 * PlayerActivity with the video's details. The adapter and its holders share one data list. The
 * add, insert, remove, clear and addAll methods change that list and send the matching
 * RecyclerView notification.
 */
package com.torbelor.kpopmv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.torbelor.kpopmv.R;
import com.torbelor.kpopmv.entities.Video;
import com.torbelor.kpopmv.ui.activities.PlayerActivity;

import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder> {
    /**
     * The constructor keeps the caller's list itself, and the click handler reads it at click
     * time, so changes made from outside need a matching notify call.
     */
    public List<Video> data;

    public HomeListAdapter(List<Video> data) {
        this.data = data;
    }


    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches it
     * itself; every row uses item_string1 whatever the viewType.
     */
    public HomeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_string1, parent, false);
        return new ViewHolder(view);


    }

    public void onBindViewHolder(HomeListAdapter.ViewHolder holder, final int position) {
        // textView shows the artist and titleTextView shows the title.
        holder.textView.setText(data.get(position).Artist());
        holder.titleTextView.setText(data.get(position).Title());
        Context context = holder.itemView.getContext();
        // Type codes 1, 2, 3, 5, 6 and 7 get a badge; any other code, including 4, hides the
        // badge. Each case sets text on both views and a background on both. A recycled holder may
        // have hidden the badge for an earlier row, so it is shown again first.
        holder.videoTypeTextView.setVisibility(View.VISIBLE);
        holder.videoTypeBGTextView.setVisibility(View.VISIBLE);
        // A text colour is set only on videoTypeTextView; for videoTypeBGTextView each case sets
        // text and a drawable but no colour.
        switch (data.get(position).Type()) {
            case 1: {
                holder.videoTypeTextView.setText("MV");
                holder.videoTypeBGTextView.setText("MV");
                holder.videoTypeTextView.setTextColor(Color.parseColor("#771E4F"));
                holder.videoTypeTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_mv));
                holder.videoTypeBGTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_mv_bg));
                break;
            }
            case 2: {
                holder.videoTypeTextView.setText("PRACTICE");
                holder.videoTypeBGTextView.setText("PRACTICE");
                holder.videoTypeTextView.setTextColor(Color.parseColor("#362D59"));
                holder.videoTypeTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_practice));
                holder.videoTypeBGTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_practice_bg));
                break;
            }
            case 3: {
                holder.videoTypeTextView.setText("DANCE");
                holder.videoTypeBGTextView.setText("DANCE");
                holder.videoTypeTextView.setTextColor(Color.parseColor("#075928"));
                holder.videoTypeTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_dance));
                holder.videoTypeBGTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_dance_bg));
                break;
            }
            case 5: {
                holder.videoTypeTextView.setText("TEASER");
                holder.videoTypeBGTextView.setText("TEASER");
                holder.videoTypeTextView.setTextColor(Color.parseColor("#632F17"));
                holder.videoTypeTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_teaser));
                holder.videoTypeBGTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_teaser_bg));
                break;
            }
            case 6: {
                holder.videoTypeTextView.setText("CLIP");
                holder.videoTypeBGTextView.setText("CLIP");
                holder.videoTypeTextView.setTextColor(Color.parseColor("#891917"));
                holder.videoTypeTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_clip));
                holder.videoTypeBGTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_clip_bg));
                break;
            }
            // Type 7 has its own label and text colour but reuses the two clip drawables of type
            // 6.
            case 7: {
                holder.videoTypeTextView.setText("MAKING");
                holder.videoTypeBGTextView.setText("MAKING");
                holder.videoTypeTextView.setTextColor(Color.parseColor("#136CA3"));
                holder.videoTypeTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_clip));
                holder.videoTypeBGTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_video_type_clip_bg));
                break;
            }
            // INVISIBLE keeps the badge's space in the layout, unlike GONE, so rows with and
            // without a badge keep the same arrangement.
            default:
                holder.videoTypeTextView.setVisibility(View.INVISIBLE);
                holder.videoTypeBGTextView.setVisibility(View.INVISIBLE);
        }

        // Picasso loads the thumbnail asynchronously from a fixed base address followed by
        // Thumbnail(). A new request for the same ImageView replaces any load still pending on it,
        // so a recycled row does not show the previous row's picture.
        Picasso.get()
                .load("https://media.videohost.example/videos/thumbnails/" + data.get(position).Thumbnail())
                .into(holder.imageHolder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(Video video) {
        // Inserting at index size appends the video, and notifyItemInserted gets that index.
        insert(video, data.size());
    }

    /**
     * position must be from 0 to size inclusive, or List.add throws before any notification is
     * sent.
     */
    public void insert(Video video, int position) {
        data.add(position, video);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }


    public void clear() {
        // The size is read before clearing, since it would be 0 afterwards; for example, 5 rows
        // give notifyItemRangeRemoved(0, 5).
        final int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addAll(List<Video> items) {
        // Example: with 10 rows and 4 new items, the items take indexes 10 to 13 and
        // notifyItemRangeInserted(10, 4) is sent.
        final int curSize = data.size();
        data.addAll(curSize, items);
        notifyItemRangeInserted(curSize, items.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a video's id changes whenever rows before it are inserted or
        // removed.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView videoTypeBGTextView, videoTypeTextView, textView;
        public ImageView imageHolder;
        public TextView titleTextView;


        public ViewHolder(View itemView) {
            super(itemView);

            // The listener reads only data, never the views looked up below, so setting it first
            // is harmless. The position is taken at click time, and five extras describe the video
            // for PlayerActivity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(), PlayerActivity.class);
                    i.putExtra("address", data.get(ViewHolder.this.getAdapterPosition()).Address());
                    i.putExtra("title", data.get(ViewHolder.this.getAdapterPosition()).Title());
                    i.putExtra("artist", data.get(ViewHolder.this.getAdapterPosition()).Artist());
                    i.putExtra("copyright", data.get(ViewHolder.this.getAdapterPosition()).Copyright());
                    i.putExtra("source", data.get(ViewHolder.this.getAdapterPosition()).Source());
                    v.getContext().startActivity(i);
                }
            });

            // The views are looked up once per holder and then reused on every bind.
            videoTypeBGTextView = itemView.findViewById(R.id.videoTypeBG);
            videoTypeTextView = itemView.findViewById(R.id.videoType);
            textView = itemView.findViewById(R.id.textView);
            imageHolder = itemView.findViewById(R.id.imageHolder);
            titleTextView = itemView.findViewById(R.id.title);

        }
    }
}
