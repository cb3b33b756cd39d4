/*
 * Shows the details of one game item, looked up by the key name passed in the launching intent.
 * onCreate binds the views and calls loadItem, which fetches the item in the language from
 * preferences. On success onItemLoaded fills the views: it loads one image twice, once blurred as
 * a backdrop and once as a circular icon, and builds a row for each component. It then starts an
 * app-indexing action and logs the view to two analytics services. onStart and onStop connect and
 * disconnect the Google API client, and onStop ends the indexing action only once one has been
 * built.
 */
package com.fg.dota.ui.activity.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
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
import com.fg.dota.R;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.item.Item;
import com.fg.dota.databinding.ViewItemItemBinding;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.BaseApiActivity;
import com.fg.dota.ui.adapter.item.ItemsAdapter;
import com.fg.dota.util.CircleTransform;
import com.fg.dota.util.Logger;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemActivity extends BaseApiActivity {

    /**
     * Key under which createIntent stores the key name and onCreate reads it back.
     */
    private static final String EXTRA_KEY_NAME = "key_name";

    private String keyName;
    /**
     * Stays null until the first successful response; every method that reads it is reached only
     * from onItemLoaded.
     */
    private Item item;
    /**
     * Held here because the image loader keeps its target only weakly.
     */
    private Target blurTarget;

    /**
     * Built by createAction after a load; stays null if the item never loads, which is why onStop
     * checks it.
     */
    private Action indexingAction;

    private Toolbar toolbar;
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both must exist before onStart connects the client and before onItemLoaded logs through
        // them.
        createGoogleApiClient();
        createFirebaseAnalytics();

        setContentView(R.layout.activity_item);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A transparent expanded title keeps the name out of the large header, so the title only
        // shows once the toolbar collapses.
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
        setupBaseViews(findViewById(R.id.container), findViewById(R.id.container_ll));

        // A missing extra leaves this null, and it is passed to the API unchanged.
        keyName = getIntent().getStringExtra(EXTRA_KEY_NAME);

        loadItem();
    }

    private void logContentViewInFirebase() {
        Bundle bundle = new Bundle();
        // The item id is the string key name; the content type "item" separates these events from
        // news entries, which are logged as "news_entry".
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getKeyName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getName());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "item");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId(item.getKeyName())
                .putContentName(item.getName())
                .putContentType("item"));
    }

    private void createAction() {
        // The description reuses the name; the id is the web URL built from the key name, and the
        // url is the in-app deep link ending in that key name.
        Thing object = new Thing.Builder()
                .setName(item.getName())
                .setDescription(item.getName())
                .setId(Constants.getItemUrl(item.getKeyName()))
                .setUrl(Uri.parse("android-app://app.example/items/" + item.getKeyName()))
                .build();

        indexingAction = new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up just closes this screen, which returns to whatever screen launched it.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static Intent createIntent(Context context, String keyName) {
        Intent intent = new Intent(context, ItemActivity.class);
        intent.putExtra(EXTRA_KEY_NAME, keyName);
        return intent;
    }

    private void loadItem() {
        // Each request ends in exactly one of onLoaded or onError, after this onLoading.
        onLoading();

        api.getItem(keyName, Preferences.getInstance().getLanguage())
                .enqueue(new Callback<Item>() {
                    @Override
                    public void onResponse(Call<Item> call, Response<Item> response) {
                        // A non-2xx reply passes its status code to onError; a network or parse
                        // failure reaches onFailure, which calls onError without a code.
                        if (response.isSuccessful()) {
                            item = response.body();
                            // Views are filled before onLoaded so the content is ready when the
                            // base class switches out of its loading state.
                            onItemLoaded();
                            onLoaded();
                        } else {
                            onError(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<Item> call, Throwable t) {
                        onError();
                    }
                });
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    private void onItemLoaded() {
        Picasso.with(this).load(Constants.getItemImageUrlFromAssets(item.getKeyName()))
                .into(blurTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Fades the backdrop from alpha 0 to 1 over 300 ms; fillBefore applies
                        // alpha 0 before the start and fillAfter holds alpha 1 afterwards.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                        alphaAnimation.setDuration(300);
                        alphaAnimation.setFillBefore(true);
                        alphaAnimation.setFillAfter(true);
                        blurImageIv.startAnimation(alphaAnimation);

                        // ScriptIntrinsicBlur needs API 17
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // Below API 17 the fade still runs, but no bitmap is set, so the
                            // backdrop keeps whatever the layout gave it.
                            blurImageIv.setImageBitmap(applyBlur(bitmap));
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // A failed load is only logged; the rest of the screen still fills.
                        Logger.e(ItemActivity.class, "Failed to load drawable!");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
        // The same image URL as above, cropped to a circle for the icon.
        Picasso.with(this).load(Constants.getItemImageUrlFromAssets(item.getKeyName()))
                .transform(new CircleTransform())
                .into(imageIv);
        collapsingToolbarLayout.setTitle(item.getName());
        nameTv.setText(item.getName());
        // A cost of 0 counts as no cost: 2150 shows "2150", while 0 hides the view.
        if (item.getCost() != 0) {
            costTv.setVisibility(View.VISIBLE);
            costTv.setText(String.valueOf(item.getCost()));
        } else {
            costTv.setVisibility(View.GONE);
        }
        attribTv.setText(item.getAttribWithBullets());
        if (item.getDescription() != null && !item.getDescription().isEmpty()) {
            descriptionTv.setVisibility(View.VISIBLE);
            descriptionTv.setText(item.getDescription());
        } else {
            descriptionTv.setVisibility(View.GONE);
        }
        // The emptiness check uses the raw notes, but the bulleted version is what is shown.
        if (item.getNotes() != null && !item.getNotes().isEmpty()) {
            notesTv.setVisibility(View.VISIBLE);
            notesTv.setText(item.getNotesWithBullets());
        } else {
            notesTv.setVisibility(View.GONE);
        }
        loreTv.setText(item.getLore());
        // With no components the container is left untouched.
        if (item.getComponents() != null && !item.getComponents().isEmpty()) {
            fillComponents();
        }
        toolbar.setTitle(item.getName());

        createAction();
        // Starts indexing with the action just built; onStop ends it.
        AppIndex.AppIndexApi.start(googleApiClient, indexingAction);
        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    @SuppressWarnings("deprecation")
    private Bitmap applyBlur(Bitmap bitmap) {
        // The output matches the input's size and config; the blur is written into it and the
        // input bitmap is not changed.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        RenderScript rs = RenderScript.create(this);
        // U8_4 is four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_GRAPHICS_TEXTURE);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        // Blur radius of 10 px; the intrinsic accepts radii above 0 up to 25.
        blurScript.setRadius(10.f);
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        allOut.copyTo(outBitmap);
        // Each call creates and destroys its own RenderScript context.
        rs.destroy();
        return outBitmap;
    }

    private void fillComponents() {
        List<Item> components = item.getComponents();
        // A nonzero recipe cost appends a recipe entry from createRecipe to the end of the list
        // that getComponents returned.
        if (item.getRecipeCost() != 0) {
            components.add(item.createRecipe(this));
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Clears any earlier rows so the container holds only the current components.
        componentsLl.removeAllViews();
        for (final Item component : components) {
            // Inflated without attaching, then added explicitly below.
            ViewItemItemBinding binding = ViewItemItemBinding.inflate(inflater, componentsLl, false);
            binding.setItem(component);
            binding.setHandlers(new ItemsAdapter.OnItemClickHandler() {
                @Override
                public void onItemClick(View v) {
                    // Recipe rows do nothing on tap; other rows open another ItemActivity for that
                    // component on top of this one.
                    if (!component.isRecipe()) {
                        startActivity(createIntent(ItemActivity.this, component.getKeyName()));
                    }
                }
            });
            componentsLl.addView(binding.getRoot());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connect here and disconnect in onStop, so the client is connected while the screen is
        // started.
        googleApiClient.connect();
    }

    @Override
    @SuppressLint("GoogleAppIndexingApiWarning")
    protected void onStop() {
        if (indexingAction != null) {
            // Ended before disconnecting because the call goes through the client.
            AppIndex.AppIndexApi.end(googleApiClient, indexingAction);
        }
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onRetry() {
        // Retry repeats the whole load, including onLoading.
        loadItem();
    }
}
