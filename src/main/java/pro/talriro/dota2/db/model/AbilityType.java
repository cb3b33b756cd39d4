/*
 * Lists the ways an ability can be targeted or activated. It turns the text labels stored as data
 * into these constants, and turns a constant into an Android string resource id for display. A
 * value returned by createFromString can be passed straight to getAbilityTypeResId.
 */
package pro.talriro.dota2.db.model;

import pro.talriro.dota2.R;

public enum AbilityType {
    UNIT_TARGET,
    POINT_TARGET,
    NO_TARGET,
    CHANNELED,
    AURA,
    TOGGLE,
    AUTO_CAST,
    PASSIVE;

    /**
     * Matches the label exactly and case-sensitively, so "unit target", or "Unit Target" with a
     * trailing space, throws IllegalArgumentException. A null argument makes the switch on a
     * String throw NullPointerException.
     */
    public static AbilityType createFromString(String abilityTypeString) {
        AbilityType result;
        switch (abilityTypeString) {
            case "Unit Target":
                result = UNIT_TARGET;
                break;
            case "Point Target":
                result = POINT_TARGET;
                break;
            case "No Target":
                result = NO_TARGET;
                break;
            case "Channeled":
                result = CHANNELED;
                break;
            case "Aura":
                result = AURA;
                break;
            case "Toggle":
                result = TOGGLE;
                break;
            // The stored label uses a hyphen, while the constant uses an underscore.
            case "Auto-Cast":
                result = AUTO_CAST;
                break;
            case "Passive":
                result = PASSIVE;
                break;
            default:
                throw new IllegalArgumentException("Ability type for key " + abilityTypeString + " not found!");
        }
        return result;
    }

    /**
     * Maps each of the eight constants to its label resource, so the default branch is reached
     * only by a constant that has no case here. A null argument throws NullPointerException from
     * the enum switch.
     */
    public static int getAbilityTypeResId(AbilityType abilityType) {
        int result;
        switch (abilityType) {
            case UNIT_TARGET:
                result = R.string.ability_type_unit_target;
                break;
            case POINT_TARGET:
                result = R.string.ability_type_point_target;
                break;
            case NO_TARGET:
                result = R.string.ability_type_no_target;
                break;
            case CHANNELED:
                result = R.string.ability_type_channeled;
                break;
            case AURA:
                result = R.string.ability_type_aura;
                break;
            case TOGGLE:
                result = R.string.ability_type_toggle;
                break;
            case AUTO_CAST:
                result = R.string.ability_type_auto_cast;
                break;
            case PASSIVE:
                result = R.string.ability_type_passive;
                break;
            default:
                throw new IllegalArgumentException("Unknown ability type: " + abilityType);
        }
        return result;
    }
}
