/*
 * Shows a list of Favorite rows in a RecyclerView. setFavorites supplies the list, bind shows each
 * favorite's image and title and stores it as the row's tag, and the one shared click listener
 * reads that tag back to tell the caller which favorite was tapped.
 */
package pro.talriro.dota2.ui.adapter;

import android.content.Context;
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
import pro.talriro.dota2.db.model.Favorite;
import pro.talriro.dota2.listener.OnFavoriteClickListener;

/**
 * Stored favorites of any type, each with its image and title. A click passes the favorite to the
 * listener.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final OnFavoriteClickListener onFavoriteClickListener;

    /**
     * Starts empty, so getItemCount returns 0 before setFavorites is called.
     */
    private List<Favorite> favorites = new ArrayList<>(0);

    /**
     * One listener serves every row; it reads the favorite from the tag set in bind, so a recycled
     * row reports the favorite it shows now.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFavoriteClickListener.onFavoriteClick((Favorite) v.getTag());
        }
    };

    public FavoriteAdapter(Context context, OnFavoriteClickListener onFavoriteClickListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onFavoriteClickListener = onFavoriteClickListener;
    }

    /**
     * Keeps the given list by reference and does not notify observers.
     */
    public void setFavorites(List<Favorite> favorites) {
        // A null list makes getItemCount throw on the next layout.
        this.favorites = favorites;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.view_favorite_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(favorites.get(position));
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageIv;
        private final TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Set once when the holder is created; only the tag changes as the holder is rebound.
            itemView.setOnClickListener(onClickListener);
            imageIv = (ImageView) itemView.findViewById(R.id.image_iv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }

        public void bind(Favorite favorite) {
            // Set before the image loads, so a tap during loading still maps to this favorite.
            itemView.setTag(favorite);
            // Picasso cancels an earlier request for the same ImageView, so a recycled row does
            // not show the previous favorite's image.
            Picasso.with(context).load(favorite.getImageUrl()).into(imageIv);
            titleTv.setText(favorite.getTitle());
        }
    }
}
