/*
 * Binds one AbilityBuild to a card row. The build's level goes into one text view and its
 * ability's name into another, and the ability's key name is handed to
 * AbilityBuildsAdapter.loadAbilityImage to fill the image. setBuild and invalidateAll each mark a
 * bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the object lock, then pushes the current values into the views. Instances come from the static
 * inflate overloads, or from bind on a view already inflated from view_item_ability_builds.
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
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.Ability;
import com.fg.dota.api.model.hero.build.AbilityBuild;
import com.fg.dota.ui.adapter.hero.AbilityBuildsAdapter;

public class ViewItemAbilityBuildsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView imageIv;
    public final TextView nameTv;
    private final CardView cardView;
    private final TextView levelTv;
    private AbilityBuild mBuild;
    /**
     * Bit 0x1 means the build changed and 0x2 means a full refresh. Starting at -1 sets every bit,
     * so hasPendingBindings reports true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ViewItemAbilityBuildsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for four slots, indexes 0 to 3, and each is cast below to the view type it holds.
        // Index 0 is the card, 1 the level, 2 the image and 3 the name, so a wrong index would
        // fail with ClassCastException.
        final Object[] bindings =
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageIv = (ImageView) bindings[2];
        this.imageIv.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.levelTv = (TextView) bindings[1];
        this.levelTv.setTag(null);
        this.nameTv = (TextView) bindings[3];
        this.nameTv.setTag(null);
        setRootTag(root);
        // Marks a full refresh, so the first pass fills every view even if setBuild is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, because 0x2 alone already selects every
            // binding: executeBindings tests the mask 0x3.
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

    /**
     * Generic entry by variable id: id 2 routes to setBuild and returns true. Any other id leaves
     * state untouched and returns false, so callers can tell whether this layout uses the
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setBuild((AbilityBuild) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBuild(AbilityBuild Build) {
        this.mBuild = Build;
        // The lock pairs with the read-and-clear in executeBindings, so a change made while a
        // rebind is running is not lost.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told that property 2 changed before the rebind is scheduled; this is the
        // same id setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public AbilityBuild getBuild() {
        return mBuild;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and zeroes them in one locked step. A setter called after this point
        // sets fresh bits and requests another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        AbilityBuild build = mBuild;
        String buildAbilityDotaKeyName = null;
        String buildAbilityName = null;
        Ability buildAbility = null;
        String levelTvToStringBuildLevel = null;
        int buildLevel = 0;

        // With a null build, or a build whose ability is null, the name and key stay null and the
        // level falls back to 0, so the row shows "0". For a level of 6 the text becomes "6".
        if ((dirtyFlags & 0x3L) != 0) {
            if (build != null) {
                buildAbility = build.getAbility();
                // read Build.level
                buildLevel = build.getLevel();
            }
            if (buildAbility != null) {
                buildAbilityDotaKeyName = buildAbility.getDotaKeyName();
                buildAbilityName = buildAbility.getName();
            }
            // read Build.level.toString()
            levelTvToStringBuildLevel = String.valueOf(buildLevel);
        }
        // All three views are written whenever either bit is set, so a new build refreshes the
        // image, level and name together.
        if ((dirtyFlags & 0x3L) != 0) {
            AbilityBuildsAdapter.loadAbilityImage(this.imageIv, buildAbilityDotaKeyName);
            TextViewBindingAdapter.setText(this.levelTv, levelTvToStringBuildLevel);
            TextViewBindingAdapter.setText(this.nameTv, buildAbilityName);
        }
    }

    public static ViewItemAbilityBuildsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemAbilityBuildsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewItemAbilityBuildsBinding>inflate(inflater, R.layout.view_item_ability_builds, root, attachToRoot, bindingComponent);
    }

    public static ViewItemAbilityBuildsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the view comes out detached with no container to resolve its
     * layout parameters; bind then checks its tag.
     */
    public static ViewItemAbilityBuildsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_item_ability_builds, null, false), bindingComponent);
    }

    public static ViewItemAbilityBuildsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view from another layout, or one with no tag at all, fails here with a RuntimeException
     * naming the tag it found, before any binding is created.
     */
    public static ViewItemAbilityBuildsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the matching tag.
        if (!"layout/view_item_ability_builds_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemAbilityBuildsBinding(bindingComponent, view);
    }
}
