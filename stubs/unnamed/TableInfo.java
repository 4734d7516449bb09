// Stand-in: androidx.room's TableInfo (a final class) under the name the code uses.
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * androidx.room's TableInfo under the name the code uses: the columns, foreign keys and indices of
 * a table, as expected or as read from a database. It holds Room's, which compares them.
 */
public final class TableInfo {

    private final androidx.room.util.TableInfo info;

    private TableInfo(androidx.room.util.TableInfo info) {
        this.info = info;
    }

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        Map<String, androidx.room.util.TableInfo.Column> roomColumns = new HashMap<>();
        for (Map.Entry<String, Column> column : columns.entrySet()) {
            roomColumns.put(column.getKey(), column.getValue().column);
        }
        Set<androidx.room.util.TableInfo.ForeignKey> roomKeys = new HashSet<>();
        for (ForeignKey key : foreignKeys) {
            roomKeys.add(key.foreignKey);
        }
        Set<androidx.room.util.TableInfo.Index> roomIndices = new HashSet<>();
        for (Index index : indices) {
            roomIndices.add(index.index);
        }
        info = new androidx.room.util.TableInfo(name, roomColumns, roomKeys, roomIndices);
    }

    public static TableInfo read(SupportDatabase db, String tableName) {
        return new TableInfo(androidx.room.util.TableInfo.read(db, tableName));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TableInfo && info.equals(((TableInfo) o).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }

    public static final class Column {

        final androidx.room.util.TableInfo.Column column;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            column = new androidx.room.util.TableInfo.Column(name, type, notNull, primaryKeyPosition);
        }
    }

    public static final class ForeignKey {

        androidx.room.util.TableInfo.ForeignKey foreignKey;
    }

    public static final class Index {

        final androidx.room.util.TableInfo.Index index;

        public Index(String name, boolean unique, List<String> columns) {
            index = new androidx.room.util.TableInfo.Index(name, unique, columns);
        }
    }
}
