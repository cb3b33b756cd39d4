/*
 * Binds one HeroBuild to a card. The build's name, its publication date run through
 * DateParser.convertDateToString, and its view and like counts run through
 * Utils.formatNumericValue fill four text views. A click on the card goes to a
 * BuildsAdapter.HeroBuildClickHandler. setBuild and setHandlers each set a bit in mDirtyFlags and
 * request a rebind, and executeBindings clears the bits under the lock and updates only the views
 * those bits cover. The two LinearLayouts are found by id rather than bound, so they are exposed
 * as fields but never written here.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fg.dota.R;
import com.fg.dota.api.model.hero.build.HeroBuild;
import com.fg.dota.ui.adapter.hero.BuildsAdapter;
import com.fg.dota.util.DateParser;
import com.fg.dota.util.Utils;

import java.util.Date;

public class ViewItemHeroBuildBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two container ids to slots 5 and 6 of the array from mapBindings, so those views
     * are located by id. Unlike the bound views, the constructor does not clear their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.views_ll, 5);
        sViewsWithIds.put(R.id.likes_ll, 6);
    }

    public final LinearLayout likesLl;
    public final TextView nameTv;
    public final LinearLayout viewsLl;
    private final CardView cardView;
    private final TextView dateView;
    private final TextView viewsView;
    private final TextView likesView;
    private HeroBuild mBuild;
    private BuildsAdapter.HeroBuildClickHandler mHandlers;
    private OnClickListenerImpl clickListener;
    /**
     * Bits: 0x1 means the build changed, 0x2 the handlers changed, 0x4 a full refresh. Starting at
     * -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ViewItemHeroBuildBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the card, 1 the name, 2 the date, 3 the views count, 4 the likes
        // count, and 5 and 6 the id-mapped containers.
        final Object[] bindings =
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.likesLl = (LinearLayout) bindings[6];
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.dateView = (TextView) bindings[2];
        this.dateView.setTag(null);
        this.viewsView = (TextView) bindings[3];
        this.viewsView.setTag(null);
        this.likesView = (TextView) bindings[4];
        this.likesView.setTag(null);
        this.nameTv = (TextView) bindings[1];
        this.nameTv.setTag(null);
        this.viewsLl = (LinearLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both masks used by executeBindings, 0x5 and 0x6, so a full refresh
            // redraws the texts and also resets the click listener.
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
     * Id 2 selects setBuild and id 4 selects setHandlers. These are the same ids
     * ViewItemAbilityBuildsBinding uses for its build and ViewItemHeroBinding for its handlers;
     * anything else returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setBuild((HeroBuild) variable);
                break;
            case 4:
                setHandlers((BuildsAdapter.HeroBuildClickHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBuild(HeroBuild Build) {
        this.mBuild = Build;
        // The lock keeps this update from interleaving with the read-and-clear at the start of
        // executeBindings.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public HeroBuild getBuild() {
        return mBuild;
    }

    public void setHandlers(BuildsAdapter.HeroBuildClickHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized (this) {
            // Only 0x2 is set, so the next pass touches the listener and not the texts, because
            // 0x2 & 0x5 is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public BuildsAdapter.HeroBuildClickHandler getHandlers() {
        return mHandlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the shared flags together. Changes made after this set new bits and
        // request another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        HeroBuild build = mBuild;
        Date buildPublicationDate = null;
        String utilsFormatNumericValueBuildViews = null;
        String utilsFormatNumericValueBuildLikes = null;
        android.view.View.OnClickListener handlersOnHeroBuildClickAndroidViewViewOnClickListener = null;
        String buildName = null;
        com.fg.dota.ui.adapter.hero.BuildsAdapter.HeroBuildClickHandler handlers = mHandlers;
        long utilsFormatNumericValueBuildLikesBuildLikes = 0;
        String dateViewUtilsConvertDateToStringBuildPublicationDate = null;
        long utilsFormatNumericValueBuildViewsBuildViews = 0;

        // Text values are recomputed when bit 0x1 or 0x4 is set. With a null build, views and
        // likes stay 0 and the date stays null, and these defaults still go through the
        // formatters: both counts show formatNumericValue(0), and the date shows whatever
        // convertDateToString returns for null.
        if ((dirtyFlags & 0x5L) != 0) {


            if (build != null) {
                // read Build.publicationDate
                buildPublicationDate = build.getPublicationDate();
                // read Build.views
                utilsFormatNumericValueBuildViewsBuildViews = build.getViews();
                // read Build.likes
                utilsFormatNumericValueBuildLikesBuildLikes = build.getLikes();
                // read Build.name
                buildName = build.getName();
            }
            // read Utils.formatNumericValue(Build.views)
            utilsFormatNumericValueBuildViews = Utils.formatNumericValue(utilsFormatNumericValueBuildViewsBuildViews);
            // read Utils.formatNumericValue(Build.likes)
            utilsFormatNumericValueBuildLikes = Utils.formatNumericValue(utilsFormatNumericValueBuildLikesBuildLikes);
            // read DateParser.convertDateToString(Build.publicationDate)
            dateViewUtilsConvertDateToStringBuildPublicationDate = DateParser.convertDateToString(buildPublicationDate);
        }
        // read handlers::onHeroBuildClick
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null handler the listener stays null and the card's listener is removed
            // below. Otherwise the single reused OnClickListenerImpl is pointed at the new
            // handler.
            if (handlers != null) {
                if (this.clickListener == null) {
                    this.clickListener = new OnClickListenerImpl();
                }
                this.clickListener.setValue(handlers);
                handlersOnHeroBuildClickAndroidViewViewOnClickListener = this.clickListener;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.cardView.setOnClickListener(handlersOnHeroBuildClickAndroidViewViewOnClickListener);
        }
        // All four texts are set together, so a new build never leaves values from the previous
        // one on screen.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.dateView, dateViewUtilsConvertDateToStringBuildPublicationDate);
            TextViewBindingAdapter.setText(this.viewsView, utilsFormatNumericValueBuildViews);
            TextViewBindingAdapter.setText(this.likesView, utilsFormatNumericValueBuildLikes);
            TextViewBindingAdapter.setText(this.nameTv, buildName);
        }
    }

    public static ViewItemHeroBuildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemHeroBuildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewItemHeroBuildBinding>inflate(inflater, R.layout.view_item_hero_build, root, attachToRoot, bindingComponent);
    }

    public static ViewItemHeroBuildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewItemHeroBuildBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the view is inflated detached and then validated by bind.
        return bind(inflater.inflate(R.layout.view_item_hero_build, null, false), bindingComponent);
    }

    public static ViewItemHeroBuildBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view carrying any other tag, including none, fails with a RuntimeException before a
     * binding is created.
     */
    public static ViewItemHeroBuildBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the matching tag.
        if (!"layout/view_item_hero_build_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemHeroBuildBinding(bindingComponent, view);
    }

    /**
     * Forwards each card click, with the clicked view, to the stored handler's onHeroBuildClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private BuildsAdapter.HeroBuildClickHandler value;

        public OnClickListenerImpl setValue(BuildsAdapter.HeroBuildClickHandler value) {
            this.value = value;
            // Null in gives null out, so the result can serve as the listener to install;
            // otherwise this instance is returned.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Assumes a non-null handler, which holds whenever executeBindings installed this
            // listener.
            this.value.onHeroBuildClick(arg0);
        }
    }
}
