/*
 * Robolectric tests that build Cook_MainActivity, switch tabs and check the lists, toasts, banner
 * and favourites database, with Constants.YOUTUBE_ROOT_URL pointed at the server YouTubeStandIn
 * runs for each test. Video fetches finish on a background thread, so the helpers combine real
 * waits with draining the paused main looper; idle advances fake time by 100 ms only, which leaves
 * the one-second banner delay untouched.
 */
package com.cytebex.manyfood.recipes;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cytebex.manyfood.recipes.Cook_model.FavouriteBean;
import com.cytebex.manyfood.recipes.Cook_parsing.Constants;
import com.cytebex.manyfood.recipes.Cook_parsing.GetVideoAsyncTask;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class Cook_MainActivityTest {
    private ActivityController<Cook_MainActivity> app;
    private Cook_MainActivity activity;

    @Before
    public void startStandIn() throws Exception {
        Constants.YOUTUBE_ROOT_URL = YouTubeStandIn.start();
    }

    @After
    public void stopStandIn() {
        YouTubeStandIn.stop();
    }

    private void start(int tab) {
        // setup runs create, start and resume, so showScreen(0) has already queued the category
        // screen; for tab 0 the select below is a reselect and changes nothing.
        app = Robolectric.buildActivity(Cook_MainActivity.class).setup();
        activity = app.get();
        select(tab);
    }

    private void select(int tab) {
        idle();
        activity.<TabLayout>findViewById(R.id.reci_tabs).getTabAt(tab).select();
        idle();
    }

    private void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /**
     * Polls up to 100 times, 50 ms of real sleep plus a looper idle each, about five seconds,
     * since the result arrives from another thread and lands only when the main looper runs. The
     * count must then match exactly.
     */
    private RecyclerView videosAfterFetch(int count) throws InterruptedException {
        RecyclerView videos = list(R.id.reci_recyclerViewVideo);
        for (int i = 0; i < 100 && videos.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(count, videos.getAdapter().getItemCount());
        return videos;
    }

    @Test
    public void startShowsThreeTabsAndTheCategoryList() {
        start(0);
        assertEquals(asList("Category", "Videos", "Favourites"), RunApp.texts(activity.findViewById(R.id.reci_tabs)));
        assertEquals(View.VISIBLE, list(R.id.reci_recyclerViewCategory).getVisibility());
    }

    @Test
    public void categoriesShowFifteenCardsUnderTheirTitle() {
        start(0);
        assertEquals("Choose Category", activity.getTitle());
        RecyclerView categories = list(R.id.reci_recyclerViewCategory);
        assertEquals(15, categories.getAdapter().getItemCount());
        assertEquals(asList(" Indian", " Russian"), RunApp.texts(categories).subList(0, 2));
    }

    @Test
    public void searchFiltersTheCategoriesAndClearingShowsAllAgain() {
        start(0);
        EditText search = activity.findViewById(R.id.search_src_text);
        RecyclerView categories = list(R.id.reci_recyclerViewCategory);
        // Two matches are expected, so " Ind " must reach the adapter as "ind": filter normalises
        // only the labels.
        search.setText(" Ind ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(asList(" Indian", " Indonishian"), RunApp.texts(categories));
        // No search action this time: typing alone is expected to refilter, and "thai" matches
        // none of the fifteen.
        search.setText("thai");
        idle();
        assertEquals(0, categories.getAdapter().getItemCount());
        // The empty query is contained in every label, so all fifteen return.
        search.setText("");
        idle();
        assertEquals(15, categories.getAdapter().getItemCount());
    }

    @Test
    public void videosShowTheFirstPageOfFoodRecipes() throws Exception {
        start(1);
        // Ten is the maxResults GetVideoAsyncTask sends.
        assertEquals("Chicken Biryani", RunApp.texts(videosAfterFetch(10)).get(0));
    }

    @Test
    public void reachingTheLastCardFetchesTheNextPageUntilThereIsNone() throws Exception {
        start(1);
        // Row 9 is the last card, and binding it with a token pending should fetch page two; the
        // expected total of 12 means that page holds two and has no next token.
        videosAfterFetch(10).scrollToPosition(9);
        idle();
        videosAfterFetch(12).scrollToPosition(11);
        // idle runs all work due now; binding row 11 must start no fetch, so the progress view is
        // expected gone.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.reci_progressVideo).getVisibility());
    }

    @Test
    public void offlineTheVideosTabShowsAToastAndFetchesOnlyOnceBackOnline() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes ConnectionDetector report offline.
        shadowOf(network).setActiveNetworkInfo(null);
        start(1);
        assertEquals("Can't Connect to server.Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // Offline, no adapter is expected at all, not an empty one.
        assertNull(list(R.id.reci_recyclerViewVideo).getAdapter());
        shadowOf(network).setActiveNetworkInfo(online);
        // Leaving and coming back builds a new video fragment, since replace makes one per
        // selection; that one is expected to fetch now that the network is back.
        select(2);
        select(1);
        videosAfterFetch(10);
    }

    @Test
    public void withTheServerDownTheTaskGivesNullAndTheListStaysEmpty() throws Exception {
        // Stopped before the activity starts, so both the screen's fetch and the task below meet a
        // closed port.
        YouTubeStandIn.stop();
        start(1);
        YouTube api = new YouTube.Builder(new NetHttpTransport(), new GsonFactory(), null)
                .setRootUrl(Constants.YOUTUBE_ROOT_URL).build();
        // Tasks run one at a time, so the screen's own fetch has ended once this one has.
        assertNull(new GetVideoAsyncTask(api).execute(null, "food recipes").get(10, TimeUnit.SECONDS));
        // The null result must leave the adapter in place with no rows.
        idle();
        assertEquals(0, list(R.id.reci_recyclerViewVideo).getAdapter().getItemCount());
    }

    @Test
    public void aTickedVideoIsAFavouriteUntilUntickedOnEitherTab() throws Exception {
        start(1);
        // The top card is expected to be video v01, unticked at first.
        CheckBox box = videosAfterFetch(10).getChildAt(0).findViewById(R.id.reci_videoFavourite);
        Cook_DB_Connection db = new Cook_DB_Connection(activity);
        assertFalse(box.isChecked());
        // performClick toggles the box before the listener runs, so the three clicks add, remove
        // and add again; v01 stays a favourite for the next tab.
        box.performClick();
        assertTrue(db.checkIsFav("v01"));
        box.performClick();
        assertFalse(db.checkIsFav("v01"));
        box.performClick();

        select(2);
        RecyclerView favourites = list(R.id.reci_recyclerViewVideo);
        assertEquals("Chicken Biryani", RunApp.texts(favourites).get(0));
        CheckBox favourite = favourites.getChildAt(0).findViewById(R.id.reci_videoFavourite);
        assertTrue(favourite.isChecked());
        // Unticking on the favourites tab removes the row and the database entry together.
        favourite.performClick();
        idle();
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertFalse(db.checkIsFav("v01"));
    }

    @Test
    public void withNoFavouritesTheListIsHiddenAndAToastShowsUntilOneIsAdded() {
        start(2);
        // With nothing stored the list is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list(R.id.reci_recyclerViewVideo).getVisibility());
        assertEquals("There is no data to display :(", ShadowToast.getTextOfLatestToast());
        new Cook_DB_Connection(activity).addToFav(new FavouriteBean("a", "Soup", "", "", "", "", "", ""));
        // Pausing and resuming is expected to reload the favourites.
        app.pause().resume();
        assertEquals(View.VISIBLE, list(R.id.reci_recyclerViewVideo).getVisibility());
    }

    @Test
    public void theBannerShowsOneSecondAfterTheScreenOpens() {
        start(0);
        View banner = activity.findViewById(R.id.reci_adView);
        // Still GONE after the 100 ms idles in start, so showing the banner waits longer; a
        // one-second idle must reveal it.
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void theDatabaseGivesEachColumnBackAndRemovesOnlyTheNamedVideo() {
        // Uses the application context, with no activity; all eight columns must round-trip in
        // order, and removing "b" must leave "a" alone.
        Cook_DB_Connection db = new Cook_DB_Connection(RuntimeEnvironment.getApplication());
        db.addToFav(new FavouriteBean("a", "title", "description", "PT1M", "1", "2", "3", "image"));
        db.addToFav(new FavouriteBean("b", "other", "", "", "", "", "", ""));
        db.removedFromFav("b");
        List<FavouriteBean> favourites = db.getFavourites();
        assertEquals(1, favourites.size());
        FavouriteBean a = favourites.get(0);
        assertEquals(asList("a", "title", "description", "PT1M", "1", "2", "3", "image"),
                asList(a.getVideo_id(), a.getTitle(), a.getDescription(), a.getDuration(),
                        a.getView_count(), a.getLike_count(), a.getDislike_count(), a.getImage()));
    }
}
