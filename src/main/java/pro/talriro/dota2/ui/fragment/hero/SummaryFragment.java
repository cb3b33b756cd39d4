/*
 * Shows one hero's summary: damage range, the three attributes with growth, attack type, roles,
 * movement speed, armor and lore. newInstance stores the Hero as JSON in the fragment arguments.
 * onCreateView inflates the layout, binds the TextViews, parses the Hero back and fills each view,
 * handing damage and attributes to two helpers. Arguments must be set, as newInstance does, or
 * getArguments() is null in onCreateView.
 */
package pro.talriro.dota2.ui.fragment.hero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.model.Attribute;
import pro.talriro.dota2.db.model.AttributeInfo;
import pro.talriro.dota2.db.model.Hero;

public class SummaryFragment extends Fragment {

    /**
     * Bundle key holding the hero serialized as JSON.
     */
    private static final String ARG_HERO = "hero";

    @Bind(R.id.damage_tv)
    protected TextView damageTv;
    @Bind(R.id.strength_tv)
    protected TextView strengthTv;
    @Bind(R.id.agility_tv)
    protected TextView agilityTv;
    @Bind(R.id.intelligence_tv)
    protected TextView intelligenceTv;
    @Bind(R.id.attack_tv)
    protected TextView attackTypeTv;
    @Bind(R.id.roles_tv)
    protected TextView rolesTv;
    @Bind(R.id.ms_tv)
    protected TextView msTv;
    @Bind(R.id.armor_tv)
    protected TextView armorTv;
    @Bind(R.id.bio_tv)
    protected TextView bioTv;

    /**
     * Serializing to a JSON string lets a plain Bundle carry the Hero, and fragment arguments are
     * kept when the framework recreates the fragment.
     */
    public static SummaryFragment newInstance(Hero hero) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HERO, new Gson().toJson(hero));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so data must travel
     * in the arguments, not constructor parameters.
     */
    public SummaryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hero_summary, container, false);
        // Must run before any setText below, since the TextView fields stay null until bound.
        ButterKnife.bind(this, view);
        Hero hero = new Gson().fromJson(getArguments().getString(ARG_HERO), Hero.class);
        setDamage(hero);
        setAttributes(hero);
        // Roles are joined with a comma and space, e.g. Carry and Nuker become "Carry, Nuker".
        rolesTv.setText(StringUtils.join(hero.getRoles(), ", "));
        // Passes a string resource id, so the shown label comes from resources.
        attackTypeTv.setText(hero.isRanged() ? R.string.attack_type_ranged : R.string.attack_type_melee);
        msTv.setText(String.valueOf(hero.getMs()));
        armorTv.setText(String.valueOf(hero.getArmor()));
        bioTv.setText(hero.getLore());
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Damage is the primary attribute's base, truncated to int, added to the hero's min and max
     * damage. E.g. base 22.7, dmgMin 27, dmgMax 31 gives "49 - 53".
     */
    private void setDamage(Hero hero) {
        AttributeInfo info = hero.getPrimaryAttributeInfo();
        int minDamage = (int) info.getBase() + hero.getDmgMin();
        int maxDamage = (int) info.getBase() + hero.getDmgMax();
        String text = String.format("%d - %d", minDamage, maxDamage);
        damageTv.setText(text);
    }

    /**
     * Each attribute shows as rounded base then growth with one decimal, e.g. base 24.6 and grow
     * 2.35 give "25 +2.4". Here %.0f rounds, unlike the int cast in setDamage. String.format uses
     * the default locale, so the decimal separator may be a comma.
     */
    private void setAttributes(Hero hero) {
        AttributeInfo strengthInfo = hero.getAttributeInfo(Attribute.STRENGTH);
        AttributeInfo agilityInfo = hero.getAttributeInfo(Attribute.AGILITY);
        AttributeInfo intelligenceInfo = hero.getAttributeInfo(Attribute.INTELLIGENCE);
        String strength = String.format("%.0f +%.1f", strengthInfo.getBase(), strengthInfo.getGrow());
        strengthTv.setText(strength);
        String agility = String.format("%.0f +%.1f", agilityInfo.getBase(), agilityInfo.getGrow());
        agilityTv.setText(agility);
        String intelligence = String.format("%.0f +%.1f", intelligenceInfo.getBase(), intelligenceInfo.getGrow());
        intelligenceTv.setText(intelligence);
    }

}
