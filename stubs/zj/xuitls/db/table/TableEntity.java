// Stand-in for xUtils' TableEntity: the table of an @Table class and its @Column fields.
package zj.xuitls.db.table;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import zj.xuitls.db.annotation.Column;
import zj.xuitls.db.annotation.Table;
import zj.xuitls.ex.DbException;

public class TableEntity<T> {
    private final String name;
    private final List<Field> columns = new ArrayList<>();
    private Field id;

    public TableEntity(Class<T> type) throws DbException {
        Table table = type.getAnnotation(Table.class);
        if (table == null) throw new DbException(type.getName() + " has no @Table");
        name = table.name();
        // Only the class's own fields are scanned, unlike xUtils, which also collects @Column
        // fields of superclasses.
        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) continue;
            field.setAccessible(true);
            if (column.isId()) id = field;
            columns.add(field);
        }
        if (id == null) throw new DbException(type.getName() + " has no @Column(isId = true)");
    }

    public String getName() {
        return name;
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(name).append("\" (");
        for (Field field : columns) {
            Column column = field.getAnnotation(Column.class);
            Class<?> type = field.getType();
            // Here only int and long columns become INTEGER and everything else is TEXT, unlike
            // xUtils, whose column converters also give REAL and BLOB.
            boolean integer = type == int.class || type == long.class || type == Integer.class || type == Long.class;
            sql.append('"').append(column.name()).append("\" ").append(integer ? "INTEGER" : "TEXT");
            if (column.isId()) sql.append(column.autoGen() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            sql.append(field == columns.get(columns.size() - 1) ? ")" : ", ");
        }
        return sql.toString();
    }

    /** The column values of an object, less an auto-generated id. */
    public ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns) {
            Column column = field.getAnnotation(Column.class);
            if (field == id && column.autoGen()) continue;
            Object value = field.get(entity);
            values.put(column.name(), value == null ? null : value.toString());
        }
        return values;
    }

    public String idColumn() {
        return id.getAnnotation(Column.class).name();
    }

    public Object getId(Object entity) throws IllegalAccessException {
        return id.get(entity);
    }

    /** Writes a generated row id back into an auto-generated id field. */
    public void setGeneratedId(Object entity, long rowId) throws IllegalAccessException {
        if (!id.getAnnotation(Column.class).autoGen()) return;
        Class<?> type = id.getType();
        id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
    }
}
