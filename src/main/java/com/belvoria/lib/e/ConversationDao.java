package com.belvoria.lib.e;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The stored chat with one friend: the table ChatDao keeps that friend's messages in.
 */
public class ConversationDao {

    private SQLiteDatabase database;

    private final Context context;

    public ConversationDao(Context context) {
        this.context = context;
        database = context.openOrCreateDatabase("zdb_chat.db", Context.MODE_PRIVATE, null);
    }

    /**
     * Removes every stored message of the chat with the given friend.
     */
    public void delete(int friendId) {
        if (!database.isOpen()) {
            database = context.openOrCreateDatabase("zdb_chat.db", Context.MODE_PRIVATE, null);
        }
        try {
            database.execSQL("DROP TABLE IF EXISTS \"_" + friendId + "\"");
        } finally {
            database.close();
        }
    }
}
