package pro.talriro.dota2.db.model;

import android.database.Cursor;

/**
 * A hero role such as Carry or Support.
 */
public class Role {
    private long id;
    private String name;

    public Role(Cursor c) {
        id = c.getLong(c.getColumnIndex("id"));
        name = c.getString(c.getColumnIndex("name"));
    }

    /**
     * The name, so a list of roles joins into readable text.
     */
    @Override
    public String toString() {
        return name;
    }
}
