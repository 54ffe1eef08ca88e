/*
 * Keeps the full category list and a separate shown list that rows are bound from. filter rebuilds
 * the shown list from the full one and refreshes the view, so the row count and positions always
 * come from shownItems.
 */
package com.cytebex.manyfood.recipes.Cook_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytebex.manyfood.recipes.Cook_model.CategoryBean;
import com.cytebex.manyfood.recipes.R;

import java.util.ArrayList;

/** Shows the categories; filter(keyword) filters a copy of the given list. */
public class Cook_CategoryAdapter extends RecyclerView.Adapter<Cook_CategoryAdapter.ViewHolder> {
    private Context context;
    private int layout;
    /**
     * This is the caller's list itself, and filter reads it as the source.
     */
    private ArrayList<CategoryBean> listItems;
    private ArrayList<CategoryBean> shownItems;

    public Cook_CategoryAdapter(Context context, int layout, ArrayList<CategoryBean> listItems) {
        this.context = context;
        this.layout = layout;
        this.listItems = listItems;
        // A separate copy, so clearing shownItems in filter never empties the source list.
        this.shownItems = new ArrayList<>(listItems);
    }

    /** Shows the categories whose trimmed, lower-cased label holds the keyword; "" shows all. */
    public void filter(String keyword) {
        shownItems.clear();
        for (CategoryBean category : listItems) {
            // For example, "an" matches " Indian" (trimmed and lower-cased to "indian") but not "
            // Germans". Only the label is lower-cased, so a keyword with capitals matches nothing.
            if (category.getLabel().trim().toLowerCase().contains(keyword)) shownItems.add(category);
        }
        // A full refresh is used because rows can disappear from anywhere in the list.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryBean category = shownItems.get(position);
        holder.image.setImageResource(category.getImage());
        holder.label.setText(category.getLabel());
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.reci_categoryImage);
            label = itemView.findViewById(R.id.reci_categoryLabel);
        }
    }
}
