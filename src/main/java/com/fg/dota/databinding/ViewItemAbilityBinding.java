/*
 * Fills an ability card from an Ability object: name, image, description, attribute text,
 * cooldown, mana cost, notes, and damage-type and affects rows. setAbility stores the ability,
 * marks a dirty bit under a lock and requests a rebind; executeBindings then clears the bits,
 * reads every value once, turns four shouldShow flags into VISIBLE or GONE, and writes the eleven
 * child views together. Text comes either as strings or as string resource ids, and the image is
 * handed to AbilityBuildsAdapter.loadAbilityImage with the ability's key name. inflate and bind
 * check the root tag before construction.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.Ability;
import com.fg.dota.ui.adapter.hero.AbilityBuildsAdapter;

public class ViewItemAbilityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * attribTv, descriptionTv and imageIv are public so callers can reach them directly; the
     * remaining views are only written by executeBindings.
     */
    public final TextView attribTv;
    public final TextView descriptionTv;
    public final ImageView imageIv;
    /**
     * cardView is the root; its tag is cleared like the others but it is never written during
     * binding.
     */
    private final CardView cardView;
    private final TextView cooldownTv;
    private final TextView notesTv;
    private final TextView nameTv;
    private final LinearLayout damageLayout;
    private final TextView damageTypeTv;
    private final LinearLayout affectsLayout;
    private final TextView affectsTv;
    private final TextView manacostTv;
    /**
     * May be null; executeBindings then falls back to default values.
     */
    private Ability mAbility;
    /**
     * Starts fully set and is overwritten by invalidateAll; 0x1 marks a new ability, 0x2 a full
     * invalidation, and either one (mask 0x3) refreshes every view.
     */
    private long mDirtyFlags = -1;

    public ViewItemAbilityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Maps the twelve views of the layout; index 0 is the root card and indices 1 to 11 are
        // its children.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.attribTv = (TextView) bindings[8];
        this.attribTv.setTag(null);
        this.descriptionTv = (TextView) bindings[7];
        this.descriptionTv.setTag(null);
        this.imageIv = (ImageView) bindings[1];
        this.imageIv.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.cooldownTv = (TextView) bindings[10];
        this.cooldownTv.setTag(null);
        this.notesTv = (TextView) bindings[11];
        this.notesTv.setTag(null);
        this.nameTv = (TextView) bindings[2];
        this.nameTv.setTag(null);
        this.damageLayout = (LinearLayout) bindings[3];
        this.damageLayout.setTag(null);
        this.damageTypeTv = (TextView) bindings[4];
        this.damageTypeTv.setTag(null);
        this.affectsLayout = (LinearLayout) bindings[5];
        this.affectsLayout.setTag(null);
        this.affectsTv = (TextView) bindings[6];
        this.affectsTv.setTag(null);
        this.manacostTv = (TextView) bindings[9];
        this.manacostTv.setTag(null);
        setRootTag(root);
        // Scheduling a first pass here means the card is bound once even if setAbility is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits instead of ORing; 0x2 alone still satisfies the 0x3 test, so
            // a dropped 0x1 loses nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
            // Id 1 is the only variable this layout accepts; other ids return false, and a
            // non-Ability value makes the cast throw ClassCastException.
            case 1:
                setAbility((Ability) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the ability before setting the dirty bit so the scheduled pass reads it;
     * notifyPropertyChanged uses the same id 1 that setVariable matches.
     */
    public void setAbility(Ability Ability) {
        this.mAbility = Ability;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public Ability getAbility() {
        return mAbility;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags atomically: a setAbility that lands during this pass sets a
        // new bit and schedules another pass rather than being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String abilityCooldown = null;
        java.lang.String abilityDescription = null;
        int abilityDamageTypeStringRes = 0;
        java.lang.String abilityAttribWithBullets = null;
        int abilityAffectsVisibilityInt4 = 0;
        Ability ability = mAbility;
        java.lang.String abilityManacost = null;
        java.lang.String abilityDotaKeyName = null;
        boolean abilityShouldShowCooldown = false;
        int abilityAffectsStringRes = 0;
        boolean abilityShouldShowManacost = false;
        boolean abilityShouldShowDamageType = false;
        boolean abilityShouldShowAffects = false;
        java.lang.String abilityNotes = null;
        java.lang.String abilityName = null;
        int abilityManacostVisibilityInt8 = 0;
        int abilityCooldownVisibilityInt8 = 0;
        int abilityDamageTypeVisibilityInt8 = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // Each getter is called once per pass; with a null ability all strings stay null, both
            // resource ids stay 0 and every shouldShow flag stays false.
            if (ability != null) {
                // read ability.getCooldown()
                abilityCooldown = ability.getCooldown();
                // read ability.getDescription()
                abilityDescription = ability.getDescription();
                // read ability.getDamageTypeStringRes()
                abilityDamageTypeStringRes = ability.getDamageTypeStringRes();
                // read ability.getAttribWithBullets()
                abilityAttribWithBullets = ability.getAttribWithBullets();
                // read ability.getAffectsStringRes()
                abilityAffectsStringRes = ability.getAffectsStringRes();
                // read ability.getManacost()
                abilityManacost = ability.getManacost();
                // read ability.getDotaKeyName()
                abilityDotaKeyName = ability.getDotaKeyName();
                // read ability.shouldShowCooldown()
                abilityShouldShowCooldown = ability.shouldShowCooldown();
                // read ability.shouldShowManacost()
                abilityShouldShowManacost = ability.shouldShowManacost();
                // read ability.shouldShowDamageType()
                abilityShouldShowDamageType = ability.shouldShowDamageType();
                // read ability.shouldShowAffects()
                abilityShouldShowAffects = ability.shouldShowAffects();
                // read ability.getNotes()
                abilityNotes = ability.getNotes();
                // read ability.getName()
                abilityName = ability.getName();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (abilityShouldShowCooldown) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (abilityShouldShowAffects) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (abilityShouldShowManacost) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (abilityShouldShowDamageType) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read ability.shouldShowCooldown() ? View.VISIBLE : View.GONE
            abilityCooldownVisibilityInt8 = ((abilityShouldShowCooldown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read ability.shouldShowAffects() ? View.VISIBLE : View.GONE
            abilityAffectsVisibilityInt4 = ((abilityShouldShowAffects) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read ability.shouldShowManacost() ? View.VISIBLE : View.GONE
            abilityManacostVisibilityInt8 = ((abilityShouldShowManacost) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read ability.shouldShowDamageType() ? View.VISIBLE : View.GONE
            abilityDamageTypeVisibilityInt8 = ((abilityShouldShowDamageType) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Worked case for a null ability: all four flags are false, so cooldownTv, manacostTv,
        // damageLayout and affectsLayout become GONE, and the string-based text views receive
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.attribTv, abilityAttribWithBullets);
            TextViewBindingAdapter.setText(this.descriptionTv, abilityDescription);
            // Image loading is delegated to AbilityBuildsAdapter with the key name, which is null
            // when there is no ability.
            AbilityBuildsAdapter.loadAbilityImage(this.imageIv, abilityDotaKeyName);
            TextViewBindingAdapter.setText(this.cooldownTv, abilityCooldown);
            // Cooldown and mana cost hide only their own text view, while damage type and affects
            // hide a whole LinearLayout row.
            this.cooldownTv.setVisibility(abilityCooldownVisibilityInt8);
            TextViewBindingAdapter.setText(this.notesTv, abilityNotes);
            TextViewBindingAdapter.setText(this.nameTv, abilityName);
            this.damageLayout.setVisibility(abilityDamageTypeVisibilityInt8);
            // These two views take a string resource id rather than text, so the id comes from the
            // Ability and is resolved by the TextView.
            this.damageTypeTv.setText(abilityDamageTypeStringRes);
            this.affectsLayout.setVisibility(abilityAffectsVisibilityInt4);
            this.affectsTv.setText(abilityAffectsStringRes);
            TextViewBindingAdapter.setText(this.manacostTv, abilityManacost);
            this.manacostTv.setVisibility(abilityManacostVisibilityInt8);
        }
    }

    public static ViewItemAbilityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Parented variant with the default binding component; attachToRoot decides whether the
        // card is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemAbilityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil returns the binding for R.layout.view_item_ability, which is why the
        // cast to this class holds.
        return (ViewItemAbilityBinding) DataBindingUtil.inflate(inflater, R.layout.view_item_ability, root, attachToRoot, bindingComponent);
    }

    public static ViewItemAbilityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemAbilityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind so the tag check below runs on this path
        // too.
        return bind(inflater.inflate(R.layout.view_item_ability, null, false), bindingComponent);
    }

    public static ViewItemAbilityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemAbilityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view is not the root of
        // view_item_ability, before any child lookup.
        if (!"layout/view_item_ability_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemAbilityBinding(bindingComponent, view);
    }
}
