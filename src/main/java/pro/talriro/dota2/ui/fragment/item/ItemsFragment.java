/*
 * Lists items from the local database in a two-column grid, and lets the user filter them by typed
 * text or open one by voice. onCreateView sets up the progress views, binds the RecyclerView,
 * installs the adapter and loads the items synchronously. Each change in the search box refilters
 * the adapter. The voice action starts speech recognition, and its result comes back through
 * onActivityResult, which opens the first spoken phrase matching an item name. Searches are logged
 * to Answers, and a one-time tutorial points at the voice button.
 */
package pro.talriro.dota2.ui.fragment.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;

import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.db.model.Item;
import pro.talriro.dota2.listener.OnItemClickListener;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.item.ItemActivity;
import pro.talriro.dota2.ui.adapter.ItemsAdapter;
import pro.talriro.dota2.ui.fragment.ProgressFragment;
import pro.talriro.dota2.util.Logging;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class ItemsFragment extends ProgressFragment {

    /**
     * Tags the speech recognition request, so onActivityResult handles only its own result.
     */
    private static final int REQUEST_CODE_VOICE_SEARCH = 1;
    /**
     * Created in onCreateView; the search listener and the voice result both use it, so they rely
     * on the view having been created.
     */
    private ItemsAdapter itemsAdapter;

    @Bind(R.id.items_rv)
    protected RecyclerView itemsRv;

    /**
     * A tap on a grid cell opens the detail screen for that item's id, the same as a voice match
     * does.
     */
    private final OnItemClickListener onItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(Item item) {
            ItemActivity.start(getContext(), item.getId());
        }
    };

    public static ItemsFragment newInstance() {
        ItemsFragment fragment = new ItemsFragment();
        return fragment;
    }

    public ItemsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called, so neither the search box nor the
        // voice action appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.items, menu);
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed and does nothing, because filtering already happens on
                // every text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // A null query becomes empty, so trim below cannot fail.
                if (query == null) query = "";
                Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery(query)
                        .putCustomAttribute("type", "text")
                        .putCustomAttribute("target", "item"));
                // Each keystroke logs a search and refilters with a trimmed, lowercased query,
                // e.g. "  Blink " becomes "blink".
                itemsAdapter.applyFilter(query.trim().toLowerCase());
                itemsAdapter.notifyDataSetChanged();
                return true;
            }
        });
        // Runs one second later, giving the menu's voice button time to appear. If it is still not
        // found, showVoiceSearchTutorial does nothing, and nothing reposts it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showVoiceSearchTutorial();
            }
        }, 1000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        // Only the voice action is handled here; all other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.voice_search:
                startVoiceSearch();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    private void startVoiceSearch() {
        // Free-form model; the recognized phrases return in onActivityResult under
        // REQUEST_CODE_VOICE_SEARCH.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(intent, REQUEST_CODE_VOICE_SEARCH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_items, container, false);
        setupBaseViews(view);
        ButterKnife.bind(this, view);
        itemsAdapter = new ItemsAdapter(getActivity(), onItemClickListener);
        itemsRv.setAdapter(itemsAdapter);
        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(getActivity(), 2);
        itemsRv.setLayoutManager(layoutManager);
        // Needs the adapter installed above, since loadItems fills it directly.
        loadItems();
        return view;
    }

    /**
     * onLoading and onOk bracket the synchronous read. If the database file is missing, a toast is
     * shown and the host activity finishes, so onOk is never reached.
     */
    private void loadItems() {
        onLoading();
        Database db = new Database(getContext());
        if (db.databaseExists()) {
            List<Item> items = db.getItems();
            itemsAdapter.setItems(items);
            itemsAdapter.notifyDataSetChanged();
            onOk();
        } else {
            Toast.makeText(getContext(), R.string.error_db_does_not_exist, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    /**
     * Tries the recognition candidates in order, logging each one, and stops at the first that
     * names an item. If none match, nothing is opened and no message is shown.
     */
    private void findItemAfterVoiceSearch(List<String> results) {
        for(String result : results) {
            Logging.i(ItemsFragment.class.getSimpleName(), "Result: " + result);
            Answers.getInstance().logSearch(new SearchEvent()
                    .putQuery(result)
                    .putCustomAttribute("type", "voice")
                    .putCustomAttribute("target", "item"));
            // Normalized the same way as the typed filter, so matching uses the same form.
            Item item = itemsAdapter.findItemByName(result.trim().toLowerCase());
            if (item != null) {
                ItemActivity.start(getContext(), item.getId());
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VOICE_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> results = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                // A null or empty list of phrases gets the same failure message as a cancelled
                // recognition.
                if (results != null && !results.isEmpty()) {
                    findItemAfterVoiceSearch(results);
                } else {
                    Snackbar.make(itemsRv,
                            R.string.error_speech_recognition_failed,
                            Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(itemsRv,
                        R.string.error_speech_recognition_failed,
                        Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is an AppCompatActivity with a support action bar. The title is set
        // again on every resume, so it is restored after returning from another screen.
        ActionBar actionBar = ((AppCompatActivity) getActivity())
                .getSupportActionBar();
        actionBar.setTitle(R.string.title_section_items);
    }

    private void showVoiceSearchTutorial() {
        // The SettingsManager flag is what limits the tutorial to a single showing.
        if (!SettingsManager.getInstance().wasVoiceSearchTutorialShown()) {
            View rootView = getView();
            if (rootView != null) {
                final View tutorialTarget = getActivity().findViewById(R.id.voice_search);
                if (tutorialTarget != null) {
                    // The flag is set only once the target view exists, so an attempt that finds
                    // no button leaves a later attempt possible.
                    SettingsManager.getInstance().setVoiceSearchTutorialWasShown();
                    new MaterialShowcaseView.Builder(getActivity())
                            .setTarget(tutorialTarget)
                            .setDismissText(R.string.tutorial_got_it)
                            .setContentText(R.string.tutorial_voice_search_heroes_text)
                            .setDelay(300)
                            .singleUse(String.valueOf(System.currentTimeMillis()))
                            .show();
                }
            }
        }
    }

}
