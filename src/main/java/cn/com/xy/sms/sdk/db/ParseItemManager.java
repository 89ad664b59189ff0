/*
 * Serves stored regexes to the parse code from an in-memory SQLite table built lazily on first
 * lookup. getParsePatternString gets the table from openSpecialDatebase and reads one row.
 * closeSpecialDatebase drops the table, so the next lookup rebuilds it from the resource. Both
 * public methods are static synchronized, which also guards the lazily set specialDatabase field.
 */
package cn.com.xy.sms.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Scanner;

/**
 * The "special" database of parse templates. No caller hands it a Context, so it opens in memory
 * and is filled from parse_items.tsv, which ships with the library: one template a line, its
 * group id, template id, sequence id and regex separated by tabs.
 */
public class ParseItemManager {

    /**
     * Null until the first lookup and again after closeSpecialDatebase; it is reached only from
     * the two synchronized methods.
     */
    private static SQLiteDatabase specialDatabase;

    /**
     * Returns the regex stored for the template, or null when there is none.
     */
    public static synchronized String getParsePatternString(String groupId, String id, int seqId) {
        // seqId is bound as text; SQLite applies the seq_id column's integer affinity, so "1"
        // matches a stored 1.
        Cursor cursor = openSpecialDatebase().rawQuery(
                "select pattern from tb_parse_item where group_id = ? and match_id = ? and seq_id = ?",
                new String[] { groupId, id, String.valueOf(seqId) });
        try {
            // If several rows share the three ids, the first row the query returns wins.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Closes the database; the next lookup opens it again.
     */
    public static synchronized void closeSpecialDatebase() {
        // Calling this twice, or before any lookup, does nothing.
        if (specialDatabase != null) {
            specialDatabase.close();
            specialDatabase = null;
        }
    }

    private static SQLiteDatabase openSpecialDatebase() {
        // It runs only under the synchronized lookup, so the table is built once per open.
        if (specialDatabase == null) {
            // A null path gives a database held in memory, so the rows are lost when it is closed.
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("create table tb_parse_item (group_id text, match_id text, seq_id integer, pattern text)");
            // The resource is read from the classpath root and decoded as UTF-8.
            Scanner scanner = new Scanner(ParseItemManager.class.getResourceAsStream("/parse_items.tsv"), "UTF-8");
            try {
                while (scanner.hasNextLine()) {
                    // The limit of 4 keeps any tab inside the regex as part of the last field.
                    String[] row = scanner.nextLine().split("\t", 4);
                    // Lines with fewer than four fields, such as blank ones, are skipped.
                    if (row.length == 4) {
                        // seq_id is bound as a string and stored as an integer through the
                        // column's affinity.
                        db.execSQL("insert into tb_parse_item values (?, ?, ?, ?)", row);
                    }
                }
            } finally {
                scanner.close();
            }
            // The field is set only after every row is in, so a failing read leaves it null and
            // the next call starts over.
            specialDatabase = db;
        }
        return specialDatabase;
    }
}
