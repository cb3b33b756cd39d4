/*
 * Binds one Item to a card that shows an image, a cost label and a name label, and sends card
 * clicks to an ItemsAdapter click handler. Each setter stores its value, sets a bit in dirtyFlags
 * under the object lock and asks the base class for a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose bits are set. The constructor maps the four
 * views from the root and marks a full rebind, so the first pass fills every view. The static
 * inflate and bind methods build an instance from the view_item_item layout, and bind rejects any
 * root whose tag doesn't match.
 */
package com.fg.dota.databinding;

import android.view.View;

import com.fg.dota.api.model.item.Item;
import com.fg.dota.ui.adapter.item.ItemsAdapter;

public class ViewItemItemBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are passed as null to mapBindings, so the view lookup uses no included layouts and no
     * id table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.support.v7.widget.CardView cardView;
    private final android.widget.ImageView imageView;
    private final android.widget.TextView costText;
    private final android.widget.TextView nameText;
    // variables
    private ItemsAdapter.OnItemClickHandler handlers;
    private Item item;
    // listeners
    private OnClickListenerImpl onClickListener;

    // control flags: 0x1 item, 0x2 handlers, 0x4 full rebind
    private long dirtyFlags = -1;

    // methods
    public ViewItemItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed fields, which fits onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Maps the 4 views into an array by binding position: 0 card, 1 image, 2 cost, 3 name, as
        // the casts below read them.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.costText = (android.widget.TextView) bindings[2];
        this.costText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        // setRootTag then tags the root with this binding, which lets code find the binding from
        // the view.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills all views even while item
        // and handlers are still null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending item or handler bits are replaced
                // by 0x4. On its own, 0x4 satisfies both the 0x5 and 0x6 masks in executeBindings.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a setter or invalidateAll has run since executeBindings last
            // cleared the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 4 and 6 are the same ids that setHandlers and setItem pass to notifyPropertyChanged. Any
        // other id returns false, and a value of the wrong type fails with ClassCastException.
        if (4 == variableId) {
            setHandlers((ItemsAdapter.OnItemClickHandler) variable);
        }
        else if (6 == variableId) {
            setItem((Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(Item item) {
        this.item = item;
        synchronized(this) {
            // The OR keeps bits already pending. For example, 0x2 from setHandlers becomes 0x3,
            // and both the views and the listener rebind.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public Item getItem() {
        return this.item;
    }
    public void setHandlers(ItemsAdapter.OnItemClickHandler handlers) {
        this.handlers = handlers;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public ItemsAdapter.OnItemClickHandler getHandlers() {
        return this.handlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered that could trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits and schedules another rebind, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemShowCost = false;
        // field item.cost
        int itemCost = 0;
        // field item.keyName
        String itemKeyName = null;
        // field item.name
        String itemName = null;
        int costVisibility = 0;
        ItemsAdapter.OnItemClickHandler handlers = this.handlers;
        java.lang.String itemCostString = null;
        Item item = this.item;


        // Bits 0x1 (item) and 0x4 (full rebind) make 0x5. After the constructor the flags are 0x4,
        // so the first pass binds everything. A later setItem alone sets only 0x1 and skips the
        // listener block.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item the defaults stay: the cost shows as "0", the names are null, and
            // showCost is false. A false showCost makes the cost label INVISIBLE rather than GONE,
            // so the label keeps its space.
            if (item != null) {
                // read item.showCost()
                itemShowCost = item.showCost();
                // read item.cost
                itemCost = item.getCost();
                // read item.keyName
                itemKeyName = item.getKeyName();
                // read item.name
                itemName = item.getName();
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemShowCost) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read item.showCost() ? View.VISIBLE : View.INVISIBLE
            costVisibility = ((itemShowCost) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));

            // read item.cost.toString()
            itemCostString = java.lang.String.valueOf(itemCost);
        }
        // 0x6 covers the handlers bit and full rebind, so a setItem call on its own leaves the
        // click listener alone.
        if ((dirtyFlags & 0x6L) != 0) {

            // One OnClickListenerImpl is created lazily and reused, with only its handler swapped.
            // A null handler removes the card's listener instead.
            this.cardView.setOnClickListener(((android.view.View.OnClickListener)(((handlers) != (null)) ? (((onClickListener == null) ? (onClickListener = new OnClickListenerImpl()) : onClickListener).setValue(handlers)) : (null))));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passes the item's key name to ItemsAdapter.loadItemImage, and that key name is null
            // when item is null.
            com.fg.dota.ui.adapter.item.ItemsAdapter.loadItemImage(this.imageView, itemKeyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.costText, itemCostString);
            this.costText.setVisibility(costVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler currently bound, replaced on each listener rebind instead of allocating a
         * new listener.
         */
        private ItemsAdapter.OnItemClickHandler value;
        public OnClickListenerImpl setValue(ItemsAdapter.OnItemClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, which is the card, to the handler.
            this.value.onItemClick(arg0); 
        }
    }
    public static ViewItemItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent component) {
        return android.databinding.DataBindingUtil.<ViewItemItemBinding>inflate(inflater, com.fg.dota.R.layout.view_item_item, root, attachToRoot, component);
    }
    public static ViewItemItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent component) {
        // Inflates with no parent and without attaching, then checks and wraps the root through
        // bind.
        return bind(inflater.inflate(com.fg.dota.R.layout.view_item_item, null, false), component);
    }
    public static ViewItemItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemItemBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
        // The root's tag must equal this layout's marker string, and any other tag, null included,
        // throws RuntimeException.
        if (!"layout/view_item_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemItemBinding(component, view);
    }
}
