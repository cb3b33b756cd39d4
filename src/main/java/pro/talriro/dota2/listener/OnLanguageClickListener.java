/*
 * Single callback that hands a locale string to its implementer.
 */
package pro.talriro.dota2.listener;

public interface OnLanguageClickListener {

    void onLanguageClick(String locale);

}
