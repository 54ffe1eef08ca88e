/*
 * Lists YouTube videos for the phrase "food recipes" and pages in more as the user scrolls. A
 * YouTube Data API client is built in onCreateView. GetVideoAsyncTask fetches a page from the
 * stored next-page token, and each result is appended to the shared VideoBean, with the adapter
 * told which rows were added. When the adapter reaches its last row it calls
 * LastItemReachedListener, which starts the next fetch if Constants.IS_INTERNET is set. mVideo
 * lives on the fragment rather than on its view, so a recreated view reuses the videos already
 * loaded.
 */
package com.cytebex.manyfood.recipes;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.cytebex.manyfood.recipes.Cook_adapter.Cook_VideoAdapter;
import com.cytebex.manyfood.recipes.Cook_model.VideoBean;
import com.cytebex.manyfood.recipes.Cook_parsing.ConnectionDetector;
import com.cytebex.manyfood.recipes.Cook_parsing.Constants;
import com.cytebex.manyfood.recipes.Cook_parsing.GetVideoAsyncTask;

import java.util.List;

public class Cook_FragmentVideo extends Fragment {
    /**
     * Null until the first online query. After that it holds every page fetched so far plus the
     * next page token, and the adapter reads straight from it.
     */
    private VideoBean mVideo;
    private final GsonFactory mJsonFactory = new GsonFactory();
    private final HttpTransport mTransport = AndroidHttp.newCompatibleTransport();
    private YouTube mYouTubeDataApi;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeContainer;
    private ProgressBar progressVideo;
    private RecyclerView.LayoutManager mLayoutManager;
    private Cook_VideoAdapter mAdapter;
    /**
     * Only the most recent fetch is held, so onDestroy can cancel only that one.
     */
    private AsyncTask<String, Void, Pair<String, List<Video>>> task;
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.reci_fragment_video, container, false);

        // init the object for get list of video from  youtube
        try {
            // If building the client throws, the exception is printed and the field is left
            // unassigned, null on a first creation.
            mYouTubeDataApi = new YouTube.Builder(mTransport, mJsonFactory, null)
                    .setRootUrl(Constants.YOUTUBE_ROOT_URL)
                    .setApplicationName(getResources().getString(R.string.app_name)).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initalize the components
        mRecyclerView = rootView.findViewById(R.id.reci_recyclerViewVideo);
        swipeContainer = rootView.findViewById(R.id.reci_swipeContainer);
        progressVideo = rootView.findViewById(R.id.reci_progressVideo);
        mAdView = rootView.findViewById(R.id.reci_adView);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // On a recreated view this reattaches the cached videos instead of querying again.
        loadItems();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) loadBannerAd();
            }
        }, 1000);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(false);
            }
        });
        return rootView;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadItems() {


        if (mVideo != null) {      // re-use the previous query result
            initAdapter(mVideo);
        } else {        // make a new query
            // The flag is checked afresh, as this runs before this fragment's onResume. Offline,
            // mVideo stays null so that a later call queries again.
            Constants.IS_INTERNET = new ConnectionDetector(getActivity()).isConnectingToInternet();
            if (Constants.IS_INTERNET) {
                mVideo = new VideoBean();

                // show the progress bar
                swipeContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting defers setRefreshing until the view is attached and laid out, so
                        // the spinner is set on a ready SwipeRefreshLayout.
                        swipeContainer.setRefreshing(true);
                    }
                });

                // The adapter is attached to the still-empty bean first, so the first page can be
                // announced from offset 0.
                initAdapter(mVideo);

                task = new GetVideoAsyncTask(mYouTubeDataApi) {
                    @Override
                    public void onPostExecute(Pair<String, List<Video>> response) {
                        // Reads the field mVideo, which is the same bean the adapter was given
                        // above.
                        handleGetVideoResult(mVideo, response);
                    }
                };
                // Passes the new bean's token and the search phrase as the task's two arguments.
                task.execute(mVideo.getNextPageToken(), "food recipes");

            } else {
                Toast.makeText(getActivity(), "Can't Connect to server.Please check your internet connection", Toast.LENGTH_SHORT).show();

            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.IS_INTERNET = new ConnectionDetector(getActivity()).isConnectingToInternet();
    }

    private void initAdapter(final VideoBean video) {
        // Each adapter gets its own listener bound to the bean it shows, so pages fetched while
        // scrolling are appended to that same bean.
        mAdapter = new Cook_VideoAdapter(video, new LastItemReachedListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onLastItem(int position, String totalItem) {
                // The flag is not rechecked here; it holds the value from the last resume or
                // loadItems, so a connection lost since then still starts a fetch.
                if (Constants.IS_INTERNET) {
                    progressVideo.setVisibility(View.VISIBLE);
                    task = new GetVideoAsyncTask(mYouTubeDataApi) {
                        @Override
                        public void onPostExecute(Pair<String, List<Video>> response) {
                            handleGetVideoResult(video, response);  // progressbar is set to Gone
                        }
                    };
                    // Sends the token saved by the previous result, so each fetch continues where
                    // the last one ended.
                    task.execute(video.getNextPageToken(), "food recipes");

                } else {
                    Toast.makeText(getActivity(), "Can't Connect to server.Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The offset is taken before addAll: with 20 videos and 10 new ones, rows 20 to 29 are
     * inserted.
     */
    private void handleGetVideoResult(VideoBean video, Pair<String, List<Video>> result) {
        // On a null result only the spinner and the progress bar are updated.
        if (result != null) {
            int offset = video.size();
            video.setNextPageToken(result.first);
            video.addAll(result.second);
            mAdapter.notifyItemRangeInserted(offset, result.second.size());
        }
        swipeContainer.setRefreshing(false);
        // Both indicators are cleared whichever path started the fetch: the swipe spinner for the
        // first page, the progress bar for later pages.
        progressVideo.setVisibility(View.GONE);
    }

    private void loadBannerAd() {
        MobileAds.initialize(getActivity(), getResources().getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is shown only once an ad has loaded and the fragment is still on
                // screen.
                if (isVisible()) mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so a late result does not reach this
        // fragment's views after it is destroyed.
        if (task != null) task.cancel(true);
    }

    /**
     * Implemented in initAdapter and handed to the adapter, which calls it with a position and a
     * total. The implementation here uses neither argument.
     */
    public interface LastItemReachedListener {
        public void onLastItem(int index, String totalItem);
    }
}
