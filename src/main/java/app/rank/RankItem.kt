/*
 * A selectable rank entry whose equality, hash and text form all cover rankType, name and the
 * mutable isChecked flag.
 */
package app.rank

class RankItem(
    val rankType: Int,
    val name: String,
    var isChecked: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankItem) return false
        if (rankType != other.rankType) return false
        if (name != other.name) return false
        if (isChecked != other.isChecked) return false
        return true
    }

    /**
     * Uses the usual 31 multiplier over the same fields as equals; for rankType 2, name "a" and
     * checked: (31*2+97)*31+1 = 4930. Flipping isChecked changes the hash.
     */
    override fun hashCode(): Int {
        var result = rankType
        result = 31 * result + name.hashCode()
        result = 31 * result + if (isChecked) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TypeName(rankType=$rankType, name=$name, check=$isChecked)"
    }
}
