/*
 * Lists favourite videos with Cook_VideoAdapter's card holder, each box ticked. A click deletes
 * the video from the database through Cook_DB_Connection, then removes it from listItems, which is
 * the caller's list and is changed in place, and animates just that row away.
 */
package com.cytebex.manyfood.recipes.Cook_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytebex.manyfood.recipes.Cook_DB_Connection;
import com.cytebex.manyfood.recipes.Cook_model.FavouriteBean;

import java.util.ArrayList;

/** Shows the favourites on video cards; unticking one removes it. */
public class Cook_FavouriteAdapter extends RecyclerView.Adapter<Cook_VideoAdapter.ViewHolder> {
    private Context context;
    private int layout;
    private ArrayList<FavouriteBean> listItems;
    private Cook_DB_Connection dbConnection;

    public Cook_FavouriteAdapter(Context context, int layout, ArrayList<FavouriteBean> listItems) {
        this.context = context;
        this.layout = layout;
        this.listItems = listItems;
        dbConnection = new Cook_DB_Connection(context);
    }

    @Override
    public Cook_VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Cook_VideoAdapter.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Cook_VideoAdapter.ViewHolder holder, int position) {
        final FavouriteBean favourite = listItems.get(position);
        holder.bind(favourite);
        // Every row is a favourite, and a recycled holder may still carry an unticked box, so the
        // tick is set on each bind.
        holder.favourite.setChecked(true);
        holder.favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbConnection.removedFromFav(favourite.getVideo_id());
                // The bound position goes stale as rows above are removed, so the current one is
                // asked for: after row 0 is removed, the card bound at 2 sits at 1.
                int index = holder.getAdapterPosition();
                listItems.remove(index);
                notifyItemRemoved(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
