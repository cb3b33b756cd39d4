/*
 * Shows the hero list fetched from the API and narrows it with a search field or voice input.
 * onViewCreated starts loadHeroes, which reports onLoading first and then, on success, builds a
 * fresh HeroesAdapter before reporting onEmpty or onLoaded; failures report onError. heroesAdapter
 * stays null until the first successful response, so filtering and voice search do nothing before
 * then. A voice result that matches a hero opens HeroActivity, and the host activity must
 * implement OnHeroClickListener because onAttach casts it.
 */
package com.fg.dota.ui.fragment.hero;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.fg.dota.R;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.ui.activity.hero.HeroActivity;
import com.fg.dota.ui.adapter.hero.HeroesAdapter;
import com.fg.dota.ui.fragment.BaseApiFragment;
import com.fg.dota.util.Transliterator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeroesFragment extends BaseApiFragment {

    public static final String TAG = HeroesFragment.class.getSimpleName();

    /**
     * Identifies the speech-recognition result when it returns in onActivityResult.
     */
    private static final int REQUEST_CODE_VOICE_SEARCH = 1;

    private OnHeroClickListener onHeroClickListener;
    private RecyclerView heroesRv;
    private HeroesAdapter heroesAdapter;

    public interface OnHeroClickListener {
        void onHeroClick(Hero hero);
    }

    public static HeroesFragment newInstance() {
        return new HeroesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, and neither the search field
        // nor the voice item appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heroes, container, false);

        heroesRv = (RecyclerView) view.findViewById(R.id.heroes_rv);
        heroesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        heroesRv.setHasFixedSize(true);

        setupBaseViews(view, heroesRv);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.heroes, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Submitting and typing both filter, so the list narrows with every keystroke and not only
        // when the query is submitted.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterHeroes(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterHeroes(newText);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Only the voice item is handled here; other items, such as the search action, go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.voice_search:
                startVoiceSearch();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts once the view exists, because the response handler sets the adapter on
        // heroesRv.
        loadHeroes();
    }

    private void filterHeroes(String query) {
        if (heroesAdapter != null) {
            // Typed text and voice variants get the same trimming, lowercasing and transliteration
            // before matching, so "  AXE " and "axe" reach the adapter identically.
            String transliteratedAndLowercasedQuery = Transliterator.transliterate(query.trim().toLowerCase());
            int filteredHeroesCount = heroesAdapter.filter(transliteratedAndLowercasedQuery);
            // filter only changes the adapter's data, so this call is what redraws the rows.
            heroesAdapter.notifyDataSetChanged();

            // A match shows the list and logs the raw, untransformed query to both analytics
            // services; because typing also filters, each keystroke that leaves at least one hero
            // is logged, while zero matches switch to the empty state without logging.
            if (filteredHeroesCount > 0) {
                onLoaded();
                logSearchEventInFirebase(query);
                logSearchEventInAnswers(query);
            } else {
                onEmpty();
            }
        }
    }

    private void loadHeroes() {
        // Reports loading before the request so the base views switch states even if the response
        // is delayed.
        onLoading();

        api.getHeroes().enqueue(new Callback<List<Hero>>() {
            @Override
            public void onResponse(Call<List<Hero>> call, Response<List<Hero>> response) {
                if (response.isSuccessful()) {
                    // Each successful load, retries included, replaces the previous adapter, so
                    // any earlier filter state is dropped.
                    heroesAdapter = new HeroesAdapter(onHeroClickListener, response.body());
                    heroesRv.setAdapter(heroesAdapter);
                    if (response.body().isEmpty()) {
                        onEmpty();
                    } else {
                        onLoaded();
                    }
                } else {
                    // A non-2xx reply passes its HTTP status to onError, while onFailure, which
                    // covers errors such as a missing network, calls onError without a code.
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<List<Hero>> call, Throwable t) {
                onError();
            }
        });
    }

    private void startVoiceSearch() {
        // Voice input is only useful once heroes are loaded, because results are matched against
        // the adapter.
        if (heroesAdapter != null) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            // Launches only when some activity can handle speech recognition; the catch covers the
            // case where that activity vanishes between the check and the launch.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                try {
                    startActivityForResult(intent, REQUEST_CODE_VOICE_SEARCH);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled recognition, a non-OK result and an empty variant list all end in the same
        // failure Snackbar.
        if (requestCode == REQUEST_CODE_VOICE_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> recognizedSpeechVariants = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (recognizedSpeechVariants != null && !recognizedSpeechVariants.isEmpty()) {
                    findHeroAfterVoiceSearch(recognizedSpeechVariants);
                } else {
                    Snackbar.make(heroesRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(heroesRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void logSearchEventInFirebase(String query) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "hero");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SEARCH, params);
    }

    private void logSearchEventInAnswers(String query) {
        Answers.getInstance().logSearch(new SearchEvent()
                .putQuery(query)
                .putCustomAttribute(FirebaseAnalytics.Param.CONTENT_TYPE, "hero"));
    }

    private void findHeroAfterVoiceSearch(List<String> recognizedSpeechVariants) {
        boolean found = false;

        // Variants are tried in the recognizer's order and the first match wins: for ["axe",
        // "ax"], if "axe" finds a hero its key name opens HeroActivity and "ax" is never checked.
        for (String variant : recognizedSpeechVariants) {
            String transliteratedAndLowercasedVariant = Transliterator.transliterate(variant.trim().toLowerCase());
            Hero hero = heroesAdapter.findHeroByName(transliteratedAndLowercasedVariant);

            if (hero != null) {
                found = true;
                startActivity(HeroActivity.createIntent(getContext(), hero.getKeyName()));
                break;
            }
        }

        if (!found) {
            Snackbar.make(heroesRv, R.string.error_speech_recognition_failed, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity does not implement OnHeroClickListener;
        // the listener is handed to each new HeroesAdapter.
        onHeroClickListener = (OnHeroClickListener) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The title is set here because the activity must exist; the code assumes the host is an
        // AppCompatActivity with a support action bar.
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_fragment_heroes);
    }

    @Override
    public void onDetach() {
        // Drops the activity reference, so an adapter created after detaching receives a null
        // listener.
        onHeroClickListener = null;
        super.onDetach();
    }

    @Override
    public void onRetry() {
        // Retry re-runs the full load, including the loading state and a new adapter.
        loadHeroes();
    }
}
