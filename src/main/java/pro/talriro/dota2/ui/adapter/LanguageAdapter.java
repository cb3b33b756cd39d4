/*
 * Shows a fixed list of 18 languages, each with a flag image, in a RecyclerView. The list is
 * filled once in the constructor and never changes, so positions map directly to the order in
 * initLanguages. Each row stores the language's display name as its view tag. The shared click
 * listener passes that name string, such as "Russian", to the language callback rather than a
 * Language object.
 */
package pro.talriro.dota2.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;
import pro.talriro.dota2.listener.OnLanguageClickListener;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private final Context context;

    /**
     * Filled only by initLanguages; its order is the on-screen order.
     */
    private final List<Language> languages = new ArrayList<>();

    private final OnLanguageClickListener onLanguageClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the String name set in bind, never a Language.
            String language = (String) view.getTag();
            onLanguageClickListener.onLanguageClick(language);
        }
    };

    public LanguageAdapter(Context context, OnLanguageClickListener onLanguageClickListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onLanguageClickListener = onLanguageClickListener;

        // The list is complete before the constructor returns, so the first getItemCount already
        // sees all 18 entries.
        initLanguages();
        notifyDataSetChanged();
    }

    /**
     * Display names double as the values reported on click, so changing a name here changes what
     * the callback receives.
     */
    private void initLanguages() {
        languages.add(new Language("English", R.drawable.flag_english));
        languages.add(new Language("Russian", R.drawable.flag_russian));
        languages.add(new Language("Ukrainian", R.drawable.flag_ukrainian));
        languages.add(new Language("German", R.drawable.flag_german));
        languages.add(new Language("French", R.drawable.flag_french));
        languages.add(new Language("Spanish", R.drawable.flag_spanish));
        languages.add(new Language("Portuguese", R.drawable.flag_portuguese));
        languages.add(new Language("Japanese", R.drawable.flag_japanese));
        languages.add(new Language("Korean", R.drawable.flag_korean));
        languages.add(new Language("Turkish", R.drawable.flag_turkish));
        languages.add(new Language("Italian", R.drawable.flag_italian));
        languages.add(new Language("Czech", R.drawable.flag_czech));
        languages.add(new Language("Dutch", R.drawable.flag_dutch));
        languages.add(new Language("Finish", R.drawable.flag_finish));
        languages.add(new Language("Greek", R.drawable.flag_greek));
        languages.add(new Language("Polish", R.drawable.flag_polish));
        languages.add(new Language("Swedish", R.drawable.flag_swedish));
        languages.add(new Language("Thai", R.drawable.flag_thai));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ViewHolder(layoutInflater.inflate(R.layout.view_item_language,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(languages.get(position));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconIv;
        private final TextView languageTv;

        private final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            iconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
            languageTv = (TextView) itemView.findViewById(R.id.language_tv);

            // Set once per holder; recycled rows keep the listener and only their tag changes in
            // bind.
            itemView.setOnClickListener(onClickListener);
        }

        public void bind(Language language) {
            itemView.setTag(language.name);

            languageTv.setText(language.name);
            iconIv.setImageResource(language.flagResId);
        }

    }

    /**
     * Immutable pairing of a display name with its flag drawable resource id.
     */
    private static class Language {

        private final String name;
        private final int flagResId;

        public Language(String name, int flagResId) {
            this.name = name;
            this.flagResId = flagResId;
        }
    }
}
