/*
 * Carries one video as eight strings fixed by the constructor and read through getters. The counts
 * are already text, so whatever is stored is shown as given. Cook_VideoAdapter builds one from an
 * API Video, and the tests read them back from Cook_DB_Connection.getFavourites.
 */
package com.cytebex.manyfood.recipes.Cook_model;

/** A row of tb_favourites, in its column order. */
public class FavouriteBean {
    private String video_id;
    private String title;
    private String description;
    private String duration;
    private String view_count;
    private String like_count;
    private String dislike_count;
    private String image;

    /**
     * All parameters are strings, so swapping two still compiles; keep this order.
     */
    public FavouriteBean(String video_id, String title, String description, String duration,
                         String view_count, String like_count, String dislike_count, String image) {
        this.video_id = video_id;
        this.title = title;
        this.description = description;
        this.duration = duration;
        this.view_count = view_count;
        this.like_count = like_count;
        this.dislike_count = dislike_count;
        this.image = image;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getView_count() {
        return view_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getDislike_count() {
        return dislike_count;
    }

    public String getImage() {
        return image;
    }
}
