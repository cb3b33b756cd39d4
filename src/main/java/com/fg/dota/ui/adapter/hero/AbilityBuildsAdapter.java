/*
 * Shows ability builds in a RecyclerView, with each row's binding receiving one AbilityBuild in
 * onBindViewHolder. The tools:abilitySrc binding adapter loads each ability icon with Picasso and
 * shapes it through CircleTransform.
 */
package com.fg.dota.ui.adapter.hero;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fg.dota.api.Constants;
import com.fg.dota.api.model.hero.build.AbilityBuild;
import com.fg.dota.databinding.ViewItemAbilityBuildsBinding;
import com.fg.dota.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AbilityBuildsAdapter extends RecyclerView.Adapter<AbilityBuildsAdapter.ViewHolder> {

    /**
     * Kept by reference rather than copied, so changes the caller makes to this list appear after
     * a notify call, and its size is the item count.
     */
    private final List<AbilityBuild> abilityBuilds;

    public AbilityBuildsAdapter(List<AbilityBuild> abilityBuilds) {
        this.abilityBuilds = abilityBuilds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewItemAbilityBuildsBinding binding = ViewItemAbilityBuildsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setBuild(abilityBuilds.get(position));
    }

    @Override
    public int getItemCount() {
        return abilityBuilds.size();
    }

    /**
     * Runs from generated binding code for an ImageView using tools:abilitySrc. The key is turned
     * into an image location by Constants before loading.
     */
    @BindingAdapter("tools:abilitySrc")
    public static void loadAbilityImage(final ImageView imageView, String dotaKeyName) {
        // A missing key falls back to "attribute_bonus", so an ImageView bound to a null key still
        // receives an image rather than staying blank.
        if (dotaKeyName == null) {
            dotaKeyName = "attribute_bonus";
        }

        Picasso.with(imageView.getContext())
                .load(Constants.getAbilityImageUrlFromAssets(dotaKeyName))
                .transform(new CircleTransform())
                .into(imageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ViewItemAbilityBuildsBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Gives the holder access to the binding of the inflated row root so onBindViewHolder
            // can set the build.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
