/*
 * Extension helpers for Android `Cursor` and SQLite databases. Each getSafe reader looks a column
 * up by name and returns its value boxed. Any failure, such as an empty name, an unknown column or
 * a failed read, is logged under the tag AppDatabaseExtension and becomes a null result instead of
 * an exception. runInTransaction wraps a block so the transaction is ended on every path, and the
 * block's result or error passes through. isLargeBlob tests a byte array against a fixed size.
 */
package welderex.hub;

import android.database.Cursor;

import com.welderex.log.api.WelderexLogApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.sqlite.database.sqlite.SQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.InlineMarker;

public final class DatabaseExtensionsKt {
    /**
     * The threshold is inclusive: a length of 2097152 returns true and 2097151 returns false.
     */
    public static final boolean isLargeBlob(@NotNull byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "<this>");
        return bytes.length >= 2097152;
    }

    @Nullable
    public static final String getSafeString(@NotNull Cursor cursor, @Nullable String columnName) {
        // This check runs outside the try, so a null cursor throws instead of producing a null
        // return.
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        try {
            // A null or empty name is thrown inside the try. It is therefore caught, logged and
            // turned into null, the same outcome as an unknown column.
            if (!(!(columnName == null || columnName.length() == 0))) {
                throw new IllegalArgumentException(("safeGetString() columnName(" + columnName + ") isNullOrEmpty!").toString());
            }
            // getColumnIndexOrThrow throws IllegalArgumentException for a name the cursor lacks.
            // getString also returns null for a stored SQL NULL, so a null result does not by
            // itself mean a failure.
            return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception("AppDatabaseExtension", e);
            return null;
        }
    }

    @Nullable
    public static final Float getSafeFloat(@NotNull Cursor cursor, @Nullable String columnName) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        try {
            if (!(!(columnName == null || columnName.length() == 0))) {
                throw new IllegalArgumentException(("safeGetFloat() columnName(" + columnName + ") isNullOrEmpty!").toString());
            }
            // valueOf never yields null, so for this getter and the other numeric getters a null
            // return comes only from the catch below.
            return Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow(columnName)));
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception("AppDatabaseExtension", e);
            return null;
        }
    }

    @Nullable
    public static final Double getSafeDouble(@NotNull Cursor cursor, @Nullable String columnName) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        try {
            if (!(!(columnName == null || columnName.length() == 0))) {
                throw new IllegalArgumentException(("safeGetDouble() columnName(" + columnName + ") isNullOrEmpty!").toString());
            }
            return Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow(columnName)));
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception("AppDatabaseExtension", e);
            return null;
        }
    }

    @Nullable
    public static final byte[] getSafeBlob(@NotNull Cursor cursor, @Nullable String columnName) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        try {
            if (!(!(columnName == null || columnName.length() == 0))) {
                throw new IllegalArgumentException(("safeGetBlob() columnName(" + columnName + ") isNullOrEmpty!").toString());
            }
            // Like getString, getBlob can return null for a stored SQL NULL as well as on failure.
            return cursor.getBlob(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception("AppDatabaseExtension", e);
            return null;
        }
    }

    @Nullable
    public static final Integer getSafeInt(@NotNull Cursor cursor, @Nullable String columnName) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        try {
            if (!(!(columnName == null || columnName.length() == 0))) {
                throw new IllegalArgumentException(("safeGetInt() columnName(" + columnName + ") isNullOrEmpty!").toString());
            }
            return Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(columnName)));
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception("AppDatabaseExtension", e);
            return null;
        }
    }

    @Nullable
    public static final Long getSafeLong(@NotNull Cursor cursor, @Nullable String columnName) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        try {
            if (!(!(columnName == null || columnName.length() == 0))) {
                throw new IllegalArgumentException(("safeGetLong() columnName(" + columnName + ") isNullOrEmpty!").toString());
            }
            return Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(columnName)));
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception("AppDatabaseExtension", e);
            return null;
        }
    }

    @Nullable
    public static final Short getSafeShort(@NotNull Cursor cursor, @Nullable String columnName) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        try {
            if (!(!(columnName == null || columnName.length() == 0))) {
                throw new IllegalArgumentException(("safeGetShort() columnName(" + columnName + ") isNullOrEmpty!").toString());
            }
            return Short.valueOf(cursor.getShort(cursor.getColumnIndexOrThrow(columnName)));
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception("AppDatabaseExtension", e);
            return null;
        }
    }

    public static final <T> T runInTransaction(@NotNull SQLiteDatabase database, @NotNull UnaryFunction<? super SQLiteDatabase, ? extends T> block) {
        Intrinsics.checkNotNullParameter(database, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        T result;
        try {
            WelderexLogApi.INSTANCE.dLog("[db] transaction()");
            // beginTransaction must run before the block, so that every write the block makes
            // through the database belongs to this transaction.
            database.beginTransaction();
            result = block.invoke(database);
            // This is reached only if the block returns normally, so only a successful run marks
            // the transaction for commit.
            database.setTransactionSuccessful();
        } catch (Throwable th) {
            InlineMarker.finallyStart(1);
            // If the block or the commit mark throws, the transaction ends without being marked
            // successful, so its changes are rolled back. The same throwable is then rethrown to
            // the caller.
            database.endTransaction();
            WelderexLogApi.INSTANCE.dLog("[db] endTransaction()");
            InlineMarker.finallyEnd(1);
            throw th;
        }
        InlineMarker.finallyStart(1);
        // On the normal path the end call commits. The result is returned only afterwards, so the
        // caller sees the committed state.
        database.endTransaction();
        WelderexLogApi.INSTANCE.dLog("[db] endTransaction()");
        InlineMarker.finallyEnd(1);
        return result;
    }
}
