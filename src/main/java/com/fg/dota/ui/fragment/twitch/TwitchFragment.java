/*
 * Lists live Twitch streams for the language stored in Preferences, loading them when the view is
 * created and again on retry. The host activity supplies the click listener in onAttach, which is
 * handed to TwitchAdapter in onCreateView. Each successful response replaces the adapter's
 * contents, while the onLoading, onLoaded and onError callbacks of the base class drive the views
 * that setupBaseViews ties to the list.
 */
package com.fg.dota.ui.fragment.twitch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.dota.R;
import com.fg.dota.api.model.twitch.TwitchStream;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.adapter.TwitchAdapter;
import com.fg.dota.ui.fragment.BaseApiFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwitchFragment extends BaseApiFragment {

    public static final String TAG = TwitchFragment.class.getSimpleName();

    private TwitchAdapter twitchAdapter;
    private OnTwitchStreamClickListener onTwitchStreamClickListener;

    public static TwitchFragment newInstance() {
        return new TwitchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twitch, container, false);

        final RecyclerView streamsRv = (RecyclerView) view.findViewById(R.id.streams_rv);
        streamsRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // Setup adapter
        twitchAdapter = new TwitchAdapter(onTwitchStreamClickListener);
        streamsRv.setAdapter(twitchAdapter);

        // Set views
        setupBaseViews(view, streamsRv);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the view exists, so the adapter is in place when the response
        // arrives.
        loadStreams();
    }

    private void loadStreams() {
        onLoading();
        api.getTwitchStreams(Preferences.getInstance().getLanguage()).enqueue(new Callback<List<TwitchStream>>() {
            @Override
            public void onResponse(Call<List<TwitchStream>> call, Response<List<TwitchStream>> response) {
                if (response.isSuccessful()) {
                    // The whole list is replaced with no paging, and even an empty list ends in
                    // onLoaded rather than an empty state.
                    twitchAdapter.setTwitchStreams(response.body());
                    twitchAdapter.notifyDataSetChanged();
                    onLoaded();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<List<TwitchStream>> call, Throwable t) {
                onError();
            }
        });
    }

    @Override
    public void onRetry() {
        // A retry repeats the same request with the current language preference.
        loadStreams();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The host must be an AppCompatActivity with a support action bar, or setting the title
        // throws.
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_fragment_twitch);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement this interface; if it does not, this cast throws
        // ClassCastException.
        onTwitchStreamClickListener = (OnTwitchStreamClickListener) context;
    }

    @Override
    public void onDetach() {
        onTwitchStreamClickListener = null;
        super.onDetach();
    }

    /**
     * Implemented by the host activity and passed to TwitchAdapter as its click listener.
     */
    public interface OnTwitchStreamClickListener {

        void onTwitchStreamClick(TwitchStream twitchStream);

    }

}
