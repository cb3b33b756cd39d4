/*
 * Binds a NewsEntry to a row that shows its title, its publication date formatted as text, and a
 * preview image, and sends row clicks to a NewsAdapter click handler. The date goes through
 * DateParser.convertDateToString. The preview address goes to NewsAdapter.loadPreview. Each setter
 * marks a bit in dirtyFlags under the lock and requests a rebind. executeBindings takes and clears
 * those bits, updating the three content views for entry changes and the listener for handler
 * changes. The static inflate and bind methods build an instance from the view_item_news_entry
 * layout after checking the root's tag.
 */
package com.fg.dota.databinding;

import android.view.View;

import com.fg.dota.api.model.news.NewsEntry;
import com.fg.dota.ui.adapter.NewsAdapter;

import java.util.Date;

public class ViewItemNewsEntryBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are passed as null to mapBindings, so the lookup uses no included layouts and no id
     * table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout container;
    private final android.widget.TextView titleView;
    private final android.widget.TextView dateView;
    /**
     * Unlike the other views this field is public, so code holding the binding can reach the
     * preview image directly.
     */
    public final android.widget.ImageView previewIv;
    // variables
    private NewsAdapter.NewsEntryClickHandler handlers;
    private NewsEntry entry;
    // listeners
    private OnClickListenerImpl onClickListener;

    // control flags: 0x1 entry, 0x2 handlers, 0x4 full rebind
    private long dirtyFlags = -1;

    // methods
    public ViewItemNewsEntryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed fields, which fits onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.dateView = (android.widget.TextView) bindings[3];
        this.dateView.setTag(null);
        // Binding positions differ from the field order: preview is 1, title is 2 and date is 3.
        this.previewIv = (android.widget.ImageView) bindings[1];
        this.previewIv.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills the title, date and preview and sets
        // the listener.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone satisfies both masks in
                // executeBindings.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 4 and 3 match the ids that setHandlers and setEntry notify. Other ids return false.
        if (4 == variableId) {
            setHandlers((NewsAdapter.NewsEntryClickHandler) variable);
        }
        else if (3 == variableId) {
            setEntry((NewsEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEntry(NewsEntry entry) {
        this.entry = entry;
        synchronized(this) {
            // The OR keeps pending bits, so setEntry after setHandlers leaves 0x3 and the next
            // pass rebinds both the content and the listener.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public NewsEntry getEntry() {
        return this.entry;
    }
    public void setHandlers(NewsAdapter.NewsEntryClickHandler handlers) {
        this.handlers = handlers;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public NewsAdapter.NewsEntryClickHandler getHandlers() {
        return this.handlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock makes a concurrent setter
            // schedule another pass rather than lose its bit.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field entry.publicationDate
        Date entryPublicationDate = null;
        // field entry.title
        String entryTitle = null;
        // field entry.imagePreview
        String entryImagePreview = null;
        NewsEntry entry = this.entry;
        NewsAdapter.NewsEntryClickHandler handlers = this.handlers;
        java.lang.String entryPublicationDateString = null;


        // With a null entry, the title and preview stay null. convertDateToString is still called,
        // with a null date.
        if ((dirtyFlags & 0x5L) != 0) {
            // read entry.publicationDate
            // read entry.title
            // read entry.imagePreview
            if (entry != null) {
                entryPublicationDate = entry.getPublicationDate();
                entryTitle = entry.getTitle();
                entryImagePreview = entry.getImagePreview();
            }
            // read com.fg.dota.util.DateParser.convertDateToString(entry.publicationDate)
            entryPublicationDateString = com.fg.dota.util.DateParser.convertDateToString(entryPublicationDate);
        }
        // 0x6 is the handlers bit or full rebind, so setEntry alone leaves the listener as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            // Reuses one lazily created listener with the current handler. A null handler clears
            // the container's listener.
            this.container.setOnClickListener(((android.view.View.OnClickListener)(((handlers) != (null)) ? (((onClickListener == null) ? (onClickListener = new OnClickListenerImpl()) : onClickListener).setValue(handlers)) : (null))));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, entryTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, entryPublicationDateString);
            // The preview image is loaded through NewsAdapter.loadPreview with the entry's preview
            // string.
            com.fg.dota.ui.adapter.NewsAdapter.loadPreview(this.previewIv, entryImagePreview);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler currently bound, swapped on each listener rebind.
         */
        private NewsAdapter.NewsEntryClickHandler value;
        public OnClickListenerImpl setValue(NewsAdapter.NewsEntryClickHandler value) {
            this.value = value;
            // Null for a null handler, so the result can go straight to setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked container view to the handler.
            this.value.onNewsEntryClick(arg0); 
        }
    }
    public static ViewItemNewsEntryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemNewsEntryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
        // DataBindingUtil inflates view_item_news_entry and returns its binding.
        return android.databinding.DataBindingUtil.<ViewItemNewsEntryBinding>inflate(inflater, com.fg.dota.R.layout.view_item_news_entry, root, attachToRoot, component);
    }
    public static ViewItemNewsEntryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemNewsEntryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent component) {
        // Inflates unattached and with no parent, then checks the root through bind.
        return bind(inflater.inflate(com.fg.dota.R.layout.view_item_news_entry, null, false), component);
    }
    public static ViewItemNewsEntryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemNewsEntryBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
        // Any root tag other than this layout's marker string, null included, throws
        // RuntimeException.
        if (!"layout/view_item_news_entry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemNewsEntryBinding(component, view);
    }
}
