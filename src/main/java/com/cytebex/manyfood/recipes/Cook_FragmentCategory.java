/*
 * Shows a fixed set of cuisine categories in a RecyclerView and narrows them from the action-bar
 * search box. The categories are built in code, not fetched, and are added only while listItems is
 * still empty. onItemsLoadComplete then wraps them in a Cook_CategoryAdapter. Search text is
 * trimmed and lower-cased before it reaches the adapter's filter. onResume also refreshes the
 * shared Constants.IS_INTERNET flag, and a banner ad is requested one second after the view is
 * created.
 */
package com.cytebex.manyfood.recipes;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.cytebex.manyfood.recipes.Cook_adapter.Cook_CategoryAdapter;
import com.cytebex.manyfood.recipes.Cook_model.CategoryBean;
import com.cytebex.manyfood.recipes.Cook_parsing.ConnectionDetector;
import com.cytebex.manyfood.recipes.Cook_parsing.Constants;

import java.util.ArrayList;

public class Cook_FragmentCategory extends Fragment {
    private static final String TAG = Cook_FragmentCategory.class.getSimpleName();
    private ProgressBar progressCategory;
    private Cook_CategoryAdapter lsCategoryAdapter;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeContainer;
    private RecyclerView mRecyclerView;
    AdView mAdView;

    /**
     * Holds the latest search text, trimmed and lower-cased, and is written by both query
     * callbacks.
     */
    private String keyword = "";
    private SearchView searchView;
    /**
     * The fragment instance outlives its view, so this list keeps its items when the view is
     * recreated. Its size alone decides whether loadItems runs.
     */
    private ArrayList<CategoryBean> listItems = new ArrayList<>();
    private ArrayList<CategoryBean> listItemsResult = new ArrayList<>();

    private View rootView;

    public Cook_FragmentCategory() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.reci_fragment_category, container, false);
        setHasOptionsMenu(true);

        getActivity().setTitle("Choose Category");

        // initialize the elements
        swipeContainer = rootView.findViewById(R.id.reci_swipeContainer);
        mRecyclerView = rootView.findViewById(R.id.reci_recyclerViewCategory);
        progressCategory = rootView.findViewById(R.id.reci_progressCategory);
        mAdView = rootView.findViewById(R.id.reci_adView);

        // preparation the recycler view
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // when swipe
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The categories never change, so a swipe reloads only when the list is empty;
                // otherwise it just stops the spinner.
                if (listItems.size() == 0) loadItems();
                else swipeContainer.setRefreshing(false);
            }
        });


        // call the ad mob
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs a second after the view is created and only if the fragment is still on
                // screen, so leaving within that second makes no ad request.
                if (isVisible()) loadBannerAd();
            }
        }, 1000);
        return rootView;
    }

    /**
     * Appends rather than replaces: a second call would add another copy of all fifteen entries,
     * which is why both callers check for an empty list first.
     */
    private void loadItems() {

        listItems.add(new CategoryBean("indian", " Indian", R.drawable.indian));
        listItems.add(new CategoryBean("russian", " Russian", R.drawable.russian));
        listItems.add(new CategoryBean("pakistani", " Pakistani", R.drawable.pakistani));
        listItems.add(new CategoryBean("afghani", " Afghani", R.drawable.afghani));
        listItems.add(new CategoryBean("iranian", " Iranian", R.drawable.irani));
        listItems.add(new CategoryBean("arab", " Arabs", R.drawable.arab));
        listItems.add(new CategoryBean("chinese", " Chinese", R.drawable.chinese));
        listItems.add(new CategoryBean("bangladeshi", " Bangladeshi", R.drawable.bangladashi));
        listItems.add(new CategoryBean("indonishian", " Indonishian", R.drawable.indonishian));
        listItems.add(new CategoryBean("turkish", " Turkish", R.drawable.turkish));
        listItems.add(new CategoryBean("french", " French", R.drawable.french));
        listItems.add(new CategoryBean("german", " Germans", R.drawable.german));
        listItems.add(new CategoryBean("united+kingdom", " UK", R.drawable.uk));
        listItems.add(new CategoryBean("american", " American", R.drawable.usa));
        listItems.add(new CategoryBean("african", " African", R.drawable.african));

        this.onItemsLoadComplete();


    }

    /**
     * isAdded keeps the adapter from being built with a null activity once the fragment has been
     * detached.
     */
    private void onItemsLoadComplete() {
        // Until the first resume fills the list, lsCategoryAdapter stays null, which is why the
        // search listeners check it.
        if (isAdded()) {
            // Every call builds a new adapter over the same listItems object, so a recreated view
            // starts from the full, unfiltered list.
            lsCategoryAdapter = new Cook_CategoryAdapter(getActivity(), R.layout.card_category, listItems);
            mRecyclerView.setAdapter(lsCategoryAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates through the activity's inflater after super has run. The callback fires only
        // because setHasOptionsMenu(true) was set in onCreateView.
        getActivity().getMenuInflater().inflate(R.menu.search, menu);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Links the view to the activity's searchable configuration, while the listener below does
        // the in-place filtering.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setQueryHint("Search Category");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                keyword = query.trim().toLowerCase();
                if (lsCategoryAdapter != null) lsCategoryAdapter.filter(keyword);
                // Returning false lets the SearchView also run its default submit action, which,
                // with searchable info set, sends a search intent to the activity.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                keyword = newText.trim().toLowerCase();
                // Filters on every keystroke, so the list follows the box as the user types;
                // clearing the box passes an empty string.
                if (lsCategoryAdapter != null) lsCategoryAdapter.filter(keyword);
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing in this fragment reads the flag, since its list needs no network; the video
        // screen does read it.
        Constants.IS_INTERNET = new ConnectionDetector(getActivity()).isConnectingToInternet();
        // The first resume fills the list; later resumes keep the existing items and give a
        // recreated view its adapter.
        if (listItems.size() == 0) loadItems();
        else if (mRecyclerView.getAdapter() == null) onItemsLoadComplete();
    }


    /**
     * Type 0 gives a short Snackbar and any other value a long one. Nothing is shown while the
     * fragment is not visible.
     */
    private void showError(String message, int type) {
        if (!isVisible()) return;
        if (type == 0)
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
        else
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }


    private void loadBannerAd() {
        // The ads SDK is initialised with the banner_ad_unit_id string each time a banner is
        // loaded.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is revealed only after an ad has actually loaded and the fragment is
                // still visible, so a failed load leaves it as the layout set it.
                if (isVisible()) mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

}
