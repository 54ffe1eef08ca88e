package com.cytebex.manyfood.recipes.Cook_model;

import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;
import java.util.List;

/** The videos fetched so far and the next page token, null on the last page. */
public class VideoBean {
    private List<Video> videos = new ArrayList<>();
    private String nextPageToken;

    public int size() {
        return videos.size();
    }

    public void addAll(List<Video> page) {
        videos.addAll(page);
    }

    public Video get(int position) {
        return videos.get(position);
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
