/*
 * Lists the videos saved in the favourites database. Every onResume rereads all rows through
 * Cook_DB_Connection and sets a fresh adapter, so changes made on other screens appear on return.
 * When the table is empty, the list is hidden and a toast is shown instead. A banner ad is
 * requested a second after the view is created if the fragment is still visible.
 */
package com.cytebex.manyfood.recipes;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.cytebex.manyfood.recipes.Cook_adapter.Cook_FavouriteAdapter;
import com.cytebex.manyfood.recipes.Cook_model.FavouriteBean;

import java.util.ArrayList;

public class Cook_FragmentFavourite extends Fragment {
    private SwipeRefreshLayout swipeContainer;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private Cook_FavouriteAdapter adapterFavourite;
    private ArrayList<FavouriteBean> listItems = new ArrayList<>();
    private AdView mAdView;

    /**
     * Created in onCreateView, which runs before onResume, so loadItems always has a helper to
     * query.
     */
    private Cook_DB_Connection dbConnection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.reci_fragment_video, container, false);
        dbConnection = new Cook_DB_Connection(getActivity());

        mRecyclerView = rootView.findViewById(R.id.reci_recyclerViewVideo);
        swipeContainer = rootView.findViewById(R.id.reci_swipeContainer);
        mAdView = rootView.findViewById(R.id.reci_adView);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) loadBannerAd();
            }
        }, 1000);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading happens on resume, so the refresh gesture only clears its own
                // indicator.
                swipeContainer.setRefreshing(false);
            }
        });

        return rootView;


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
                if (isVisible()) mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadItems();
    }

    /**
     * The field is replaced by the query result, not merged with it. With three stored rows, a new
     * adapter over those three is set. With none, the list becomes INVISIBLE, so it still keeps
     * its layout space, and the user is told there is nothing to show.
     */
    private void loadItems() {
        listItems = dbConnection.getFavourites();
        if (listItems.size() > 0) {
            adapterFavourite = new Cook_FavouriteAdapter(getActivity(), R.layout.reci_video_card, listItems);
            mRecyclerView.setAdapter(adapterFavourite);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), "There is no data to display :(", Toast.LENGTH_LONG).show();
        }
    }
}
