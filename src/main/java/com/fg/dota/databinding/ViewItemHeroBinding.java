/*
 * Binds one Hero to a list row. Its name and roles string go into two text views, its key name is
 * handed to HeroesAdapter.loadHeroImage for the preview, and a click on the row layout is
 * forwarded to a HeroesAdapter.HeroClickHandler. setHero and setHandlers each set their own bit in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock and
 * refreshes only the views tied to the bits it found. One OnClickListenerImpl is created the first
 * time it is needed and reused afterwards, with its handler swapped on each pass.
 */
package com.fg.dota.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.Hero;
import com.fg.dota.ui.adapter.hero.HeroesAdapter;

public class ViewItemHeroBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    private final TextView nameView;
    private final TextView rolesView;
    public final ImageView previewIv;
    private Hero mHero;
    private HeroesAdapter.HeroClickHandler mHandlers;
    /**
     * Created lazily in executeBindings and kept for the life of the binding; only the handler it
     * points at changes.
     */
    private OnClickListenerImpl clickListener;
    /**
     * Bits: 0x1 means the hero changed, 0x2 the handlers changed, 0x4 a full refresh. Starting at
     * -1 marks everything pending from the start.
     */
    private long mDirtyFlags = -1L;

    public ViewItemHeroBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: index 0 is the root layout, 1 the preview image, 2 the name and 3 the roles,
        // matching the casts below.
        final Object[] bindings =
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.rolesView = (TextView) bindings[3];
        this.rolesView.setTag(null);
        this.previewIv = (ImageView) bindings[1];
        this.previewIv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both masks that executeBindings tests, 0x5 for the hero views and
            // 0x6 for the click listener, so this one bit refreshes all of them.
            mDirtyFlags = 0x4L;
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
     * Id 4 goes to setHandlers and id 5 to setHero. Any other id returns false without changing
     * anything.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 4:
                setHandlers((HeroesAdapter.HeroClickHandler) variable);
                break;
            case 5:
                setHero((Hero) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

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

    public void setHandlers(HeroesAdapter.HeroClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized (this) {
            // Sets only bit 0x2, so the next pass resets the click listener but leaves the texts
            // and image alone, because 0x2 & 0x5 is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public HeroesAdapter.HeroClickHandler getHandlers() {
        return mHandlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        Hero hero = mHero;
        String heroKeyName = null;
        String heroRolesAsString = null;
        android.view.View.OnClickListener handlersOnHeroClickAndroidViewViewOnClickListener = null;
        String heroName = null;
        HeroesAdapter.HeroClickHandler handlers = mHandlers;


        // The hero views need bit 0x1 or 0x4. With a null hero all three values stay null and are
        // still written, so null goes to both text views and to loadHeroImage.
        if ((dirtyFlags & 0x5L) != 0) {


            if (hero != null) {
                // read Hero.keyName
                heroKeyName = hero.getKeyName();
                // read Hero.rolesAsString
                heroRolesAsString = hero.getRolesAsString();
                // read Hero.name
                heroName = hero.getName();
            }
        }
        // read handlers::onHeroClick
        if ((dirtyFlags & 0x6L) != 0) {
            // A null handler leaves the listener variable null, so setOnClickListener below
            // removes the row's listener instead of keeping the previous handler.
            if (handlers != null) {
                if (this.clickListener == null) {
                    this.clickListener = new OnClickListenerImpl();
                }
                // The result of setValue is not needed here: the handler is already known to be
                // non-null, so the reused instance is the one installed.
                this.clickListener.setValue(handlers);
                handlersOnHeroClickAndroidViewViewOnClickListener = this.clickListener;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setOnClickListener(handlersOnHeroClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, heroName);
            TextViewBindingAdapter.setText(this.rolesView, heroRolesAsString);
            HeroesAdapter.loadHeroImage(this.previewIv, heroKeyName);
        }
    }

    public static ViewItemHeroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemHeroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewItemHeroBinding>inflate(inflater, R.layout.view_item_hero, root, attachToRoot, bindingComponent);
    }

    public static ViewItemHeroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemHeroBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.view_item_hero, null, false), bindingComponent);
    }

    public static ViewItemHeroBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemHeroBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the matching tag.
        if (!"layout/view_item_hero_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemHeroBinding(bindingComponent, view);
    }

    /**
     * Holds the current handler and forwards each row click to it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private HeroesAdapter.HeroClickHandler value;

        public OnClickListenerImpl setValue(HeroesAdapter.HeroClickHandler value) {
            this.value = value;
            // Returns null when given null, so the result can serve directly as the listener to
            // install; a non-null handler gets this instance back.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Relies on value being a non-null handler, which holds whenever executeBindings
            // installed this listener. The clicked view is passed through to onHeroClick.
            this.value.onHeroClick(arg0);
        }
    }
}
