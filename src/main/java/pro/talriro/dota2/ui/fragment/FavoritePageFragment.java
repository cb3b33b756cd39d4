/*
 * Shows one page of saved favorites, filtered by the item type passed to newInstance. onCreateView
 * reads that type back from the arguments and loads matching favorites from the local Database
 * synchronously. It fills a FavoriteAdapter and swaps the list for an empty view when there are
 * none. A click on a favorite opens the hero, item or news screen that matches its entity type.
 */
package pro.talriro.dota2.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.db.model.Favorite;
import pro.talriro.dota2.db.model.FavoriteItemType;
import pro.talriro.dota2.listener.OnFavoriteClickListener;
import pro.talriro.dota2.ui.activity.hero.HeroActivity;
import pro.talriro.dota2.ui.activity.item.ItemActivity;
import pro.talriro.dota2.ui.activity.news.NewsEntryActivity;
import pro.talriro.dota2.ui.adapter.FavoriteAdapter;

public class FavoritePageFragment extends Fragment implements OnFavoriteClickListener {

    private static final String ARG_ITEM_TYPE = "item_type";

    /**
     * The enum is stored by name() and restored with valueOf. The fragment must be created here so
     * that the argument exists.
     */
    public static FavoritePageFragment newInstance(FavoriteItemType favoriteItemType) {
        Bundle args = new Bundle();
        args.putString(ARG_ITEM_TYPE, favoriteItemType.name());
        FavoritePageFragment fragment = new FavoritePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        View emptyView = view.findViewById(R.id.empty_view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.favorite_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FavoriteAdapter favoriteAdapter = new FavoriteAdapter(getContext(), this);
        recyclerView.setAdapter(favoriteAdapter);

        FavoriteItemType favoriteItemType = FavoriteItemType.valueOf(getArguments().getString(ARG_ITEM_TYPE));

        // The favorites are read again each time the view is created, so changes made elsewhere
        // show up when the page is rebuilt.
        Database database = new Database(getContext());
        List<Favorite> favorites = database.getFavorites(favoriteItemType);
        favoriteAdapter.setFavorites(favorites);
        favoriteAdapter.notifyDataSetChanged();

        // Exactly one of the list and the empty view is left visible.
        if (favorites.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Heroes and items are opened by entity id, news entries by URL. Any other entity type throws.
     */
    @Override
    public void onFavoriteClick(Favorite favorite) {
        switch (favorite.getEntityType()) {
            case HERO:
                HeroActivity.startActivityForHero(getContext(), favorite.getEntityId());
                break;
            case ITEM:
                ItemActivity.start(getContext(), favorite.getEntityId());
                break;
            case NEWS_ENTRY:
                NewsEntryActivity.start(getContext(), favorite.getEntityUrl());
                break;
            default:
                throw new IllegalArgumentException("Invalid entity type: " + favorite.getEntityType());
        }
    }
}
