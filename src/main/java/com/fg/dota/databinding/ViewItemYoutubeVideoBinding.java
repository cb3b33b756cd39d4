/*
 * Binds one YouTube video list item to a YouTubeVideo and a click handler. setVideo and
 * setHandlers, or setVariable by numeric id, store a value, raise a dirty bit and request a
 * rebind. executeBindings later writes the title, a date string from DateParser and a thumbnail
 * into the views held from construction. The bits in mDirtyFlags are shared under the object's
 * lock, so only views whose inputs changed are refreshed. Instances are built through the static
 * inflate or bind methods, which demand this layout's root tag.
 */
package com.fg.dota.databinding;

import android.view.View;

import com.fg.dota.api.model.youtube.YouTubeVideo;
import com.fg.dota.ui.adapter.YouTubeAdapter;

public class ViewItemYoutubeVideoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Public so callers can use the preview image directly; executeBindings loads the thumbnail
     * into it through NewsAdapter.loadPreview.
     */
    public final android.widget.ImageView previewIv;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // variables
    private YouTubeVideo mVideo;
    private YouTubeAdapter.YouTubeVideoClickHandler mHandlers;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Takes the four views from root by index (0 the RelativeLayout root, 1 the image, 2 the
     * title, 3 the date), clears their tags and schedules a first full binding.
     */
    public ViewItemYoutubeVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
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
        // Resets the all-ones starting flags to 0x4 so the first rebind runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone overlaps both masks used later (0x4 & 0x5 = 0x4, 0x4 & 0x6 = 0x4),
                // so texts, thumbnail and click listener are all recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits raised by setters whose rebind is still queued also count as pending.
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
            case 9 :
                setVideo((YouTubeVideo) variable);
                break;
            case 4 :
                setHandlers((YouTubeAdapter.YouTubeVideoClickHandler) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setVideo(YouTubeVideo video) {
        // Stored before bit 0x1 is raised so the next executeBindings reads it. A null video sends
        // null title and thumbnail on, and passes a null date to DateParser.convertDateToString,
        // whose result is shown unchanged.
        this.mVideo = video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public YouTubeVideo getVideo() {
        return mVideo;
    }
    public void setHandlers(YouTubeAdapter.YouTubeVideoClickHandler handlers) {
        // Bit 0x2 affects only the listener; a null handler gives the root a null click listener
        // on the next rebind.
        this.mHandlers = handlers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public YouTubeAdapter.YouTubeVideoClickHandler getHandlers() {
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
        java.lang.String videoTitle = null;
        java.lang.String publicationDateText = null;
        java.util.Date videoPublicationDate = null;
        com.fg.dota.api.model.youtube.YouTubeVideo video = mVideo;
        android.view.View.OnClickListener androidViewViewOnCl = null;
        com.fg.dota.ui.adapter.YouTubeAdapter.YouTubeVideoClickHandler handlers = mHandlers;
        java.lang.String videoThumb = null;

        if ((dirtyFlags & 0x5L) != 0) {



                if (video != null) {
                    // read video.title
                    videoTitle = video.getTitle();
                    // read video.publicationDate
                    videoPublicationDate = video.getPublicationDate();
                    // read video.thumb
                    videoThumb = video.getThumb();
                }

                // read DateParser.convertDateToString(video.publicationDate)
                publicationDateText = com.fg.dota.util.DateParser.convertDateToString(videoPublicationDate);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // The single OnClickListenerImpl is made once and reused, with setValue swapping
                // in the current handler.
                if (handlers != null) {
                    // read handlers::onYouTubeVideoClick
                    androidViewViewOnCl = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(handlers));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Null when handlers is null, clearing the root's listener.
            this.mboundView0.setOnClickListener(androidViewViewOnCl);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, videoTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, publicationDateText);
            com.fg.dota.ui.adapter.NewsAdapter.loadPreview(this.previewIv, videoThumb);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private YouTubeAdapter.YouTubeVideoClickHandler value;
        public OnClickListenerImpl setValue(YouTubeAdapter.YouTubeVideoClickHandler value) {
            this.value = value;
            // A null handler yields null so no listener is set that would have nothing to forward
            // to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked root view to the handler.
            this.value.onYouTubeVideoClick(arg0); 
        }
    }

    public static ViewItemYoutubeVideoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemYoutubeVideoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding, attaching to root only if
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<ViewItemYoutubeVideoBinding>inflate(inflater, com.fg.dota.R.layout.view_item_youtube_video, root, attachToRoot, bindingComponent);
    }
    public static ViewItemYoutubeVideoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemYoutubeVideoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind for the tag check.
        return bind(inflater.inflate(com.fg.dota.R.layout.view_item_youtube_video, null, false), bindingComponent);
    }
    public static ViewItemYoutubeVideoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemYoutubeVideoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view of another layout, or a root bound before (its tag was cleared by the
        // constructor), fails here with a RuntimeException.
        if (!"layout/view_item_youtube_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemYoutubeVideoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): video
        flag 1 (0x2L): handlers
        flag 2 (0x4L): null
    flag mapping end*/
}
