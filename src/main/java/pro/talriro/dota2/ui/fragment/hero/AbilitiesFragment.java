/*
 * Shows a hero's abilities as a vertical list. newInstance stores the Hero as a JSON string in the
 * arguments bundle. onCreateView binds the views, parses the hero back from that string and gives
 * hero.getAbilities() to an AbilitiesAdapter.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.model.Hero;
import pro.talriro.dota2.ui.adapter.AbilitiesAdapter;

/**
 * It's a fragment that shows abilities
 */
public class AbilitiesFragment extends Fragment {

    private static final String ARG_HERO = "hero";

    @Bind(R.id.abilities_rv) protected RecyclerView abilitiesRv;

    public static AbilitiesFragment newInstance(Hero hero) {
        final AbilitiesFragment fragment = new AbilitiesFragment();

        final Bundle args = new Bundle();
        // The hero is kept as Gson JSON, and onCreateView parses it back with the same Gson
        // mapping.
        args.putString(ARG_HERO, new Gson().toJson(hero));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_abilities, container, false);
        // abilitiesRv stays null until this bind, so it must come before the list is configured.
        ButterKnife.bind(this, view);

        abilitiesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that adapter changes do not alter its own size.
        abilitiesRv.setHasFixedSize(true);

        // A new Hero is built from the JSON each time the view is created. Changes made to the
        // object passed to newInstance after the call are not seen here.
        final Hero hero = new Gson().fromJson(getArguments().getString(ARG_HERO), Hero.class);

        final AbilitiesAdapter abilitiesAdapter = new AbilitiesAdapter(getContext(), hero.getAbilities());
        abilitiesRv.setAdapter(abilitiesAdapter);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
