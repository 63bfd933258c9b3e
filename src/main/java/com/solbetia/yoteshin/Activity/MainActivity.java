/*
 * Single activity that hosts every screen in the framlayout_main container and routes the options
 * menu into it. onCreate installs the toolbar as the action bar and shows Home only on a fresh
 * start. On recreation the fragment manager restores what was shown. Menu picks go through
 * openFragment, which clears any stacked screens before replacing the base one. A submitted search
 * is added on top with a back-stack entry, so Back returns to the screen beneath.
 */
package com.solbetia.yoteshin.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solbetia.yoteshin.Fragment.FavouriteFragment;
import com.solbetia.yoteshin.Fragment.GenreFragment;
import com.solbetia.yoteshin.Fragment.HomeFragment;
import com.solbetia.yoteshin.Fragment.SearchFragment;
import com.solbetia.yoteshin.R;

/**
 * Holds every screen in framlayout_main; the options menu (search box, Home, Genres, Favourites)
 * is the app's navigation.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Static so fragments can set the title directly, as MovieDetailFragment and MovieListFragment
     * do; it holds the toolbar of the most recently created instance.
     */
    public static Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar_main);
        // Makes this toolbar the action bar, so the menu inflated in onCreateOptionsMenu appears
        // on it.
        setActionBar(toolbar);
        // Home's title; the window title is put on the action bar after the first screen is shown.
        setTitle(R.string.home);
        // On recreation the restored fragments are already in the container; opening Home here
        // would pop their back stack and replace them.
        if (savedInstanceState == null) {
            openFragment(new HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast requires menu_main to declare android.widget.SearchView as the action view of
        // action_search.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query travels to the results screen in the "search" argument.
                SearchFragment fragment = new SearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("search", query);
                fragment.setArguments(bundle);
                searchItem.collapseActionView();
                // Uses add, not replace, with the query as both tag and back-stack name, so the
                // current screen stays beneath and Back returns to it; commitAllowingStateLoss
                // lets this commit even after state is saved, at the cost of not restoring it.
                getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, fragment, query).addToBackStack(query).commitAllowingStateLoss();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default behaviour; a search happens only on
                // submit.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                openFragment(new HomeFragment());
                return true;
            case R.id.action_genre:
                openFragment(new GenreFragment());
                return true;
            case R.id.action_favourite:
                openFragment(new FavouriteFragment());
                return true;
        }
        // Any other id falls back to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves every screen opened on top and shows the chosen one in their place.
     */
    private void openFragment(Fragment fragment) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so search results and detail
        // screens added on top are cleared before the base screen is swapped.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.framlayout_main, fragment).commitAllowingStateLoss();
    }
}
