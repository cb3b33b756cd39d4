/*
 * Shows one item's details read from the local database by the id in the launching Intent. The
 * screen has a blurred header image, a circular icon, name, cost, attributes, description, notes,
 * lore, and one row per component. onCreate binds the views and calls loadItem, which reads the
 * item and its favorite record into the fields item and favorite and passes them to onItemLoaded
 * to fill the views. The favorite button uses those two fields to choose between adding and
 * removing, and addToFavorite and removeFromFavorite keep favorite in step with the database.
 * Tapping a component row opens another instance of this screen for that component.
 */
package pro.talriro.dota2.ui.activity.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.app.App;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.db.model.Favorite;
import pro.talriro.dota2.db.model.Item;
import pro.talriro.dota2.listener.OnItemClickListener;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.util.CircleTransform;
import pro.talriro.dota2.ui.util.UiHelper;
import pro.talriro.dota2.util.Logging;

public class ItemActivity extends AppCompatActivity {

    /**
     * Intent extra key: start writes the id under it and onCreate reads it back.
     */
    private static final String EXTRA_ITEM_ID = "item_id";

    private CollapsingToolbarLayout collapsingToolbarLayout;

    private ImageView blurImageIv;
    private ImageView imageIv;
    private TextView nameTv;
    private TextView costTv;
    private TextView attribTv;
    private TextView descriptionTv;
    private TextView notesTv;
    private TextView loreTv;
    private LinearLayout componentsLl;
    private FloatingActionButton favoriteFab;

    /**
     * Id read from the launching Intent. It is -1 when the extra is absent, and that value still
     * goes to the database lookup.
     */
    private long itemId;

    /**
     * Set by loadItem. It stays null if the lookup throws, and the favorite click handler then
     * does nothing.
     */
    private Item item;
    /**
     * Stored favorite record for item, or null when the item is not a favorite. Whether it is null
     * decides if a click adds or removes.
     */
    private Favorite favorite;
    /**
     * Held here because the image loader keeps its target only weakly.
     */
    private Target blurTarget;

