/*
 * Callbacks through which the trainer reports a new ability, a correct answer's score and the
 * game's end.
 */
package pro.talriro.dota2.gamelogic.listener;

import pro.talriro.dota2.gamelogic.model.InvokerAbility;

public interface InvokerTrainerListener {

    void onCorrectAnswer(int score);

    void onGameOver(int score);

    void onNextAbility(InvokerAbility ability);

}
