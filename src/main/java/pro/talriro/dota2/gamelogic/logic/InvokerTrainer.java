/*
 * Runs a quiz in which the player must enter the letters of the current ability's combo in any
 * order. start resets the score, picks a random ability and announces it. Each checkAnswer then
 * either raises the score and moves to a new random ability, or reports game over with the final
 * score. All results reach the caller only through the listener.
 */
package pro.talriro.dota2.gamelogic.logic;

import java.util.Arrays;
import java.util.Random;

import pro.talriro.dota2.gamelogic.listener.InvokerTrainerListener;
import pro.talriro.dota2.gamelogic.model.InvokerAbility;

public class InvokerTrainer {


    private static final Random random = new Random();

    private final InvokerTrainerListener invokerTrainerListener;

    private InvokerAbility currentAbility;
    private int score;

    public InvokerTrainer(InvokerTrainerListener invokerTrainerListener) {
        this.invokerTrainerListener = invokerTrainerListener;
    }

    public void start() {
        score = 0;
        currentAbility = getRandomAbility();
        invokerTrainerListener.onNextAbility(currentAbility);
    }

    /**
     * Must follow start, because currentAbility is null until start has run.
     */
    public void checkAnswer(String answer) {

        // Sorting makes letter order irrelevant, so "wqe" matches the stored combo "eqw"; this
        // only works because every stored combo is itself sorted.
        String sortedAnswer = sortString(answer);

        if (sortedAnswer.equals(currentAbility.getCombo())) {
            // Each hit adds 10 plus one hundredth of the current score, truncated to int: from 0
            // the score becomes 10, from 100 it becomes 111.
            score = (int) (score + (10f + score / 100f));
            invokerTrainerListener.onCorrectAnswer(score);
            nextProblem();
        } else {
            invokerTrainerListener.onGameOver(score);
        }

    }

    private void nextProblem() {
        currentAbility = getRandomAbility();
        invokerTrainerListener.onNextAbility(currentAbility);
    }

    private static String sortString(final String originalString) {
        char[] chars = originalString.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    private static InvokerAbility getRandomAbility() {
        // Draws uniformly from the whole table, so the same ability can come up twice in a row.
        return InvokerAbility.ABILITIES[random.nextInt(InvokerAbility.ABILITIES.length)];
    }
}
