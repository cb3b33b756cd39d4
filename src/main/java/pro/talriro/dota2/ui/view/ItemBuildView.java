/*
 * Renders one item build as a title above a table of round item icons, three to a row. The
 * constructor inflates the layout and binds titleTv and itemsTl, and bind relies on both fields.
 * bind splits the item list into rows, and createRow fills each row with icons loaded from assets
 * and tagged with the item key name. Tapping an icon looks up the item id in the database by that
 * key name and opens the item screen for it.
 */
package pro.talriro.dota2.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.collections4.ListUtils;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.model.ItemBuild;
import pro.talriro.dota2.api.model.ItemBuildEntry;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.ui.activity.item.ItemActivity;
import pro.talriro.dota2.ui.util.CircleTransform;

public class ItemBuildView extends FrameLayout {

    @Bind(R.id.items_tl)
    protected TableLayout itemsTl;

    @Bind(R.id.title_tv)
    protected TextView titleTv;

    private final LayoutInflater layoutInflater;

    public ItemBuildView(Context context) {
        super(context);

        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_item_build, this);
        ButterKnife.bind(this);
    }

    public void bind(ItemBuild itemBuild) {
        titleTv.setText(itemBuild.getName());

        // partition items into rows of 3
        List<List<ItemBuildEntry>> itemsRows = ListUtils.partition(itemBuild.getItems(), 3);

        // One params object is reused for every row; each row spans the table width and is pushed
        // down by the top margin dimension.
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin =
                getResources().getDimensionPixelSize(R.dimen.item_build_top_margin);


        for (List<ItemBuildEntry> itemsRow : itemsRows) {
            TableRow tableRow = createRow(itemsRow);
            itemsTl.addView(tableRow, layoutParams);
        }
    }

    private TableRow createRow(List<ItemBuildEntry> itemsRow) {
        TableRow tableRow = new TableRow(getContext());
        tableRow.setWeightSum(1);

        int iconSize = getResources().getDimensionPixelSize(R.dimen.item_icon_size);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.CENTER;
        // Icon weights in a row add up to the row's weight sum of 1. A full row of 3 gives each
        // icon 1/3, while the last row of a 5-item build has 2 icons at 1/2 each, so they spread
        // across the whole row.
        layoutParams.weight = 1F / itemsRow.size();

        for (ItemBuildEntry itemBuildEntry : itemsRow) {

            // Inflated with no parent, so the icon takes the row layout params passed to addView
            // below.
            ImageView imageView = (ImageView) layoutInflater.inflate(R.layout.view_item_items_build, null);
            Picasso.with(getContext())
                    .load(String.format("file:///android_asset/items/%s.jpg", itemBuildEntry.getKeyName()))
                    .transform(new CircleTransform())
                    .into(imageView);

            // The key name tag is what the click handler reads to find the item.
            imageView.setTag(itemBuildEntry.getKeyName());
            imageView.setOnClickListener(onItemClickListener);
            tableRow.addView(imageView, layoutParams);
        }
        return tableRow;
    }

    private final OnClickListener onItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag != null) {
                String keyName = (String) tag;
                // The tag is turned into a database item id, which ItemActivity.start takes to
                // open that item.
                Database database = new Database(getContext());
                long id = database.getItemIdByKeyName(keyName);
                ItemActivity.start(getContext(), id);
            }
        }
    };
}
