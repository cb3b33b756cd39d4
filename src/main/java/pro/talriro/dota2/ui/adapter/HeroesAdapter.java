/*
 * Lists heroes in a RecyclerView, mixes in ad units when ads are available, and filters heroes by
 * name. setHeroes keeps the full hero list and copies it into filteredHeroes. filteredHeroes
 * drives item count, view type and binding, and applyFilter rebuilds it from the full list. Each
 * entry reports its own type, which getItemViewType passes through and onCreateViewHolder turns
 * into a hero row or an ad row. Hero rows store their hero as the view tag, so the shared click
 * listener can hand it to the hero callback.
 */
package pro.talriro.dota2.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ads.AdUnit;
import pro.talriro.dota2.ads.AdsProvider;
import pro.talriro.dota2.ads.ui.viewholder.AdsViewHolder;
import pro.talriro.dota2.db.model.Hero;
import pro.talriro.dota2.listener.OnHeroClickListener;

public class HeroesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;

    /**
     * Full, unfiltered hero list; findHeroByName and applyFilter read this, never the display
     * list.
     */
    private List<Hero> heroes = new ArrayList<>(0);
    /**
     * Display list behind every adapter position; it holds heroes plus any ad units, so Hero must
     * be an AdListItem for setHeroes to add heroes here.
     */
    private final List<AdListItem> filteredHeroes = new ArrayList<>(0);

    private final OnHeroClickListener onHeroClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object objectTag = v.getTag();
            // Ad rows never get this listener, and a hero row is tagged only once bound; an
            // untagged tap does nothing.
            if (objectTag != null) {
                onHeroClickListener.onHeroClick((Hero) objectTag);
            }
        }
    };

    public HeroesAdapter(Context context, OnHeroClickListener onHeroClickListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onHeroClickListener = onHeroClickListener;
    }

    public void setHeroes(List<Hero> heroes) {
        this.heroes = heroes;
        filteredHeroes.clear();
        filteredHeroes.addAll(heroes);
        // Ad units go into the display list only, so heroes holds no ads.
        if (AdsProvider.getInstance().areAdsAvailable()) {
            AdsProvider.getInstance().addAdUnits(filteredHeroes);
        }
    }

    @Nullable
    public Hero findHeroByName(String heroName) {
        for (Hero hero : heroes) {
            if (hero.getName().toLowerCase().contains(heroName)) {
                return hero;
            }
        }
        return null;
    }

    /**
     * Empty text restores every hero and re-adds ads if they are available. Any other text keeps
     * only heroes whose lowercased name contains it, and the result has no ads; for example "ab"
     * keeps "Abc" but "Ab" keeps nothing.
     */
    public void applyFilter(String text) {
        filteredHeroes.clear();
        if (text.isEmpty()) {
            filteredHeroes.addAll(heroes);
            if (AdsProvider.getInstance().areAdsAvailable()) {
                AdsProvider.getInstance().addAdUnits(filteredHeroes);
            }
        } else {
            for (Hero hero : heroes) {
                if (hero.getName().toLowerCase().contains(text)) {
                    filteredHeroes.add(hero);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case ItemTypes.TYPE_ITEM:
                viewHolder = new ViewHolder(layoutInflater
                        .inflate(R.layout.view_heroes_item, parent, false));
                break;
            case ItemTypes.TYPE_ADS:
                viewHolder = new AdsViewHolder(context, layoutInflater
                        .inflate(R.layout.view_ads_item, parent, false));
                break;
            // A type other than the two known ones fails immediately.
            default:
                throw new IllegalArgumentException("Invalid item type: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every non-hero entry is treated as an ad, matching the holder onCreateViewHolder made
        // for its type.
        AdListItem itemAtPosition = filteredHeroes.get(position);
        if (itemAtPosition.getType() == ItemTypes.TYPE_ITEM) {
            ViewHolder heroHolder = (ViewHolder) holder;
            heroHolder.bind((Hero) itemAtPosition);
        } else {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
            adsViewHolder.bindAd((AdUnit) itemAtPosition);
        }
    }

    @Override
    public int getItemCount() {
        return filteredHeroes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return filteredHeroes.get(position).getType();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageIv;
        private final TextView nameTv;

        private final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            itemView.setOnClickListener(onClickListener);
            imageIv = (ImageView) itemView.findViewById(R.id.image_iv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }

        public void bind(Hero hero) {
            itemView.setTag(hero);
            // Hero images come from bundled assets named after the key name; key "k" loads
            // heroes/full/k.jpg.
            Picasso.with(context).load("file:///android_asset/heroes/full/" +
                    hero.getKeyName() + ".jpg").into(imageIv);
            nameTv.setText(hero.getName());
        }
    }
}
