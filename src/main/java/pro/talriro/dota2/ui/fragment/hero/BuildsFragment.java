/*
 * Loads the list of builds for one hero from the API and opens a build screen when one is tapped.
 * The hero key arrives in the arguments. onCreateView binds and configures the list, creates the
 * adapter with this fragment as its click listener, and initializes the api. loadBuilds runs from
 * onViewCreated and again on every onRefresh. Its callback switches the ApiFragment base between
 * the empty, ok and network-error states.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.model.HeroBuild;
import pro.talriro.dota2.listener.OnHeroBuildClickListener;
import pro.talriro.dota2.ui.activity.hero.BuildActivity;
import pro.talriro.dota2.ui.adapter.HeroBuildsAdapter;
import pro.talriro.dota2.ui.fragment.ApiFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * It's a fragment that shows all builds for a hero
 */
public class BuildsFragment extends ApiFragment implements OnHeroBuildClickListener {

    private static final String ARG_HERO_KEY_NAME = "hero_key_name";

    @Bind(R.id.builds_rv) protected RecyclerView buildsRv;

    /**
     * Read from the arguments in onCreateView and sent with every getBuilds request.
     */
    private String heroKeyName;

    /**
     * The same adapter is reused across reloads. loadBuilds only replaces its data.
     */
    private HeroBuildsAdapter adapter;

    public static BuildsFragment newInstance(String heroKeyName) {
        final BuildsFragment fragment = new BuildsFragment();

        final Bundle args = new Bundle();
        args.putString(ARG_HERO_KEY_NAME, heroKeyName);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_builds, container, false);
        ButterKnife.bind(this, view);

        setupBaseViews(buildsRv);
        buildsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HeroBuildsAdapter(getContext(), this);
        buildsRv.setHasFixedSize(true);
        buildsRv.setAdapter(adapter);

        heroKeyName = getArguments().getString(ARG_HERO_KEY_NAME);

        // initApi runs here so the api exists before onViewCreated triggers the first load.
        initApi();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBuilds();
    }

    @Override
    public void onRefresh() {
        loadBuilds();
    }

    private void loadBuilds() {
        // Each response leaves this state through onEmpty, onOk or onNetworkError.
        onLoading(false);

        api.getBuilds(heroKeyName, new Callback<List<HeroBuild>>() {
            @Override
            public void success(List<HeroBuild> heroBuilds, Response response) {
                // An empty list leaves the adapter untouched, so builds from an earlier successful
                // load stay in it while the empty state is shown.
                if (heroBuilds.isEmpty()) {
                    onEmpty();
                } else {
                    // The new list is set and the RecyclerView is told to redraw before onOk shows
                    // the content.
                    adapter.setHeroBuilds(heroBuilds);
                    adapter.notifyDataSetChanged();

                    onOk();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any failure, whether HTTP or network, is shown as a network error.
                onNetworkError();
            }
        });
    }

    @Override
    public void onHeroBuildClick(HeroBuild heroBuild) {
        // Only the build's URL is passed to BuildActivity.
        BuildActivity.startActivity(getContext(), heroBuild.getUrl());
    }
}
