/*
 * RecyclerView row that shows one AdUnit's text and image. Taps on the row and on its install
 * button both go to AdsProvider.adUnitClicked with the unit bound last.
 */
package pro.talriro.dota2.ads.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ads.AdUnit;
import pro.talriro.dota2.ads.AdsProvider;

public class AdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final Context context;

    private AdUnit adUnit;

    private final TextView textTv;
    private final ImageView imageIv;

    public AdsViewHolder(Context context, View v) {
        super(v);
        this.context = context;
        // The row and the install button share this listener, so either tap has the same effect.
        v.setOnClickListener(this);

        textTv = (TextView) v.findViewById(R.id.text_tv);
        imageIv = (ImageView) v.findViewById(R.id.image_iv);

        v.findViewById(R.id.install_btn).setOnClickListener(this);
    }

    /**
     * Must run before any click, since onClick passes the stored unit; rebinding a recycled row
     * swaps it.
     */
    public void bindAd(AdUnit adUnit) {
        this.adUnit = adUnit;

        textTv.setText(adUnit.getText());
        // Picasso loads the image asynchronously into the view.
        Picasso.with(context).load(adUnit.getImageUrl()).into(imageIv);
    }

    @Override
    public void onClick(View v) {
        AdsProvider.getInstance().adUnitClicked(adUnit);
    }

}