    /**
     * Opens a new ItemActivity for a tapped component on top of this one, so back returns to the
     * item that contains it.
     */
    private final OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Item item) {
            ItemActivity.start(ItemActivity.this, item.getId());
        }
    };

    private final View.OnClickListener onFavoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignores clicks until an item has been loaded.
            if (item != null) {
                if (favorite == null) {
                    addToFavorite();
                } else {
                    removeFromFavorite();
                }
            }
        }
    };

    /**
     * Only the id travels in the Intent; the item itself is read from the database when the new
     * screen is created.
     */
    public static void start(Context context, long itemId) {
        Intent i = new Intent(context, ItemActivity.class);
        i.putExtra(EXTRA_ITEM_ID, itemId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        UiHelper.fixApi21ToolBarBug(this, toolbar);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A transparent expanded title keeps the header image clear; the title shows only as the
        // toolbar collapses.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);

        blurImageIv = (ImageView) findViewById(R.id.blur_image_iv);
        imageIv = (ImageView) findViewById(R.id.image_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        costTv = (TextView) findViewById(R.id.cost_tv);
        attribTv = (TextView) findViewById(R.id.attrib_tv);
        descriptionTv = (TextView) findViewById(R.id.description_tv);
        notesTv = (TextView) findViewById(R.id.notes_tv);
        loreTv = (TextView) findViewById(R.id.lore_tv);
        componentsLl = (LinearLayout) findViewById(R.id.components_ll);
        favoriteFab = (FloatingActionButton) findViewById(R.id.favorite_fab);

        // Hidden until onItemLoaded shows it, so the button appears only once the item has loaded.
        favoriteFab.hide();
        favoriteFab.setOnClickListener(onFavoriteClickListener);

        // -1 is the fallback when the extra is missing.
        itemId = getIntent().getLongExtra(EXTRA_ITEM_ID, -1);

        // The database read runs here, on the main thread, during onCreate.
        loadItem();
    }

    private void loadItem() {
        // A new Database helper is created for each operation, here and in the favorite methods.
        Database db = new Database(this);

        // Any exception is only logged, whether it comes from the lookup or from filling views in
        // onItemLoaded. A failure before onItemLoaded shows the favorite button leaves it hidden.
        try {
            item = db.getItemById(itemId, SettingsManager.getInstance().getLanguage());
            favorite = db.findFavorite(item);
            onItemLoaded(item);
        } catch (Exception e) {
            Logging.e(ItemActivity.class.getSimpleName(), "Failed to get item: " + e.getMessage());
        }
    }

    private void onItemLoaded(Item item) {
        Picasso.with(this)
                .load(String.format("file:///android_asset/items/%s.jpg", item.getKeyName()))
                .into(blurTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Fades the backdrop from alpha 0 to 1 over 300 ms. fillBefore and
                        // fillAfter hold alpha at 0 before the start and at 1 after the end, so it
                        // does not snap back.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                        alphaAnimation.setDuration(300);
                        alphaAnimation.setFillBefore(true);
                        alphaAnimation.setFillAfter(true);
                        blurImageIv.startAnimation(alphaAnimation);
                        // The blur needs API 17. Below that the backdrop gets no bitmap and only
                        // the fade runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            blurImageIv.setImageBitmap(applyBlur(bitmap));
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        Logging.e(ItemActivity.class.getSimpleName(), "Failed to load drawable!");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

        Picasso.with(this)
                .load(String.format("file:///android_asset/items/%s.jpg", item.getKeyName()))
                .transform(new CircleTransform())
                .into(imageIv);

        collapsingToolbarLayout.setTitle(item.getName());
        nameTv.setText(item.getName());

        // A cost of 0 removes the cost line from the layout (GONE) instead of showing "0".
        if (item.getCost() != 0) {
            costTv.setVisibility(View.VISIBLE);
            costTv.setText(String.valueOf(item.getCost()));
        } else {
            costTv.setVisibility(View.GONE);
        }

        attribTv.setText(item.getAttributes());

        // A null or empty description is hidden, and notes follow the same rule below. Attributes
        // and lore are set without a check.
        if (item.getDescription() == null || item.getDescription().isEmpty()) {
            descriptionTv.setVisibility(View.GONE);
        } else {
            descriptionTv.setVisibility(View.VISIBLE);
            descriptionTv.setText(item.getDescription());
        }

        if (item.getNotes() == null || item.getNotes().isEmpty()) {
            notesTv.setVisibility(View.GONE);
        } else {
            notesTv.setVisibility(View.VISIBLE);
            notesTv.setText(item.getNotes());
        }

        loreTv.setText(item.getLore());

        // Component rows are built only for a non-null, non-empty list; otherwise componentsLl
        // keeps its layout content.
        if (item.getComponents() != null && !item.getComponents().isEmpty()) {
            fillComponents(item);
        }

        getSupportActionBar().setTitle(item.getName());
        // The button icon is set to match the stored state before the button is revealed.
        UiHelper.switchFavoriteFabState(favoriteFab, this, favorite != null);
        favoriteFab.show();

        // The view is reported twice: as a Google Analytics screen named "Item~" plus the item
        // name, and as an Answers content event keyed by the item's key name.
        logAnalyticsScreen("Item~" + item.getName());
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Item")
                .putContentId(item.getKeyName())
                .putContentName(item.getName()));
    }

    /**
     * Returns a blurred copy of src. The lint suppression relies on the only caller checking for
     * API 17 first.
     */
    @SuppressLint("NewApi")
    private Bitmap applyBlur(Bitmap src) {
        // The output bitmap has the same width, height and config as src. src itself is only read
        // through the input allocation.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        RenderScript rs = RenderScript.create(this);

        // U8_4 means four 8-bit channels per pixel, the element type the allocations are blurred
        // with.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation alloc = Allocation.createFromBitmap(rs, src, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_GRAPHICS_TEXTURE);
        Allocation outAlloc = Allocation.createFromBitmap(rs, bitmap);

        // Blur radius in pixels; the intrinsic accepts values up to 25.
        script.setRadius(10.0f);
        script.setInput(alloc);
        // Blurs the input into every pixel of the output allocation. copyTo then moves the result
        // into bitmap.
        script.forEach(outAlloc);

        outAlloc.copyTo(bitmap);
        // The RenderScript context is created and destroyed on each call.
        rs.destroy();

        return bitmap;
    }

    /**
     * Adds a recipe pseudo-item to the list returned by getComponents when the recipe cost is
     * non-zero, then inflates one row per entry. For example, two components and a recipe cost of
     * 500 give three rows.
     */
    private void fillComponents(Item item) {
        final List<Item> components = item.getComponents();
        if (item.getRecipeCost() != 0) {
            components.add(item.createRecipe(this));
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Clears existing rows before adding new ones.
        componentsLl.removeAllViews();

        for (final Item component : components) {
            // Inflating with attachToRoot false applies the container's layout params without
            // attaching the view; addView then appends it.
            View itemView = layoutInflater.inflate(R.layout.view_items_item, componentsLl, false);
            ImageView imageIv = (ImageView) itemView.findViewById(R.id.image_iv);
            TextView nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            TextView costTv = (TextView) itemView.findViewById(R.id.cost_tv);

            Picasso.with(this)
                    .load(String.format("file:///android_asset/items/%s.jpg", component.getKeyName()))
                    .transform(new CircleTransform())
                    .into(imageIv);
            nameTv.setText(component.getName());
            // Unlike the item's own cost, a component cost of 0 uses INVISIBLE, so the cost view
            // keeps its space in the row.
            if (component.getCost() == 0) {
                costTv.setVisibility(View.INVISIBLE);
            } else {
                costTv.setVisibility(View.VISIBLE);
                costTv.setText(String.valueOf(component.getCost()));
            }

            // A row whose key name is "recipe" gets no click listener; every other row opens that
            // component's screen.
            if (!component.getKeyName().equals("recipe")) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(component);
                    }
                });
            }
            componentsLl.addView(itemView);
        }
    }

    /**
     * Fetches the app-wide tracker from App, sets the screen name, then sends a screen-view hit.
     * The name stays set on the tracker for later hits.
     */
    protected void logAnalyticsScreen(String screenName) {
        //Get tracker.
        App application = (App) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        // Set screen name.
        mTracker.setScreenName(screenName);

        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Saves the favorite and then reads it back, so favorite holds the stored record whose id
     * removeFromFavorite deletes by.
     */
    private void addToFavorite() {
        Database db = new Database(this);
        db.addFavorite(Favorite.createFromObject(item));
        favorite = db.findFavorite(item);
        UiHelper.switchFavoriteFabState(favoriteFab, this, favorite != null);
        UiHelper.showSnackbarWithWhiteColor(favoriteFab, R.string.favorite_added);
    }

    private void removeFromFavorite() {
        Database db = new Database(this);
        // Deletes by the id of the record read earlier. Clearing favorite makes the next click add
        // the item again.
        db.deleteFavorite(favorite.getId());
        favorite = null;
        UiHelper.switchFavoriteFabState(favoriteFab, this, false);
        UiHelper.showSnackbarWithWhiteColor(favoriteFab, R.string.favorite_removed);
    }

}
