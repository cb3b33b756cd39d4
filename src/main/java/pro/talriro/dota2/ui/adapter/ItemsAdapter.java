/*
 * Lists items in a RecyclerView with name filtering and lookup by name. setItems keeps the full
 * list and copies it into filteredItems, which alone supplies item count and binding; applyFilter
 * rebuilds filteredItems from the full list. Each row shows a bundled asset image passed through
 * CircleTransform, the item's name and its cost. Each row also stores its item as the view tag, so
 * the shared click listener passes that item to the callback.
 */
package pro.talriro.dota2.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.model.Item;
import pro.talriro.dota2.listener.OnItemClickListener;
import pro.talriro.dota2.ui.util.CircleTransform;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;

    private List<Item> items = new ArrayList<>(0);
    /**
     * Display list behind every adapter position; the adapter never modifies items itself.
     */
    private final List<Item> filteredItems = new ArrayList<>(0);

    private final OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the item set by the row's last bind.
            Item item = (Item) v.getTag();
            onItemClickListener.onItemClick(item);
        }
    };

    public ItemsAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(List<Item> items) {
        this.items = items;
        filteredItems.clear();
        filteredItems.addAll(items);
    }

    /**
     * Empty text shows all items. Otherwise matching is against the lowercased name, so the text
     * must already be lowercase; "bo" matches "Boots" while "Bo" does not.
     */
    public void applyFilter(String text) {
        filteredItems.clear();
        if (text.isEmpty()) {
            filteredItems.addAll(items);
        } else {
            for (Item item : items) {
                if (item.getName().toLowerCase().contains(text)) {
                    filteredItems.add(item);
                }
            }
        }
    }

    @Nullable
    public Item findItemByName(String itemName) {
        for (Item item : items) {
            if (item.getName().toLowerCase().contains(itemName)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_items_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = filteredItems.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageIv;
        private final TextView nameTv;
        private final TextView costTv;

        private final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener(onClickListener);
            imageIv = (ImageView) itemView.findViewById(R.id.image_iv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            costTv = (TextView) itemView.findViewById(R.id.cost_tv);
        }

        public void bind(Item item) {
            itemView.setTag(item);
            Picasso.with(context).
                    load("file:///android_asset/items/" + item.getKeyName() + ".jpg")
                    .transform(new CircleTransform())
                    .into(imageIv);
            nameTv.setText(item.getName());
            // A cost of zero hides the cost text with INVISIBLE, which keeps its space in the
            // layout. Any other cost is shown, and visibility is reset because a recycled row may
            // have been hidden.
            if (item.getCost() == 0) {
                costTv.setVisibility(View.INVISIBLE);
            } else {
                costTv.setVisibility(View.VISIBLE);
                costTv.setText(String.valueOf(item.getCost()));
            }
        }
    }
}
