/*
 * Binds each video in the shared VideoBean to a card whose checkbox adds the video to, or removes
 * it from, the favourites database. The fragment owns the bean, appends fetched pages to it and
 * reports the inserted range, so getItemCount follows the bean directly. Binding the last row
 * while a page token remains asks the listener for the next page.
 */
package com.cytebex.manyfood.recipes.Cook_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytebex.manyfood.recipes.Cook_DB_Connection;
import com.cytebex.manyfood.recipes.Cook_FragmentVideo;
import com.cytebex.manyfood.recipes.Cook_model.FavouriteBean;
import com.cytebex.manyfood.recipes.Cook_model.VideoBean;
import com.cytebex.manyfood.recipes.R;
import com.google.api.services.youtube.model.Video;

/** Shows the videos and reports the last row while another page remains. */
public class Cook_VideoAdapter extends RecyclerView.Adapter<Cook_VideoAdapter.ViewHolder> {
    /**
     * The same object the fragment appends to, not a copy.
     */
    private VideoBean mVideo;
    private Cook_FragmentVideo.LastItemReachedListener mListener;
    private Cook_DB_Connection dbConnection;

    public Cook_VideoAdapter(VideoBean video, Cook_FragmentVideo.LastItemReachedListener listener) {
        mVideo = video;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor gets no Context, so the helper is created on the first row from the
        // parent's context and reused for every row after that.
        if (dbConnection == null) dbConnection = new Cook_DB_Connection(parent.getContext());
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reci_video_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Video video = mVideo.get(position);
        // A bean is built on each bind so the click handler can store it. The counts pass through
        // String.valueOf, so a missing count is shown as "null".
        final FavouriteBean favourite = new FavouriteBean(video.getId(),
                video.getSnippet().getTitle(),
                video.getSnippet().getDescription(),
                video.getContentDetails().getDuration(),
                String.valueOf(video.getStatistics().getViewCount()),
                String.valueOf(video.getStatistics().getLikeCount()),
                String.valueOf(video.getStatistics().getDislikeCount()),
                video.getSnippet().getThumbnails().getHigh().getUrl());
        holder.bind(favourite);
        // Recycled rows reuse their checkbox, so its state is reloaded from the database on every
        // bind, and the click listener is replaced so that it refers to this row's video.
        holder.favourite.setChecked(dbConnection.checkIsFav(video.getId()));
        holder.favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs the checkbox has already toggled, so isChecked gives
                // the new state.
                if (((CheckBox) view).isChecked()) dbConnection.addToFav(favourite);
                else dbConnection.removedFromFav(video.getId());
            }
        });

        // With 20 videos, binding position 19 starts the next fetch. A null token means there are
        // no more pages, so nothing is requested.
        if (position == getItemCount() - 1 && mVideo.getNextPageToken() != null) {
            mListener.onLastItem(position, String.valueOf(getItemCount()));
        }
    }

    @Override
    public int getItemCount() {
        return mVideo.size();
    }

    /** A video card, as Cook_FavouriteAdapter shows it too. */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        TextView details;
        CheckBox favourite;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.reci_videoTitle);
            description = itemView.findViewById(R.id.reci_videoDescription);
            details = itemView.findViewById(R.id.reci_videoDetails);
            favourite = itemView.findViewById(R.id.reci_videoFavourite);
        }

        void bind(FavouriteBean video) {
            title.setText(video.getTitle());
            description.setText(video.getDescription());
            // The duration and the three counts are joined into one line, separated by " · ".
            details.setText(video.getDuration() + " · " + video.getView_count() + " views · "
                    + video.getLike_count() + " likes · " + video.getDislike_count() + " dislikes");
        }
    }
}
