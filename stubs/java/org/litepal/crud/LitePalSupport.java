// Stand-in for LitePal (not served): base of the stored entities; save() inserts once, then updates its row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import org.litepal.LitePal;

public class LitePalSupport {
    private long baseObjId;

    /** Set by LitePal when a row is read or inserted. */
    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    public boolean save() {
        Class<?> type = getClass();
        String table = type.getSimpleName();
        try {
            SQLiteDatabase db = LitePal.database(type);
            ContentValues values = LitePal.values(this);
            if (baseObjId > 0 && db.update(table, values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) return true;
            long id = db.insert(table, null, values);
            if (id == -1) return false;
            baseObjId = id;
            Field idField = LitePal.idField(type);
            if (idField != null) {
                Class<?> t = idField.getType();
                idField.set(this, t == long.class || t == Long.class ? (Object) id : (Object) (int) id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
