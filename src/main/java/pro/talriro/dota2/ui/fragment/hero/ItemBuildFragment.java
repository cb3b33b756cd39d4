/*
 * Shows every item build of a hero build as its own view, stacked in a LinearLayout. newInstance
 * stores the HeroBuild as JSON. onCreateView binds the layout and parses heroBuild, and
 * onViewCreated then calls setupBuild to fill the layout. The build must be parsed before
 * setupBuild runs.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.model.HeroBuild;
import pro.talriro.dota2.api.model.ItemBuild;
import pro.talriro.dota2.ui.view.ItemBuildView;

/**
 * It's a fragment that shows items build
 */
public class ItemBuildFragment extends Fragment {

    private static final String ARG_HERO_BUILD = "hero_build";

    @Bind(R.id.builds_ll) protected LinearLayout buildsLl;

    /**
     * Parsed in onCreateView and read by setupBuild in onViewCreated.
     */
    private HeroBuild heroBuild;

    public static ItemBuildFragment newInstance(HeroBuild heroBuild) {
        final ItemBuildFragment fragment = new ItemBuildFragment();

        final Bundle args = new Bundle();
        args.putString(ARG_HERO_BUILD, new Gson().toJson(heroBuild));
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_item_build, container, false);
        ButterKnife.bind(this, view);

        final String heroBuildJson = getArguments().getString(ARG_HERO_BUILD);
        heroBuild = new Gson().fromJson(heroBuildJson, HeroBuild.class);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupBuild();
    }

    /**
     * Adds one ItemBuildView per entry, in list order. Each call to onCreateView inflates a fresh
     * layout, so rows do not pile up when the view is recreated. An empty list adds no rows.
     */
    private void setupBuild() {
        for (ItemBuild itemBuild : heroBuild.getItemBuilds()) {
            final ItemBuildView buildView = new ItemBuildView(getContext());
            // Each view is filled with its item build before it is added to the layout.
            buildView.bind(itemBuild);
            buildsLl.addView(buildView);
        }
    }

}
