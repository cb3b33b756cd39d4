/*
 * Shows up to eight hero portraits for each of two lists of counter picks, in a layout that has
 * fixed slots for both lists. setCounterPicks fills the slots in list order, loads each portrait
 * from the app assets and stores the pick as the view's tag. One shared click handler reads that
 * tag back and passes the hero id to the listener given to setOnHeroClickListener, so that
 * listener should be set before a portrait is tapped.
 */
package pro.talriro.dota2.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.db.model.CounterPick;
import pro.talriro.dota2.listener.OnHeroClickListener;

public class CounterPicksView extends LinearLayout {

    private OnHeroClickListener onHeroClickListener;

    public CounterPicksView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view itself, so the slot image views become children
        // that findViewById reaches later.
        LayoutInflater.from(context).inflate(R.layout.view_counter_picks, this);
        setOrientation(VERTICAL);
    }

    public void setOnHeroClickListener(OnHeroClickListener onHeroClickListener) {
        this.onHeroClickListener = onHeroClickListener;
    }

    public void setCounterPicks(List<CounterPick> bestVersus, List<CounterPick> worstVersus) {
        // Slot ids in display order, where list index i goes to slot i; a list of 10 fills slots 1
        // to 8 and drops the last two, while a list of 3 leaves slots 4 to 8 as they were.
        int[] bvIds = {R.id.bv_1, R.id.bv_2, R.id.bv_3, R.id.bv_4, R.id.bv_5, R.id.bv_6, R.id.bv_7, R.id.bv_8};
        for (int i = 0; i < bestVersus.size() && i < 8; i++) {
            CounterPick counterPick = bestVersus.get(i);
            ImageView bvView = (ImageView) findViewById(bvIds[i]);
            bvView.setTag(counterPick);
            bvView.setOnClickListener(onClickListener);
            Picasso.with(getContext()).load(String.format("file:///android_asset/heroes/full/%s.jpg", counterPick.getKeyName())).into(bvView);
        }

        int[] wvIds = {R.id.wv_1, R.id.wv_2, R.id.wv_3, R.id.wv_4, R.id.wv_5, R.id.wv_6, R.id.wv_7, R.id.wv_8};
        for (int i = 0; i < worstVersus.size() && i < 8; i++) {
            CounterPick counterPick = worstVersus.get(i);
            ImageView wvView = (ImageView) findViewById(wvIds[i]);
            wvView.setTag(counterPick);
            wvView.setOnClickListener(onClickListener);
            Picasso.with(getContext()).load(String.format("file:///android_asset/heroes/full/%s.jpg", counterPick.getKeyName())).into(wvView);
        }
    }

    /**
     * The tag is the CounterPick stored when the slot was filled.
     */
    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CounterPick counterPick = (CounterPick) v.getTag();
            onHeroClickListener.onHeroClick(counterPick.getHeroId());
        }
    };

}
