/*
 * Room insert adapter for WorkTag rows: Room compiles the SQL from createQuery and calls bind once
 * per entity.
 */
package app.dispatch2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;

/** Insert statement of the work tag table (kind 6). */
public final class EntityInserter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public EntityInserter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // OR IGNORE skips a row that breaks a constraint, such as a duplicate key, instead of
        // failing the insert.
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // Entities must be WorkTag objects. Index 1 binds the tag and index 2 binds work_spec_id,
        // matching the column order.
        WorkTag workTag = (WorkTag) entity;
        statement.bindString(1, workTag.getTag());
        statement.bindString(2, workTag.getWorkSpecId());
    }
}
