// Stand-in: androidx.room's InvalidationTracker under the name the code uses.
package unnamed;

/**
 * androidx.room's InvalidationTracker under the name the code uses: it tells observers and LiveData
 * queries when rows of the given tables change.
 */
public class InvalidationTracker extends androidx.room.InvalidationTracker {

    public InvalidationTracker(DatabaseBase database, String... tableNames) {
        super(database, tableNames);
    }
}
