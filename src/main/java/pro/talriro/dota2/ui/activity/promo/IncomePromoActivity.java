/*
 * Shows a promo screen and reports an analytics event when it is shown, clicked or dismissed with
 * back. A tap on the button or the image opens a fixed link through a view intent and closes the
 * screen.
 */
package pro.talriro.dota2.ui.activity.promo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yandex.metrica.YandexMetrica;

import pro.talriro.dota2.R;

public class IncomePromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_promo);

        YandexMetrica.reportEvent("Income Promo Shown");

        // Binding must follow setContentView, since the clickable views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({
            R.id.start_btn,
            R.id.image_iv
    })
    protected void onStartBtnClick() {
        YandexMetrica.reportEvent("Income Promo Clicked");
        Uri uri = Uri.parse("https://appmetrica.yandex.com/serve/744844715479812127");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // finish only schedules teardown, so startActivity still runs, and the promo is not left
        // on the back stack behind the link.
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Only back presses count as a dismissal; leaving through the link is reported as a click
        // instead.
        YandexMetrica.reportEvent("Income Promo Dismissed");
        super.onBackPressed();
    }
}
