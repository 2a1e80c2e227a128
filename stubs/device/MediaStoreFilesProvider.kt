// Stand-in for the device's MediaStore "files" provider (authority "media"), which Robolectric
// lacks. It answers MediaStore.Files queries (content://media/external/file) from the real files
// under Environment.getExternalStorageDirectory(). Selections: null, or clauses "col LIKE ?",
// "col = ?", "col > ?", "col < ?" joined by OR / AND (AND binds tighter), with '?' arguments.
// Runs and tests register it: Robolectric.setupContentProvider(MediaStoreFilesProvider::class.java, "media").
package device

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File

class MediaStoreFilesProvider : ContentProvider() {

    companion object {
        val COLUMNS = arrayOf("_id", "_data", "_size", "date_modified", "mime_type", "title", "_display_name")
    }

    override fun onCreate(): Boolean = true

    /**
     * Unlike the real MediaStore provider, this stub ignores uri and sortOrder, always sorts rows
     * by path, and gives null for an unknown projected column instead of an error.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val columns = projection ?: COLUMNS
        val cursor = MatrixCursor(columns)
        val root = Environment.getExternalStorageDirectory()
        // Here _id is the file's position in that order, so ids shift as files come and go, unlike
        // MediaStore's stored ids.
        val files = root.walkTopDown().filter { it.isFile }.sortedBy { it.absolutePath }.toList()
        val matcher = Selection(selection, selectionArgs)
        files.forEachIndexed { index, file ->
            val row = rowOf(index + 1L, file)
            if (matcher.matches(row)) cursor.addRow(columns.map { row[it] })
        }
        return cursor
    }

    private fun rowOf(id: Long, file: File): Map<String, Any?> {
        val ext = file.extension.lowercase()
        return mapOf(
            "_id" to id,
            "_data" to file.absolutePath,
            "_size" to file.length(),
            "date_modified" to file.lastModified() / 1000,
            "mime_type" to MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext),
            "title" to file.nameWithoutExtension,
            "_display_name" to file.name
        )
    }

    /** A parsed WHERE clause: a list of OR branches, each a list of AND terms. */
    private class Selection(selection: String?, args: Array<String>?) {
        private val branches: List<List<Triple<String, String, String?>>>

        init {
            var argIndex = 0
            branches = if (selection.isNullOrBlank()) emptyList() else
                selection.split(Regex("(?i)\\s+or\\s+")).map { branch ->
                    branch.split(Regex("(?i)\\s+and\\s+")).map { term ->
                        val m = Regex("(?i)^\\s*\\(?\\s*(\\w+)\\s*(like|=|>|<)\\s*(\\?|'[^']*'|\\S+?)\\s*\\)?\\s*$").find(term)
                            ?: throw IllegalArgumentException("unsupported selection: $term")
                        val (col, op, value) = m.destructured
                        val v = when {
                            value == "?" -> args?.getOrNull(argIndex++)
                            value.startsWith("'") -> value.trim('\'')
                            else -> value
                        }
                        Triple(col.lowercase(), op.lowercase(), v)
                    }
                }
        }

        fun matches(row: Map<String, Any?>): Boolean =
            branches.isEmpty() || branches.any { terms -> terms.all { (col, op, v) -> test(row[col], op, v) } }

        private fun test(actual: Any?, op: String, expected: String?): Boolean {
            if (actual == null || expected == null) return false
            return when (op) {
                "like" -> likeRegex(expected).matches(actual.toString())
                "=" -> actual.toString() == expected
                ">" -> (actual.toString().toDoubleOrNull() ?: return false) > (expected.toDoubleOrNull() ?: return false)
                else -> (actual.toString().toDoubleOrNull() ?: return false) < (expected.toDoubleOrNull() ?: return false)
            }
        }

        // SQLite LIKE: '%' any run, '_' one character, ASCII case-insensitive
        private fun likeRegex(pattern: String): Regex {
            val sb = StringBuilder()
            for (c in pattern) sb.append(
                when (c) {
                    '%' -> ".*"
                    '_' -> "."
                    else -> Regex.escape(c.toString())
                }
            )
            return Regex(sb.toString(), setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        }
    }

    override fun getType(uri: Uri): String? = null

    /**
     * Writes throw here, whereas the real provider can insert, update and delete.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("read-only")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = throw UnsupportedOperationException("read-only")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = throw UnsupportedOperationException("read-only")
}
