/*
 * Tests InvokerTrainer through an anonymous listener that appends each correct-answer score to
 * scores, appends each game-over score negated, and keeps the last asked ability in asked. The
 * first test needs start() before any checkAnswer call, because start() sets asked and every
 * answer is built from it. The second test checks the static ability table on its own.
 */
package pro.talriro.dota2.gamelogic.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import pro.talriro.dota2.gamelogic.listener.InvokerTrainerListener;
import pro.talriro.dota2.gamelogic.model.InvokerAbility;

public class InvokerTrainerTest {

    /**
     * Callbacks are kept in arrival order, and a game over is stored negated so it can be told
     * apart from a hit: a loss at 210 is stored as -210.
     */
    private final List<Integer> scores = new ArrayList<>();
    private InvokerAbility asked;

    private final InvokerTrainer trainer = new InvokerTrainer(new InvokerTrainerListener() {
        @Override
        public void onCorrectAnswer(int score) {
            scores.add(score);
        }

        @Override
        public void onGameOver(int score) {
            scores.add(-score);
        }

        @Override
        public void onNextAbility(InvokerAbility ability) {
            asked = ability;
        }
    });

    @Test
    public void eachHitAddsTenAndOnePercentTruncatedAndKeyOrderDoesNotMatter() {
        trainer.start();
        for (int i = 0; i < 20; i++) {
            trainer.checkAnswer(new StringBuilder(asked.getCombo()).reverse().toString());
        }
        // Each hit adds 10 plus 1% of the previous score, truncated: 90 gives 90 + 10 + 0 = 100,
        // 100 gives 100 + 10 + 1 = 111, and 199 gives 199 + 10 + 1 = 210, since 1.99 truncates to
        // 1.
        assertEquals(Arrays.asList(10, 20, 30, 40, 50, 60, 70, 80, 90, 100,
                111, 122, 133, 144, 155, 166, 177, 188, 199, 210), scores);
        scores.clear();
        // Comparison is case-sensitive, and a combo missing its first key is also wrong. Both
        // answers report game over at 210, so the first loss does not reset the score.
        trainer.checkAnswer(asked.getCombo().toUpperCase());
        trainer.checkAnswer(asked.getCombo().substring(1));
        assertEquals(Arrays.asList(-210, -210), scores);
        // A fresh start resets the score, so the first hit reports 10 again.
        trainer.start();
        trainer.checkAnswer(asked.getCombo());
        assertEquals(Arrays.asList(-210, -210, 10), scores);
    }

    @Test
    public void everyAbilityHasItsImageAndItsOwnSortedCombo() {
        Set<String> combos = new HashSet<>();
        for (InvokerAbility ability : InvokerAbility.ABILITIES) {
            char[] keys = ability.getCombo().toCharArray();
            // Comparing the sorted keys back to the combo requires every combo to be stored
            // already sorted.
            Arrays.sort(keys);
            assertEquals(ability.getCombo(), new String(keys));
            // add returns false on a repeat, so each combo must be three of e, q, w and unique.
            assertTrue(ability.getCombo().matches("[eqw]{3}") && combos.add(ability.getCombo()));
            assertTrue(ability.getKeyName(),
                    new File("src/main/assets/abilities/" + ability.getKeyName() + ".jpg").isFile());
        }
        // Three keys picked from three with repetition allowed give C(5,3) = 10 combinations, so
        // the table covers every one.
        assertEquals(10, combos.size());
    }
}
