/*
 * Holds a list's id, name, type and visibility codes and timestamp strings, with hand-written
 * equality over all of them plus a per-instance IdGenerator key.
 */
package app.wine

import util.IdGenerator

class CellarInfoItem(
    val id: Long,
    val name: String?,
    val listType: Int,
    val visibility: Int,
    val updatedAt: String?,
    val createdAt: String?,
) {
    /**
     * Compared in equals and hashed in hashCode, so matching fields alone don't make two items
     * equal.
     */
    val key = IdGenerator.nextId()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellarInfoItem) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (listType != other.listType) return false
        if (visibility != other.visibility) return false
        if (updatedAt != other.updatedAt) return false
        if (createdAt != other.createdAt) return false
        if (key != other.key) return false

        return true
    }

    /**
     * Starts from the Long id's hash, then folds in each field with multiplier 31; null strings
     * contribute 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + listType
        result = 31 * result + visibility
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "CellarInfoItem(id=$id, name=$name, listType=$listType, visibility=$visibility, updatedAt=$updatedAt, createdAt=$createdAt, key=$key)"
    }
}
