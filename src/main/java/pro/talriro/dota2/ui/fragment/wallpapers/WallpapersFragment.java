/*
 * Shows the wallpaper list in a two-column staggered grid and opens a single wallpaper in place of
 * this screen when one is tapped. onCreateView sets up the error view, the content container and
 * the grid, then loads the list through the spice manager. The listener puts the result into the
 * adapter or reports an error, and retry from the error view repeats the same cached request.
 */
package pro.talriro.dota2.ui.fragment.wallpapers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.CacheUtils;
import pro.talriro.dota2.api.model.Wallpaper;
import pro.talriro.dota2.api.model.WallpapersList;
import pro.talriro.dota2.api.request.WallpapersRequest;
import pro.talriro.dota2.listener.OnWallpaperClickListener;
import pro.talriro.dota2.ui.adapter.WallpapersAdapter;
import pro.talriro.dota2.ui.fragment.SpiceFragment;

import tr.xip.errorview.ErrorView;

public class WallpapersFragment extends SpiceFragment {

    private WallpapersAdapter wallpapersAdapter;
    private final WallpapersRequest wallpapersRequest = new WallpapersRequest();

    /**
     * Success hands the whole list to the adapter and redraws it; failure only calls onError.
     */
    private final RequestListener<WallpapersList> wallpapersListRequestListener = new RequestListener<WallpapersList>() {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            onError();
        }

        @Override
        public void onRequestSuccess(WallpapersList wallpapers) {
            onOk();
            wallpapersAdapter.setWallpapers(wallpapers);
            wallpapersAdapter.notifyDataSetChanged();
        }
    };

    private final OnWallpaperClickListener onWallpaperClickListener = new OnWallpaperClickListener() {
        @Override
        public void onWallpaperClick(Wallpaper wallpaper) {
            WallpaperFragment wallpaperFragment = WallpaperFragment.newInstance(wallpaper.getTitle(), wallpaper.getImagePath());
            // Replaces the content of the container in the fragment manager that holds this
            // fragment and adds the step to the back stack, so Back returns to the grid.
            getFragmentManager().beginTransaction().replace(R.id.container, wallpaperFragment).addToBackStack(null).commit();
        }
    };

    public static WallpapersFragment newInstance() {
        return new WallpapersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpapers, container, false);
        errorView = (ErrorView) view.findViewById(R.id.error_view);
        errorView.setOnRetryListener(this);
        containerView = view.findViewById(R.id.container_rl);
        wallpapersAdapter = new WallpapersAdapter(getActivity(), onWallpaperClickListener);
        RecyclerView wallpapersRv = (RecyclerView) view.findViewById(R.id.wallpapers_rv);
        // The staggered grid lets items of different heights pack into two vertically scrolling
        // columns.
        wallpapersRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        wallpapersRv.setAdapter(wallpapersAdapter);
        loadWallpapers();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_section_wallpapers);
    }

    private void loadWallpapers() {
        // The cached list is reused for up to one hour.
        spiceManager.execute(wallpapersRequest, CacheUtils.getWallpapersKey(), DurationInMillis.ONE_HOUR, wallpapersListRequestListener);
    }

    @Override
    public void onRetry() {
        // Repeats the same request with the same one-hour cache window as the first load.
        loadWallpapers();
    }
}
