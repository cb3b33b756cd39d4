package pro.talriro.dota2.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import pro.talriro.dota2.R;

public class UiHelper {

    /**
     * From API 21 a window with a translucent status bar draws the toolbar under it; a toolbar in
     * a CollapsingToolbarLayout is moved down by the status bar's height.
     */
    public static void fixApi21ToolBarBug(Activity activity, Toolbar toolbar) {
        int statusBarHeight = getTranslucentStatusBarHeight(activity);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin += statusBarHeight;
        toolbar.setLayoutParams(layoutParams);
    }

    /**
     * The same for a toolbar outside a CollapsingToolbarLayout: it grows by the status bar's height
     * and keeps its content below it.
     */
    public static void fixApi21ToolBarBugWithoutCollapsing(Activity activity, Toolbar toolbar) {
        int statusBarHeight = getTranslucentStatusBarHeight(activity);
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        if (layoutParams.height > 0) {
            layoutParams.height += statusBarHeight;
        }
    }

    /**
     * 0 unless the status bar is translucent, on API 21 or above.
     */
    private static int getTranslucentStatusBarHeight(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return 0;
        }
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void showSnackbarWithWhiteColor(View view, @StringRes int textResId) {
        Snackbar snackbar = Snackbar.make(view, textResId, Snackbar.LENGTH_SHORT);
        TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Shows whether the entity on screen is a favorite.
     */
    public static void switchFavoriteFabState(FloatingActionButton favoriteFab, Context context, boolean isFavorite) {
        favoriteFab.setImageDrawable(ContextCompat.getDrawable(context,
                isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border));
    }
}
