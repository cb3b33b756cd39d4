/*
 * Binds a Language to a row that shows a flag image and a name label, and sends row clicks to a
 * LanguagesAdapter click handler. The values it shows are resource ids read from the Language. The
 * drawable id goes to LanguagesAdapter.setImageViewResource and the string id to TextView.setText.
 * Each setter marks a bit in dirtyFlags under the lock and requests a rebind. executeBindings
 * takes and clears those bits and updates only the matching views. The constructor maps three
 * views and marks a full rebind. The static inflate and bind methods build an instance from the
 * view_item_language layout and check the root's tag first.
 */
package com.fg.dota.databinding;

import android.view.View;

import com.fg.dota.model.Language;
import com.fg.dota.ui.adapter.LanguagesAdapter;

public class ViewItemLanguageBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are passed as null to mapBindings, so the lookup uses no included layouts and no id
     * table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout container;
    private final android.widget.ImageView flagView;
    private final android.widget.TextView nameView;
    // variables
    private LanguagesAdapter.OnLanguageClickHandler handlers;
    private Language language;
    // listeners
    private OnClickListenerImpl onClickListener;

    // control flags: 0x1 language, 0x2 handlers, 0x4 full rebind
    private long dirtyFlags = -1;

    // methods
    public ViewItemLanguageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed fields, which fits onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Maps 3 views by binding position: 0 container, 1 flag, 2 name.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.flagView = (android.widget.ImageView) bindings[1];
        this.flagView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings covers every view and the
        // listener.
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
        // 4 and 7 match the ids that setHandlers and setLanguage notify. Other ids return false.
        if (4 == variableId) {
            setHandlers((LanguagesAdapter.OnLanguageClickHandler) variable);
        }
        else if (7 == variableId) {
            setLanguage((Language) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLanguage(Language language) {
        this.language = language;
        synchronized(this) {
            // The OR keeps bits that are already pending. For example, after setHandlers the flags
            // are 0x2, and this makes them 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public Language getLanguage() {
        return this.language;
    }
    public void setHandlers(LanguagesAdapter.OnLanguageClickHandler handlers) {
        this.handlers = handlers;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public LanguagesAdapter.OnLanguageClickHandler getHandlers() {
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
            // schedule a new pass rather than lose its bit.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field language.flagRes
        int languageFlagRes = 0;
        // field language.displayNameRes
        int languageDisplayNameRes = 0;
        LanguagesAdapter.OnLanguageClickHandler handlers = this.handlers;
        Language language = this.language;


        // 0x5 is the language bit or full rebind. With a null language, both resource ids stay 0,
        // and those zeros are still passed to the views below.
        if ((dirtyFlags & 0x5L) != 0) {
            // read language.flagRes
            // read language.displayNameRes
            if (language != null) {
                languageFlagRes = language.getFlagRes();
                languageDisplayNameRes = language.getDisplayNameRes();
            }
        }
        // 0x6 is the handlers bit or full rebind, so setLanguage alone does not touch the
        // listener.
        if ((dirtyFlags & 0x6L) != 0) {

            // The one lazily created listener is reused with the new handler, and a null handler
            // clears the container's listener.
            this.container.setOnClickListener(((android.view.View.OnClickListener)(((handlers) != (null)) ? (((onClickListener == null) ? (onClickListener = new OnClickListenerImpl()) : onClickListener).setValue(handlers)) : (null))));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.fg.dota.ui.adapter.LanguagesAdapter.setImageViewResource(this.flagView, languageFlagRes);
            // The int overload of setText, so the label gets the text of the string resource with
            // this id.
            this.nameView.setText(languageDisplayNameRes);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler currently bound, swapped on each listener rebind.
         */
        private LanguagesAdapter.OnLanguageClickHandler value;
        public OnClickListenerImpl setValue(LanguagesAdapter.OnLanguageClickHandler value) {
            this.value = value;
            // Null for a null handler, so the result can go straight to setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked container view to the handler.
            this.value.onLanguageClick(arg0); 
        }
    }
    public static ViewItemLanguageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemLanguageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
        // DataBindingUtil inflates view_item_language and returns its binding.
        return android.databinding.DataBindingUtil.<ViewItemLanguageBinding>inflate(inflater, com.fg.dota.R.layout.view_item_language, root, attachToRoot, component);
    }
    public static ViewItemLanguageBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemLanguageBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent component) {
        // Inflates unattached and with no parent, then checks the root through bind.
        return bind(inflater.inflate(com.fg.dota.R.layout.view_item_language, null, false), component);
    }
    public static ViewItemLanguageBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemLanguageBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
        // Any root tag other than this layout's marker string, null included, throws
        // RuntimeException.
        if (!"layout/view_item_language_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemLanguageBinding(component, view);
    }
}
