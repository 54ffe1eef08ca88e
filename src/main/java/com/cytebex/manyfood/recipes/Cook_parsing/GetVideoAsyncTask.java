/*
 * Fetches a page in two calls off the main thread: a search that returns only ids, up to ten, then
 * a videos call that gets snippet, contentDetails and statistics for those ids. params[0] is the
 * page token, with null meaning the first page, and params[1] is the query.
 */
package com.cytebex.manyfood.recipes.Cook_parsing;

import android.os.AsyncTask;
import android.util.Pair;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Fetches a page of videos for (page token, query): the next page token and the videos, or null on failure. */
public class GetVideoAsyncTask extends AsyncTask<String, Void, Pair<String, List<Video>>> {
    private YouTube mYouTubeDataApi;

    public GetVideoAsyncTask(YouTube api) {
        mYouTubeDataApi = api;
    }

    @Override
    protected Pair<String, List<Video>> doInBackground(String... params) {
        try {
            SearchListResponse searchResponse = mYouTubeDataApi.search().list(Arrays.asList("id"))
                    .setType(Arrays.asList("video"))
                    .setQ(params[1])
                    .setMaxResults(10L)
                    .setPageToken(params[0])
                    .setKey(Constants.YOUTUBE_API_KEY)
                    .execute();

            List<String> videoIds = new ArrayList<>();
            for (SearchResult result : searchResponse.getItems()) {
                videoIds.add(result.getId().getVideoId());
            }

            // A search result carries no details, hence this second call; the ids are sent in
            // search order.
            VideoListResponse videoResponse = mYouTubeDataApi.videos()
                    .list(Arrays.asList("snippet", "contentDetails", "statistics"))
                    .setId(videoIds)
                    .setKey(Constants.YOUTUBE_API_KEY)
                    .execute();

            // Only the search is paged, so its token is the one passed back.
            return new Pair<>(searchResponse.getNextPageToken(), videoResponse.getItems());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
