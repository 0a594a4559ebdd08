// Stand-in for LitePal (not served): setup from assets/litepal.xml, a SQLite table per entity class, static queries.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

public class LitePal {
    /**
     * Only these primitive, boxed and String field types become columns in this stub, so fields of
     * other types, such as java.util.Date or lists of other models, are neither stored nor read
     * back, unlike LitePal, which also maps dates and associations between models.
     */
    private static final Set<Class<?>> TYPES = new HashSet<>(Arrays.asList(
            long.class, int.class, short.class, byte.class, boolean.class, float.class, double.class, char.class,
            Long.class, Integer.class, Short.class, Byte.class, Boolean.class, Float.class, Double.class,
            Character.class, String.class));
    private static final Map<Class<?>, List<Field>> columns = new ConcurrentHashMap<>();
    private static final Set<Class<?>> ready = ConcurrentHashMap.newKeySet();
    private static final List<String> mappings = new ArrayList<>();
    private static Context context;
    private static String dbName;
    private static int version;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        dbName = "litepal.db";
        version = 1;
        mappings.clear();
        ready.clear();
        helper = null;
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = p.getAttributeValue(null, "value");
                if ("dbname".equals(p.getName())) dbName = value.endsWith(".db") ? value : value + ".db";
                else if ("version".equals(p.getName())) version = Integer.parseInt(value.trim());
                else if ("mapping".equals(p.getName())) mappings.add(p.getAttributeValue(null, "class"));
            }
        } catch (FileNotFoundException e) {
            // no litepal.xml: default name and version, tables made on first use
        } catch (Exception e) {
            throw new IllegalStateException("litepal.xml could not be read", e);
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(modelClass.getSimpleName(), selection(conditions), args(conditions));
    }

    /** Opens the database and makes sure the class's table has all its columns. */
    public static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override public void onCreate(SQLiteDatabase db) {
                    try {
                        for (String name : mappings) makeTable(db, Class.forName(name));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException("litepal.xml maps a missing class", e);
                    }
                }

                // On a version increase this stub only creates the missing tables and adds the
                // missing columns of the mapped classes, unlike LitePal's own upgrade, which also
                // drops tables and columns that are no longer mapped.
                @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onCreate(db);
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!ready.contains(modelClass)) makeTable(db, modelClass);
        return db;
    }

    private static void makeTable(SQLiteDatabase db, Class<?> type) {
        String table = type.getSimpleName();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> have = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) have.add(c.getString(1).toLowerCase(Locale.ROOT));
        }
        for (Field f : columns(type)) {
            if (have.contains(f.getName().toLowerCase(Locale.ROOT))) continue;
            Class<?> t = f.getType();
            String sql = t == String.class || t == char.class || t == Character.class ? "TEXT"
                    : t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL" : "INTEGER";
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sql);
        }
        ready.add(type);
    }

    /** Stored fields of the class and its superclasses up to LitePalSupport, without the id field. */
    private static List<Field> columns(Class<?> type) {
        return columns.computeIfAbsent(type, k -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> c = k; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || !TYPES.contains(f.getType()) || f.getName().equalsIgnoreCase("id")) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            return list;
        });
    }

    /** The class's own long or int field named id, if it has one. */
    public static Field idField(Class<?> type) {
        for (Class<?> c = type; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                Class<?> t = f.getType();
                if (Modifier.isStatic(f.getModifiers())) continue;
                if (t == long.class || t == Long.class || t == int.class || t == Integer.class) {
                    f.setAccessible(true);
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : columns(model.getClass())) {
            Object v = f.get(model);
            String k = f.getName();
            if (v == null) cv.putNull(k);
            else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
            else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
            else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
            else cv.put(k, v.toString());
        }
        return cv;
    }

    static <T> List<T> query(Class<T> type, String[] conditions, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        Field idField = idField(type);
        try (Cursor c = database(type).query(type.getSimpleName(), null, selection(conditions), args(conditions),
                null, null, orderBy, limit)) {
            int id = c.getColumnIndexOrThrow("id");
            while (c.moveToNext()) list.add(read(c, type, id, idField));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
        return list;
    }

    private static <T> T read(Cursor c, Class<T> type, int idColumn, Field idField) throws ReflectiveOperationException {
        T model = create(type);
        for (Field f : columns(type)) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i) && f.getType().isPrimitive()) continue;
            f.set(model, c.isNull(i) ? null : value(c, i, f.getType()));
        }
        long id = c.getLong(idColumn);
        if (model instanceof LitePalSupport) ((LitePalSupport) model).assignBaseObjId(id);
        if (idField != null) idField.set(model, value(c, idColumn, idField.getType()));
        return model;
    }

    private static Object value(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getLong(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        String s = c.getString(i);
        return s.isEmpty() ? '\0' : s.charAt(0);
    }

    /** The no-arg constructor, else the shortest one given zeros and empty strings (fields are set after). */
    private static <T> T create(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : type.getDeclaredConstructors()) {
            if (!k.isSynthetic() && (best == null || k.getParameterCount() < best.getParameterCount())) best = k;
        }
        if (best == null) throw new NoSuchMethodException(type.getName() + " has no constructor");
        Class<?>[] params = best.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            args[i] = p == String.class ? "" : p.isPrimitive() ? Array.get(Array.newInstance(p, 1), 0) : null;
        }
        best.setAccessible(true);
        return type.cast(best.newInstance(args));
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
