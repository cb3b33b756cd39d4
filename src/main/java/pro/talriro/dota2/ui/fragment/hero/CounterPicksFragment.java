/*
 * Shows the heroes a given hero does best and worst against, and opens the hero screen for any of
 * them when tapped. newInstance stores the Hero as JSON. onCreateView parses it back, passes its
 * best and worst versus lists to a CounterPicksView and attaches the click listener.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.model.Hero;
import pro.talriro.dota2.listener.OnHeroClickListener;
import pro.talriro.dota2.ui.activity.hero.HeroActivity;
import pro.talriro.dota2.ui.view.CounterPicksView;

/**
 * It's a fragment that shows counter picks stats for a hero
 */
public class CounterPicksFragment extends Fragment {

    private static final String ARG_HERO = "hero";

    @Bind(R.id.counter_picks_view) protected CounterPicksView counterPicksView;

    public static CounterPicksFragment newInstance(Hero hero) {
        final CounterPicksFragment fragment = new CounterPicksFragment();

        final Bundle args = new Bundle();
        args.putString(ARG_HERO, new Gson().toJson(hero));
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Both overloads end in HeroActivity for a hero id. getContext is read when the click happens,
     * not when the listener is created.
     */
    private final OnHeroClickListener onHeroClickListener = new OnHeroClickListener() {

        @Override
        public void onHeroClick(Hero hero) {
            // This calls the listener's own long overload, so a Hero click and an id click lead to
            // the same screen.
            onHeroClick(hero.getId());
        }

        @Override
        public void onHeroClick(long heroId) {
            HeroActivity.startActivityForHero(getContext(), heroId);
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_counterpicks, container, false);
        ButterKnife.bind(this, view);

        final Hero hero = new Gson().fromJson(getArguments().getString(ARG_HERO), Hero.class);

        // The best versus list is the first argument and the worst versus list the second.
        counterPicksView.setCounterPicks(hero.getBestVersus(), hero.getWorstVersus());
        counterPicksView.setOnHeroClickListener(onHeroClickListener);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
