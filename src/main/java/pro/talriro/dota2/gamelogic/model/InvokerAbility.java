/*
 * Immutable pairing of an ability's key name, display name and letter combo, plus the fixed table
 * of ten abilities the trainer draws from.
 */
package pro.talriro.dota2.gamelogic.model;

public class InvokerAbility {

    /**
     * Every combo is three letters from e, q and w, stored in sorted order because the trainer
     * compares a sorted answer with equals; an entry written unsorted would never match any
     * answer.
     */
    public static final InvokerAbility[] ABILITIES = {
            new InvokerAbility("invoker_cold_snap", "Cold Snap", "qqq"),
            new InvokerAbility("invoker_ghost_walk", "Ghost Walk", "qqw"),
            new InvokerAbility("invoker_tornado", "Tornado", "qww"),
            new InvokerAbility("invoker_emp", "EMP", "www"),
            new InvokerAbility("invoker_alacrity", "Alacrity", "eww"),
            new InvokerAbility("invoker_chaos_meteor", "Chaos Meteor", "eew"),
            new InvokerAbility("invoker_sun_strike", "Sun Strike", "eee"),
            new InvokerAbility("invoker_forge_spirit", "Forge Spirit", "eeq"),
            new InvokerAbility("invoker_ice_wall", "Ice Wall", "eqq"),
            new InvokerAbility("invoker_deafening_blast", "Deafening Blast", "eqw")
    };


    private final String keyName;
    private final String name;
    /**
     * Letters the player must enter, in sorted order.
     */
    private final String combo;


    public InvokerAbility(String keyName, String name, String combo) {
        this.keyName = keyName;
        this.name = name;
        this.combo = combo;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }

    public String getCombo() {
        return combo;
    }


}
