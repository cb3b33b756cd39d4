/*
 * Shows hero builds in a RecyclerView. setHeroBuilds supplies the list, and getItemCount and
 * onBindViewHolder read it by position. Each ViewHolder fills its row's text views from one build.
 * One click listener is shared by all rows: it reads back the build that bind stored as the row's
 * tag and forwards it to the listener given at construction, so a tap reports the build that row
 * currently shows.
 */
package pro.talriro.dota2.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.model.HeroBuild;
import pro.talriro.dota2.listener.OnHeroBuildClickListener;

public class HeroBuildsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so the count is zero before any list is set.
     */
    private List<HeroBuild> heroBuilds = new ArrayList<>(0);

    private final LayoutInflater layoutInflater;
    private final OnHeroBuildClickListener onHeroBuildClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is null until bind has run for this row, and taps on such a row are ignored.
            Object objectTag = view.getTag();
            if (objectTag != null) {
                onHeroBuildClickListener.onHeroBuildClick((HeroBuild) objectTag);
            }
        }
    };

    public HeroBuildsAdapter(Context context, OnHeroBuildClickListener onHeroBuildClickListener) {
        layoutInflater = LayoutInflater.from(context);
        this.onHeroBuildClickListener = onHeroBuildClickListener;
    }

    /**
     * Keeps the caller's list reference rather than copying it; count and bind read it directly.
     */
    public void setHeroBuilds(List<HeroBuild> heroBuilds) {
        this.heroBuilds = heroBuilds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.view_item_hero_build,
                parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(heroBuilds.get(position));
    }

    @Override
    public int getItemCount() {
        return heroBuilds.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.name_tv)
        protected TextView nameTv;

        @Bind(R.id.date_tv)
        protected TextView dateTv;

        @Bind(R.id.views_tv)
        protected TextView viewsTv;

        @Bind(R.id.likes_tv)
        protected TextView likesTv;

        /**
         * Each holder owns its formatter, which writes day, month and four-digit year separated by
         * dots in the device's default locale.
         */
        private final SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yyyy",
                Locale.getDefault());

        private final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the @Bind fields through ButterKnife before bind can use them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(onClickListener);
        }

        public void bind(HeroBuild heroBuild) {
            // The tag is replaced on every bind, so a recycled row reports its new build when
            // clicked.
            itemView.setTag(heroBuild);
            nameTv.setText(heroBuild.getName());
            // A null publication date shows no date.
            if (heroBuild.getPublicationDate() != null) {
                dateTv.setText(SDF.format(heroBuild.getPublicationDate()));
            } else {
                dateTv.setText(null);
            }
            viewsTv.setText(String.valueOf(heroBuild.getViews()));
            likesTv.setText(String.valueOf(heroBuild.getLikes()));
        }

    }
}
