/*
 * Maps MessageBean objects to rows of the MESSAGE_BEAN table for greenDAO. The static methods
 * create and drop the table, bindValues writes an entity into a statement, readEntity builds or
 * refills an entity from a cursor row, and the key methods tie the _id column to the entity's id.
 * Positions are shared: cursor columns run from id at offset to read at offset plus 8, and
 * statement parameters run from 1 to 9. The Properties ordinals, the CREATE TABLE column order and
 * every index below must therefore change together.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrolio.glcxw.localbean.MessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MESSAGE_BEAN", as greenDAO's generator writes it for MessageBean. */
public class MessageBeanDao extends AbstractDao<MessageBean, Long> {

    public static final String TABLENAME = "MESSAGE_BEAN";

    /** Properties of entity MessageBean. */
    public static class Properties {
        /**
         * The true flag marks Id as the primary key; its column is _id, matching the CREATE TABLE
         * text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Detail = new Property(2, String.class, "detail", false, "DETAIL");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property MessageType = new Property(4, String.class, "MessageType", false, "MESSAGE_TYPE");
        public final static Property BusinessId = new Property(5, String.class, "BusinessId", false, "BUSINESS_ID");
        public final static Property PushType = new Property(6, String.class, "PushType", false, "PUSH_TYPE");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        /**
         * Read is a primitive int, so unlike the other columns it has no null value, and the table
         * declares it NOT NULL.
         */
        public final static Property Read = new Property(8, int.class, "read", false, "READ");
    }

    public MessageBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT," +
                "\"DETAIL\" TEXT," +
                "\"TIME\" TEXT," +
                "\"MESSAGE_TYPE\" TEXT," +
                "\"BUSINESS_ID\" TEXT," +
                "\"PUSH_TYPE\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"READ\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        // Null fields skip their bind below; they end up as NULL only because this clear runs
        // first, and otherwise a value left from an earlier use of the statement would stay bound.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then gives the AUTOINCREMENT key a new
        // row id.
        if (id != null) stmt.bindLong(1, id);
        bindString(stmt, 2, entity.getTitle());
        bindString(stmt, 3, entity.getDetail());
        bindString(stmt, 4, entity.getTime());
        bindString(stmt, 5, entity.getMessageType());
        bindString(stmt, 6, entity.getBusinessId());
        bindString(stmt, 7, entity.getPushType());
        bindString(stmt, 8, entity.getPhone());
        stmt.bindLong(9, entity.getRead());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        // Same parameter order as the DatabaseStatement overload above, written inline; the two
        // must keep identical indexes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        if (entity.getTitle() != null) stmt.bindString(2, entity.getTitle());
        if (entity.getDetail() != null) stmt.bindString(3, entity.getDetail());
        if (entity.getTime() != null) stmt.bindString(4, entity.getTime());
        if (entity.getMessageType() != null) stmt.bindString(5, entity.getMessageType());
        if (entity.getBusinessId() != null) stmt.bindString(6, entity.getBusinessId());
        if (entity.getPushType() != null) stmt.bindString(7, entity.getPushType());
        if (entity.getPhone() != null) stmt.bindString(8, entity.getPhone());
        stmt.bindLong(9, entity.getRead());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of _id in the cursor; a NULL there yields a null key rather than
        // a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    private static String str(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // Columns follow property order from offset, so with offset 0 the title is read at 1 and
        // read at 8. The last column uses getInt with no null check because the table declares it
        // NOT NULL.
        return new MessageBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                str(cursor, offset + 1), str(cursor, offset + 2), str(cursor, offset + 3),
                str(cursor, offset + 4), str(cursor, offset + 5), str(cursor, offset + 6),
                str(cursor, offset + 7), cursor.getInt(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(str(cursor, offset + 1));
        entity.setDetail(str(cursor, offset + 2));
        entity.setTime(str(cursor, offset + 3));
        entity.setMessageType(str(cursor, offset + 4));
        entity.setBusinessId(str(cursor, offset + 5));
        entity.setPushType(str(cursor, offset + 6));
        entity.setPhone(str(cursor, offset + 7));
        entity.setRead(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageBean entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so an entity inserted with a
        // null id carries its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MessageBean entity) {
        // Requires a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
