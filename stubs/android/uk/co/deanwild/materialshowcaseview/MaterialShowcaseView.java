// Stand-in for the MaterialShowcaseView tutorial overlay (no registry serves it): after the delay
// it lays a dimmed overlay over the activity with the content text below the target and a dismiss
// button; singleUse ids already shown are remembered in SharedPreferences and not shown again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS_NAME = "material_showcase_stand_in";

    private final LinearLayout content;
    private final TextView contentText;
    private final Button dismissButton;

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        // This stub dims the whole screen and draws no highlight around the target, unlike the
        // library, which marks the target with a shape cut out of the overlay.
        setBackgroundColor(0xCC000000);
        // Taps on the dim area stay on the overlay instead of reaching the screen below.
        setClickable(true);

        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        contentText = new TextView(activity);
        contentText.setTextColor(Color.WHITE);
        contentText.setGravity(Gravity.CENTER);
        content.addView(contentText);

        dismissButton = new Button(activity);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(MaterialShowcaseView.this);
                }
            }
        });
        content.addView(dismissButton);

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static class Builder {

        private final Activity activity;
        private final MaterialShowcaseView showcaseView;
        private View target;
        private int delay;
        private String singleUseId;

        public Builder(Activity activity) {
            this.activity = activity;
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setDismissText(int resId) {
            showcaseView.dismissButton.setText(resId);
            return this;
        }

        public Builder setContentText(int resId) {
            showcaseView.contentText.setText(resId);
            return this;
        }

        public Builder setDelay(int millis) {
            delay = millis;
            return this;
        }

        public Builder singleUse(String id) {
            singleUseId = id;
            return this;
        }

        public void show() {
            final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
            if (singleUseId != null && prefs.getBoolean(singleUseId, false)) {
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (singleUseId != null) {
                        prefs.edit().putBoolean(singleUseId, true).apply();
                    }
                    if (target != null) {
                        int[] location = new int[2];
                        target.getLocationInWindow(location);
                        showcaseView.content.setTranslationY(location[1] + target.getHeight());
                    }
                    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                    decor.addView(showcaseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }, delay);
        }
    }
}
