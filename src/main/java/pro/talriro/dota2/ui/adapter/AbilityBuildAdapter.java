/*
 * Lists the order in which abilities are learned, one row per level. Each row shows a level number
 * taken from its position, an icon from the assets and the ability name. The list starts empty and
 * is swapped as a whole through setAbilityBuilds.
 */
package pro.talriro.dota2.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.model.AbilityBuild;
import pro.talriro.dota2.ui.util.CircleTransform;

public class AbilityBuildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Starts empty, so getItemCount returns 0 before any data is set.
     */
    private List<AbilityBuild> abilityBuilds = new ArrayList<>(0);

    public AbilityBuildAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only the reference is replaced. Nothing here notifies the adapter, so the caller must do
     * that for the rows to refresh.
     */
    public void setAbilityBuilds(List<AbilityBuild> abilityBuilds) {
        this.abilityBuilds = abilityBuilds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.view_item_ability_build, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(abilityBuilds.get(position), position);
    }

    @Override
    public int getItemCount() {
        return abilityBuilds.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.level_tv)
        protected TextView levelTv;
        @Bind(R.id.image_iv)
        protected ImageView imageIv;
        @Bind(R.id.name_tv)
        protected TextView nameTv;

        private final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(AbilityBuild abilityBuild, int position) {
            // The bound item is stored as the row's tag; nothing in this adapter reads it.
            itemView.setTag(abilityBuild);

            // Levels count from one, so position 0 shows "1" and position 4 shows "5".
            levelTv.setText(String.valueOf(position + 1));

            String iconUrl;
            // A key name "x" loads abilities/x.jpg. A null key name falls back to the plus icon
            // instead of building a path from "null".
            if (abilityBuild.getKeyName() != null) {
                iconUrl = String.format("file:///android_asset/abilities/%s.jpg", abilityBuild.getKeyName());
            } else {
                iconUrl = "file:///android_asset/abilities/ability_plus.png";
            }
            Picasso.with(context)
                    .load(iconUrl)
                    .transform(new CircleTransform())
                    .into(imageIv);

            nameTv.setText(abilityBuild.getAbilityName());
        }
    }
}
