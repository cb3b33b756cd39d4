/*
 * Runs the Invoker combo trainer. The three element buttons add a letter to a rolling combo of at
 * most three letters, and the invoke button hands that combo to InvokerTrainer to check. The
 * trainer reports back through the listener methods: a correct answer or game over shows a toast,
 * and a new ability updates its name and a circular image loaded from assets. The views are looked
 * up before the trainer is created and started, so its callbacks find them set.
 */
package pro.talriro.dota2.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import pro.talriro.dota2.R;
import pro.talriro.dota2.gamelogic.listener.InvokerTrainerListener;
import pro.talriro.dota2.gamelogic.logic.InvokerTrainer;
import pro.talriro.dota2.gamelogic.model.InvokerAbility;
import pro.talriro.dota2.ui.util.CircleTransform;

public class InvokerTrainerActivity extends BaseActivity implements View.OnClickListener, InvokerTrainerListener {

    private ImageView abilityIv;
    private TextView abilityTv;
    private TextView comboTv;

    private InvokerTrainer invokerTrainer;

    private String currentCombo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoker_trainer);
        // The toolbar is looked up by hand and set before initDrawer, because the drawer is built
        // with this toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initDrawer();

        findViewById(R.id.quas_btn).setOnClickListener(this);
        findViewById(R.id.wex_btn).setOnClickListener(this);
        findViewById(R.id.exort_btn).setOnClickListener(this);
        findViewById(R.id.invoke_btn).setOnClickListener(this);
        abilityIv = (ImageView) findViewById(R.id.ability_image_iv);
        abilityTv = (TextView) findViewById(R.id.ability_tv);
        comboTv = (TextView) findViewById(R.id.combo_tv);

        invokerTrainer = new InvokerTrainer(this);
        invokerTrainer.start();
    }

    /**
     * Keeps only the last three presses: "qwe" plus "q" drops the first letter and becomes "weq",
     * while "" plus "w" is just "w".
     */
    private void applyAbility(String ability) {
        if (currentCombo.length() >= 3) {
            currentCombo = currentCombo.substring(1);
        }
        currentCombo += ability;
        comboTv.setText(currentCombo);
    }

    private void invoke() {
        // The combo is not cleared after checking, so the next press keeps rolling the same three
        // letters.
        invokerTrainer.checkAnswer(currentCombo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quas_btn:
                applyAbility("q");
                break;
            case R.id.wex_btn:
                applyAbility("w");
                break;
            case R.id.exort_btn:
                applyAbility("e");
                break;
            case R.id.invoke_btn:
                invoke();
                break;
        }
    }

    @SuppressLint("NewApi")
    private Bitmap applyBlur(Bitmap image) {
        Bitmap output = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());

        RenderScript rs = RenderScript.create(this);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation inAlloc = Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_GRAPHICS_TEXTURE);
        Allocation outAlloc = Allocation.createFromBitmap(rs, output);

        script.setRadius(10f);
        script.setInput(inAlloc);
        script.forEach(outAlloc);

        outAlloc.copyTo(output);

        rs.destroy();

        return output;
    }

    @Override
    public void onCorrectAnswer(int score) {
        Toast.makeText(this, "Correct! Score is " + score, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGameOver(int score) {
        Toast.makeText(this, "Game is over! Score is " + score, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNextAbility(InvokerAbility invokerAbility) {
        abilityTv.setText(invokerAbility.getName());
        Picasso.with(this)
                .load(String.format("file:///android_asset/abilities/%s.jpg", invokerAbility.getKeyName()))
                .transform(new CircleTransform())
                .into(abilityIv);
    }
}
