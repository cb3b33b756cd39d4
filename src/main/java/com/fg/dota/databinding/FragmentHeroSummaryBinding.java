/*
 * Fills a scrolling hero summary screen from a Hero object. A binding is built by inflate or bind,
 * which check the root tag and then map the ten views into fields; setHero then records a dirty
 * bit under a lock and requests a rebind. executeBindings later takes and clears the dirty bits,
 * reads every displayed value from the hero once, formats move speed, armor and attack type, and
 * writes all nine text views together. The dirty bits in mDirtyFlags are the only state shared
 * between the setters and the binding pass.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.Attribute;
import com.fg.dota.api.model.hero.Hero;

public class FragmentHeroSummaryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView bioTv;
    private final TextView attackTypeTv;
    private final TextView rolesTv;
    private final TextView damageTv;
    private final TextView moveSpeedTv;
    private final TextView armorTv;
    private final TextView strengthTv;
    private final TextView agilityTv;
    private final TextView intelligenceTv;
    public final NestedScrollView scrollView;
    /**
     * May be null; executeBindings then writes defaults instead of failing.
     */
    private Hero mHero;
    /**
     * Starts with every bit set and is overwritten by invalidateAll in the constructor; bit 0x1
     * marks a new hero and 0x2 a full invalidation, and executeBindings refreshes the views when
     * either is set (mask 0x3).
     */
    private long mDirtyFlags = -1;

    public FragmentHeroSummaryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the ten views of the layout into an array; index 0 is the root scroll view and
        // the text views follow at 1 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bioTv = (TextView) bindings[9];
        this.bioTv.setTag(null);
        this.attackTypeTv = (TextView) bindings[1];
        this.attackTypeTv.setTag(null);
        this.rolesTv = (TextView) bindings[2];
        this.rolesTv.setTag(null);
        this.damageTv = (TextView) bindings[3];
        this.damageTv.setTag(null);
        this.moveSpeedTv = (TextView) bindings[4];
        this.moveSpeedTv.setTag(null);
        this.armorTv = (TextView) bindings[5];
        this.armorTv.setTag(null);
        this.strengthTv = (TextView) bindings[6];
        this.strengthTv.setTag(null);
        this.agilityTv = (TextView) bindings[7];
        this.agilityTv.setTag(null);
        this.intelligenceTv = (TextView) bindings[8];
        this.intelligenceTv.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Calling invalidateAll last schedules a first binding pass even if setHero is never
        // called, leaving the views with the null-hero defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes the 0x3
            // check, so the hero is read anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true between any setter or invalidateAll and the pass that clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 5 is known here and routes to setHero; the cast throws ClassCastException
            // for a non-Hero value, and any other id returns false.
            case 5:
                setHero((Hero) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The hero is stored before the dirty bit is set, so the pass triggered by requestRebind sees
     * the new value; id 5 matches the one setVariable accepts.
     */
    public void setHero(Hero Hero) {
        this.mHero = Hero;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public Hero getHero() {
        return mHero;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind here; only
        // setHero and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setHero arriving during this pass
        // sets a fresh bit and its rebind runs another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String heroAgilityTextAttributeInfoAgilityHeroGetTextAttributeInfoStringAgilitygetDefault = null;
        java.lang.String heroGetLore = null;
        java.lang.String heroAttackTypeString = null;
        java.lang.String heroGetRolesAsString = null;
        java.lang.String heroStrengthTextAttributeInfoStrengthHeroGetTextAttributeInfoStringStrengthgetDefault = null;
        java.lang.String heroIntelligenceTextAttributeInfoIntelligenceHeroGetTextAttributeInfoStringIntelligencegetDefault = null;
        int heroMoveSpeed = 0;
        java.lang.String heroMoveSpeedJavaLangString = null;
        boolean heroIsRanged = false;
        java.lang.String heroDamageAsString = null;
        float heroArmor = 0f;
        Hero hero = mHero;
        java.lang.String heroArmorJavaLangString = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null hero every local keeps its initial value: null strings, speed 0, armor
            // 0f and heroIsRanged false.
            if (hero != null) {
                // read hero.getTextAttributeInfo(Attribute.AGILITY)
                heroAgilityTextAttributeInfoAgilityHeroGetTextAttributeInfoStringAgilitygetDefault = hero.getTextAttributeInfo(Attribute.AGILITY);
                // read hero.moveSpeed
                heroMoveSpeed = hero.getMoveSpeed();
                // read hero.armor
                heroArmor = hero.getArmor();
                // read hero.rolesAsString
                heroGetRolesAsString = hero.getRolesAsString();
                // read hero.getTextAttributeInfo(Attribute.STRENGTH)
                heroStrengthTextAttributeInfoStrengthHeroGetTextAttributeInfoStringStrengthgetDefault = hero.getTextAttributeInfo(Attribute.STRENGTH);
                // read hero.lore
                heroGetLore = hero.getLore();
                // read hero.ranged
                heroIsRanged = hero.isRanged();
                // read hero.getTextAttributeInfo(Attribute.INTELLIGENCE)
                heroIntelligenceTextAttributeInfoIntelligenceHeroGetTextAttributeInfoStringIntelligencegetDefault = hero.getTextAttributeInfo(Attribute.INTELLIGENCE);
                // read hero.damageAsString
                heroDamageAsString = hero.getDamageAsString();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (heroIsRanged) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read String.valueOf(hero.moveSpeed)
            heroMoveSpeedJavaLangString = String.valueOf(heroMoveSpeed);
            // read String.valueOf(hero.armor)
            heroArmorJavaLangString = String.valueOf(heroArmor);

            // read hero.ranged ? @string/title_attack_type_ranged : @string/title_attack_type_melee
            heroAttackTypeString = ((heroIsRanged) ? (getRoot().getResources().getString(R.string.title_attack_type_ranged)) : (getRoot().getResources().getString(R.string.title_attack_type_melee)));
        }
        // For a null hero this writes null text to the bio, roles, damage and attribute views, "0"
        // for move speed, "0.0" for armor and the melee string for attack type.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.bioTv, heroGetLore);
            TextViewBindingAdapter.setText(this.attackTypeTv, heroAttackTypeString);
            TextViewBindingAdapter.setText(this.rolesTv, heroGetRolesAsString);
            TextViewBindingAdapter.setText(this.damageTv, heroDamageAsString);
            TextViewBindingAdapter.setText(this.moveSpeedTv, heroMoveSpeedJavaLangString);
            TextViewBindingAdapter.setText(this.armorTv, heroArmorJavaLangString);
            TextViewBindingAdapter.setText(this.strengthTv, heroStrengthTextAttributeInfoStrengthHeroGetTextAttributeInfoStringStrengthgetDefault);
            TextViewBindingAdapter.setText(this.agilityTv, heroAgilityTextAttributeInfoAgilityHeroGetTextAttributeInfoStringAgilitygetDefault);
            TextViewBindingAdapter.setText(this.intelligenceTv, heroIntelligenceTextAttributeInfoIntelligenceHeroGetTextAttributeInfoStringIntelligencegetDefault);
        }
    }

    public static FragmentHeroSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Parented variant using the default binding component; attachToRoot decides whether the
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHeroSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the binding for R.layout.fragment_hero_summary, which is why the
        // cast to this class holds.
        return (FragmentHeroSummaryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_hero_summary, root, attachToRoot, bindingComponent);
    }

    public static FragmentHeroSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHeroSummaryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the root tag check below also
        // applies to this path.
        return bind(inflater.inflate(R.layout.fragment_hero_summary, null, false), bindingComponent);
    }

    public static FragmentHeroSummaryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHeroSummaryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of this layout, reporting the tag found, before
        // the constructor maps its children.
        if (!"layout/fragment_hero_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHeroSummaryBinding(bindingComponent, view);
    }
}
