/*
 * Read access to the key name and display name, shared by Hero and CounterPick.
 */
package pro.talriro.dota2.db.model;

public interface IDotaEntity {
    String getKeyName();
    String getName();
}
