/*
 * Lists every hero from the local database and opens a hero's screen on tap or when a spoken name
 * matches one; typed text narrows the list. onCreate creates the recycler view and adapter before
 * loadHeroes fills it, and finishes the activity with a toast when the database is missing. The
 * menu's search view filters the shared adapter on every change of text. Voice search launches the
 * platform recognizer, and onActivityResult opens the first recognized phrase that names a hero. A
 * tutorial that points at the voice button is scheduled each time the menu is created and shows
 * until it has been shown once.
 */
package pro.talriro.dota2.ui.activity.hero;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;

import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.db.model.Hero;
import pro.talriro.dota2.listener.OnHeroClickListener;
import pro.talriro.dota2.ui.activity.BaseActivity;
import pro.talriro.dota2.ui.adapter.HeroesAdapter;
import pro.talriro.dota2.util.Logging;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class HeroesActivity extends BaseActivity {

    /**
     * Tags the recognizer request so that onActivityResult can tell its result apart from others.
     */
    private static final int REQUEST_CODE_VOICE_SEARCH = 1;

    /**
     * Created in initHeroesRecyclerView; the search and voice handlers use it and rely on onCreate
     * having run first.
     */
    private HeroesAdapter heroesAdapter;
    @Bind(R.id.heroes_rv)
    protected RecyclerView heroesRv;

    /**
     * Both click forms end in startActivityForHero; the Hero overload just forwards the hero's id.
     */
    private final OnHeroClickListener onHeroClickListener = new OnHeroClickListener() {
        @Override public void onHeroClick(Hero hero) {
            onHeroClick(hero.getId());
        }

        @Override public void onHeroClick(long heroId) {
            HeroActivity.startActivityForHero(HeroesActivity.this, heroId);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_heroes);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Must run before loadHeroes, which writes into the adapter created here.
        initHeroesRecyclerView();
        loadHeroes();
        initDrawer();

        logAnalyticsScreen("Heroes");
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.heroes, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed without further action because filtering already happened
                // on each text change.
                return true;
            }

            @Override public boolean onQueryTextChange(String query) {
                // Every change, including clearing the box, is logged as a search. The filter gets
                // the trimmed, lowercased text, so "  Foo " becomes "foo".
                if (query == null) {
                    query = "";
                }

                Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery(query)
                        .putCustomAttribute("type", "text")
                        .putCustomAttribute("target", "hero"));
                heroesAdapter.applyFilter(query.trim().toLowerCase());
                heroesAdapter.notifyDataSetChanged();
                return true;
            }
        });

        // The tutorial runs one second later rather than now; showVoiceSearchTutorial does nothing
        // if the voice_search view is not found by then.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                showVoiceSearchTutorial();
            }
        }, 1000);

        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.voice_search:
                startVoiceSearch();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // resolveActivity returns null when no app handles speech recognition, and the menu action
        // then does nothing; the catch covers a launch that still fails.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                startActivityForResult(intent, REQUEST_CODE_VOICE_SEARCH);
            } catch (ActivityNotFoundException e) {
                // no speech recognizer available; ignore
            }
        }
    }

    private void findHeroAfterVoiceSearch(List<String> results) {
        // Phrases are tried in the recognizer's order, and the first one that names a hero opens
        // it. Each tried phrase is logged, phrases after the match are not tried, and if none
        // matches nothing happens.
        for (String result : results) {
            Logging.i(HeroesActivity.class.getSimpleName(), "Result: " + result);
            Answers.getInstance().logSearch(new SearchEvent()
                    .putQuery(result)
                    .putCustomAttribute("type", "voice")
                    .putCustomAttribute("target", "hero"));
            // Matched on the trimmed, lowercased phrase, so "Foo " is looked up as "foo".
            Hero hero = heroesAdapter.findHeroByName(result.trim().toLowerCase());
            if (hero != null) {
                HeroActivity.startActivityForHero(HeroesActivity.this, hero.getId());
                break;
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VOICE_SEARCH) {
            // A canceled or failed recognition and an OK result with no phrases both show the same
            // error snackbar.
            if (resultCode == RESULT_OK) {
                List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (results != null && !results.isEmpty()) {
                    findHeroAfterVoiceSearch(results);
                } else {
                    Snackbar.make(heroesRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(heroesRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void initHeroesRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        heroesRv.setLayoutManager(layoutManager);
        heroesAdapter = new HeroesAdapter(this, onHeroClickListener);
        heroesRv.setAdapter(heroesAdapter);
    }

    private void loadHeroes() {
        Database database = new Database(this);
        // Without the database the activity finishes after the toast, but onCreate still goes on
        // to initDrawer and the analytics call.
        if (database.databaseExists()) {
            List<Hero> heroes = database.getHeroes();
            heroesAdapter.setHeroes(heroes);
            heroesAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, R.string.error_db_does_not_exist, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void showVoiceSearchTutorial() {
        // The flag is set only once the view is found, so a missing view leaves the tutorial for a
        // later menu creation. Setting it before show means the tutorial appears at most once.
        if (!settingsManager.wasVoiceSearchTutorialShown()) {
            View voiceSearchView = findViewById(R.id.voice_search);
            if (voiceSearchView != null) {
                settingsManager.setVoiceSearchTutorialWasShown();

                // singleUse receives a new time-based key on every call, so the library's own
                // once-only tracking never suppresses the showcase; the settings flag alone
                // prevents repeats.
                new MaterialShowcaseView.Builder(this)
                        .setTarget(voiceSearchView)
                        .setDismissText(R.string.tutorial_got_it)
                        .setContentText(R.string.tutorial_voice_search_heroes_text)
                        .setDelay(300)
                        .singleUse(String.valueOf(System.currentTimeMillis()))
                        .show();
            }
        }
    }
}
