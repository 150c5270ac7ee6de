/*
 * Keeps three memory tables in one SQLite file, created on first open. All three searches share
 * one private helper. It runs a parameterized query with a substring LIKE pattern, an ordering and
 * a row limit, then maps each cursor row by column position into an entity. Only semantic memories
 * can be inserted through this class.
 */
package com.alrebex.memory

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * 三张表对应三层记忆；检索用 LIKE 与绑定参数，最常用、最新的在前。
 */
class MemoryDao(context: Context) : SQLiteOpenHelper(context, "alrebex_memory.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE project_memories (id TEXT PRIMARY KEY, project_id TEXT NOT NULL, key TEXT NOT NULL, value TEXT NOT NULL, category TEXT NOT NULL, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL, access_count INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE user_profiles (key TEXT PRIMARY KEY, value TEXT NOT NULL, category TEXT NOT NULL, confidence REAL NOT NULL, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE semantic_memories (id TEXT PRIMARY KEY, content TEXT NOT NULL, summary TEXT NOT NULL, embedding_json TEXT, category TEXT NOT NULL, created_at INTEGER NOT NULL, last_recalled_at INTEGER NOT NULL, recall_count INTEGER NOT NULL DEFAULT 0)")
    }

    /**
     * Upgrades do nothing, so raising the version number alone leaves existing tables as first
     * created.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * Matches when either key or value contains the query, restricted to one project. Rows are
     * ordered by most accessed, then most recently updated.
     */
    fun searchProjectMemories(projectId: String, query: String, limit: Int): List<ProjectMemoryEntity> =
        search("project_memories", "project_id = ? AND (key LIKE ? OR value LIKE ?)", arrayOf(projectId, like(query), like(query)),
            "access_count DESC, updated_at DESC", limit) {
            // Indexes 0 to 7 follow the CREATE TABLE column order, because the helper selects all
            // columns. Reordering the schema shifts every value passed here.
            ProjectMemoryEntity(it.getString(0), it.getString(1), it.getString(2), it.getString(3), it.getString(4), it.getLong(5), it.getLong(6), it.getInt(7))
        }

    fun searchUserProfiles(query: String, limit: Int): List<UserProfileEntity> =
        search("user_profiles", "key LIKE ? OR value LIKE ?", arrayOf(like(query), like(query)), "updated_at DESC", limit) {
            // Confidence is a REAL column read back as Float.
            UserProfileEntity(it.getString(0), it.getString(1), it.getString(2), it.getFloat(3), it.getLong(4), it.getLong(5))
        }

    fun searchSemanticMemories(query: String, limit: Int): List<SemanticMemoryEntity> =
        search("semantic_memories", "content LIKE ? OR summary LIKE ?", arrayOf(like(query), like(query)),
            "recall_count DESC, created_at DESC", limit) {
            SemanticMemoryEntity(it.getString(0), it.getString(1), it.getString(2), it.getString(3), it.getString(4), it.getLong(5), it.getLong(6), it.getInt(7))
        }

    fun insertSemanticMemory(memory: SemanticMemoryEntity) {
        // Id is the primary key, so inserting an existing id throws instead of replacing the row.
        writableDatabase.insertOrThrow("semantic_memories", null, ContentValues().apply {
            put("id", memory.id)
            put("content", memory.content)
            put("summary", memory.summary)
            put("embedding_json", memory.embeddingJson)
            put("category", memory.category)
            put("created_at", memory.createdAt)
            put("last_recalled_at", memory.lastRecalledAt)
            put("recall_count", memory.recallCount)
        })
    }

    /**
     * The query is not escaped, so % and _ inside it act as wildcards. For example, "a_b" also
     * matches "axb". An empty query becomes "%%", which matches every row.
     */
    private fun like(query: String) = "%$query%"

    /**
     * The limit is passed to SQLite as text, and a negative value means no limit there. Rows are
     * read until moveToNext returns false, and use closes the cursor before returning.
     */
    private fun <T> search(table: String, where: String, args: Array<String>, order: String, limit: Int, map: (Cursor) -> T): List<T> =
        readableDatabase.query(table, null, where, args, null, null, order, limit.toString()).use { c ->
            generateSequence { if (c.moveToNext()) map(c) else null }.toList()
        }
}
