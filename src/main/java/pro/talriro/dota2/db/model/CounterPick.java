/*
 * Describes another hero in a matchup, with its id, key name and name taken from a cursor row and
 * an advantage score passed in by the caller. Hero.setCounterPicks sorts these by the sign of that
 * advantage.
 */
package pro.talriro.dota2.db.model;

import android.database.Cursor;

public class CounterPick implements IDotaEntity {
    private long heroId;
    private String keyName;
    private String name;
    private double advantage;

    /**
     * Takes the hero id from the "id" column rather than "hero_id", so the cursor is expected to
     * sit on a hero row.
     */
    public CounterPick(Cursor c, double advantage) {
        heroId = c.getLong(c.getColumnIndex("id"));
        keyName = c.getString(c.getColumnIndex("key_name"));
        name = c.getString(c.getColumnIndex("name"));
        this.advantage = advantage;
    }

    public long getHeroId() {
        return heroId;
    }

    @Override
    public String getKeyName() {
        return keyName;
    }

    @Override
    public String getName() {
        return name;
    }

    public double getAdvantage() {
        return advantage;
    }
}
