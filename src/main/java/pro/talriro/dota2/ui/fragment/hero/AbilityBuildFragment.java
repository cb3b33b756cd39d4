/*
 * Lists the ability order of a single hero build. newInstance stores the HeroBuild as JSON in the
 * arguments. onCreateView binds the list and parses heroBuild, and onViewCreated then calls
 * setupBuild. setupBuild passes the build's ability list through the local Database and then to an
 * AbilityBuildAdapter. This order matters: heroBuild must be parsed before setupBuild runs, and
 * the Database step comes before the adapter is attached.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import pro.talriro.dota2.api.model.HeroBuild;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.ui.adapter.AbilityBuildAdapter;

/**
 * It's a fragment that shows the ability build of a hero build
 */
public class AbilityBuildFragment extends Fragment {

    private static final String ARG_HERO_BUILD = "hero_build";

    @Bind(R.id.ability_builds_rv) protected RecyclerView abilityBuildsRv;

    /**
     * Parsed in onCreateView and read in setupBuild, which runs later in onViewCreated.
     */
    private HeroBuild heroBuild;

    public static AbilityBuildFragment newInstance(HeroBuild heroBuild) {
        final AbilityBuildFragment fragment = new AbilityBuildFragment();

        final Bundle args = new Bundle();
        args.putString(ARG_HERO_BUILD, new Gson().toJson(heroBuild));
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ability_build, container, false);
        ButterKnife.bind(this, view);

        // Only the layout manager is set here. The adapter is attached in setupBuild, once the
        // build data is ready.
        abilityBuildsRv.setLayoutManager(new LinearLayoutManager(getContext()));

        final String heroBuildJson = getArguments().getString(ARG_HERO_BUILD);
        heroBuild = new Gson().fromJson(heroBuildJson, HeroBuild.class);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupBuild();
    }

    private void setupBuild() {
        final Database database = new Database(getContext());
        // Receives the same list object that the adapter is given next, so any names it sets on
        // those entries are what the adapter shows.
        database.setAbilityNamesForBuilds(heroBuild.getAbilities());

        final AbilityBuildAdapter adapter = new AbilityBuildAdapter(getContext());
        adapter.setAbilityBuilds(heroBuild.getAbilities());
        abilityBuildsRv.setAdapter(adapter);
    }
}
