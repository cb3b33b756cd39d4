/*
 * Binds one Twitch stream list item to a TwitchStream and a click handler. The setters, or
 * setVariable by numeric id, store a value, raise a dirty bit and request a rebind.
 * executeBindings later pushes the stored values into the four views captured at construction.
 * mDirtyFlags is shared by the setters, invalidateAll and executeBindings under the object's lock,
 * so each rebind refreshes only the views whose inputs changed. Instances come from the static
 * inflate and bind methods, which accept only a root view carrying this layout's tag.
 */
package com.fg.dota.databinding;

import android.view.View;

import com.fg.dota.api.model.twitch.TwitchStream;
import com.fg.dota.ui.adapter.TwitchAdapter;

public class ViewItemTwitchStreamBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Public so callers can reach the preview image directly; executeBindings also loads the
     * banner into it through TwitchAdapter.loadPreview.
     */
    public final android.widget.ImageView previewIv;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // variables
    private TwitchStream mStream;
    private com.fg.dota.ui.adapter.TwitchAdapter.TwitchStreamClickHandler mHandlers;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Pulls the four views out of root by index (0 the RelativeLayout root, 1 the image, 2 and 3
     * the texts), clears each view's tag and schedules a first full binding.
     */
    public ViewItemTwitchStreamBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.previewIv = (android.widget.ImageView) bindings[1];
        this.previewIv.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4, so the first executeBindings runs every
        // block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet it overlaps both masks checked in executeBindings (0x4
                // & 0x5 = 0x4, 0x4 & 0x6 = 0x4), so a full invalidation refreshes texts, image and
                // listener even if stream and handlers were never set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bits raised by setters whose rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 8 :
                setStream((TwitchStream) variable);
                break;
            case 4 :
                setHandlers((com.fg.dota.ui.adapter.TwitchAdapter.TwitchStreamClickHandler) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setStream(TwitchStream stream) {
        // The field is written before bit 0x1 is raised, so executeBindings, which reads mStream
        // after taking the flags, sees the new value. Null is accepted: name and banner go on as
        // null and the viewer text becomes "0".
        this.mStream = stream;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public TwitchStream getStream() {
        return mStream;
    }
    public void setHandlers(com.fg.dota.ui.adapter.TwitchAdapter.TwitchStreamClickHandler handlers) {
        // Bit 0x2 reaches only the listener blocks; a null handler leaves the root with a null
        // click listener at the next rebind.
        this.mHandlers = handlers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.fg.dota.ui.adapter.TwitchAdapter.TwitchStreamClickHandler getHandlers() {
        return mHandlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String streamVideoBanner = null;
        com.fg.dota.api.model.twitch.TwitchStream stream = mStream;
        java.lang.String javaLangStringViewersStream = null;
        com.fg.dota.ui.adapter.TwitchAdapter.TwitchStreamClickHandler handlers = mHandlers;
        long streamViewers = 0L;
        java.lang.String streamChannelDisplayName = null;
        android.view.View.OnClickListener androidViewViewOnCl = null;

        // Example: after only setStream, dirtyFlags is 0x1; 0x1 & 0x5 = 1 enters here, while 0x1 &
        // 0x6 = 0 skips both listener blocks.
        if ((dirtyFlags & 0x5L) != 0) {



                if (stream != null) {
                    // read stream.videoBanner
                    streamVideoBanner = stream.getVideoBanner();
                    // read stream.viewers
                    streamViewers = stream.getViewers();
                    // read stream.channelDisplayName
                    streamChannelDisplayName = stream.getChannelDisplayName();
                }

                // read String.valueOf(stream.viewers)
                javaLangStringViewersStream = java.lang.String.valueOf(streamViewers);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // One OnClickListenerImpl is created on first need and reused; setValue swaps in
                // the current handler and returns that same instance.
                if (handlers != null) {
                    // read handlers::onTwitchStreamClick
                    androidViewViewOnCl = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(handlers));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // When handlers is null the value stays null, so the root's listener is set to null.
            this.mboundView0.setOnClickListener(androidViewViewOnCl);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, streamChannelDisplayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, javaLangStringViewersStream);
            com.fg.dota.ui.adapter.TwitchAdapter.loadPreview(this.previewIv, streamVideoBanner);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Handler each click is forwarded to; replaced on every listener rebind.
         */
        private TwitchAdapter.TwitchStreamClickHandler value;
        public OnClickListenerImpl setValue(TwitchAdapter.TwitchStreamClickHandler value) {
            this.value = value;
            // Returning null for a null handler keeps a listener with nothing to call from being
            // installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, which is the item's root.
            this.value.onTwitchStreamClick(arg0); 
        }
    }

    public static ViewItemTwitchStreamBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemTwitchStreamBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewItemTwitchStreamBinding>inflate(inflater, com.fg.dota.R.layout.view_item_twitch_stream, root, attachToRoot, bindingComponent);
    }
    public static ViewItemTwitchStreamBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemTwitchStreamBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(com.fg.dota.R.layout.view_item_twitch_stream, null, false), bindingComponent);
    }
    public static ViewItemTwitchStreamBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemTwitchStreamBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view from another layout, and also a root already bound once, since the
        // constructor cleared its tag; both end in a RuntimeException.
        if (!"layout/view_item_twitch_stream_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemTwitchStreamBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): stream
        flag 1 (0x2L): handlers
        flag 2 (0x4L): null
    flag mapping end*/
}
