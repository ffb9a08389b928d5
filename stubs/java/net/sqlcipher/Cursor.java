/*
 * Stand-in for SQLCipher for Android (net.sqlcipher), whose native libraries cannot load on a JVM.
 * The cursor type that SQLiteDatabase.rawQuery returns.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
