/*
 * Shows a hero's abilities as rows. Each row has an icon from the app's assets, a name, a
 * description, optional attribute, mana cost and cooldown lines, lore text and a comma-joined list
 * of ability types. The list passed to the constructor is read on every count and bind, so
 * positions index straight into it. The holder's bind method fills a row and resets every optional
 * line, because recycled rows keep whatever an earlier ability left in them.
 */
package pro.talriro.dota2.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.model.Ability;
import pro.talriro.dota2.db.model.AbilityType;
import pro.talriro.dota2.ui.util.CircleTransform;

public class AbilitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final Resources resources;
    /**
     * Stored as passed, so changes the caller makes to this list show up on the next count or
     * bind.
     */
    private final List<Ability> abilities;
    
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public AbilitiesAdapter(Context context, List<Ability> abilities) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.abilities = abilities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.view_item_ability, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(abilities.get(position));
    }

    @Override
    public int getItemCount() {
        return abilities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image_iv)
        protected ImageView imageIv;
        @Bind(R.id.name_tv)
        protected TextView nameTv;
        @Bind(R.id.types_tv)
        protected TextView typesTv;
        @Bind(R.id.description_tv)
        protected TextView descriptionTv;
        @Bind(R.id.attrib_tv)
        protected TextView attribTv;
        @Bind(R.id.manacost_tv)
        protected TextView manacostTv;
        @Bind(R.id.cooldown_tv)
        protected TextView cooldownTv;
        @Bind(R.id.notes_tv)
        protected TextView notesTv;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(onClickListener);
            // Fills the @Bind fields from this row's views, and must run before bind uses them.
            ButterKnife.bind(this, itemView);
        }

        public void bind(Ability ability) {
            Picasso.with(context)
                    .load(String.format("file:///android_asset/abilities/%s.jpg", ability.getKeyName()))
                    .transform(new CircleTransform())
                    .into(imageIv);

            nameTv.setText(ability.getName());
            descriptionTv.setText(ability.getDescription());

            // An optional line is hidden when its text is null or empty and shown otherwise.
            // Setting VISIBLE explicitly matters because a recycled row may have been hidden for
            // an earlier ability.
            if (TextUtils.isEmpty(ability.getAttribute())) {
                attribTv.setVisibility(View.GONE);
            } else {
                attribTv.setVisibility(View.VISIBLE);
                attribTv.setText(ability.getAttribute());
            }

            if (TextUtils.isEmpty(ability.getManacost())) {
                manacostTv.setVisibility(View.GONE);
            } else {
                manacostTv.setVisibility(View.VISIBLE);
                manacostTv.setText(ability.getManacost());
            }

            if (TextUtils.isEmpty(ability.getCooldown())) {
                cooldownTv.setVisibility(View.GONE);
            } else {
                cooldownTv.setVisibility(View.VISIBLE);
                cooldownTv.setText(ability.getCooldown());
            }

            notesTv.setText(ability.getLore());

            setAbilityTypes(ability);
        }

        private void setAbilityTypes(Ability ability) {
            // Each type is mapped to a string resource and the names are joined with commas, so
            // two types give "A, B". An ability with no types gives an empty array, which joins to
            // an empty string and leaves the line blank.
            String[] abilityTypes = new String[ability.getAbilityTypes().size()];
            for (int i = 0; i < ability.getAbilityTypes().size(); i++) {
                abilityTypes[i] = resources.getString(AbilityType.getAbilityTypeResId(
                        ability.getAbilityTypes().get(i)));
            }
            typesTv.setText(StringUtils.join(abilityTypes, ", "));
        }
    }
}
