package app.reader.util

object DataStash {

    val store = mutableMapOf<String, Any>()

    /**
     * Removes the entry on read, so a key can be taken only once. A missing key or a wrong type
     * returns null.
     */
    fun <T> take(key: String?): T? {
        key ?: return null
        val data = store[key] as? T
        store.remove(key)
        return data
    }

    fun put(data: Any, tag: String = ""): String {
        // The key is the tag followed by the current time in milliseconds, advanced while that key is in use.
        var time = System.currentTimeMillis()
        while (store.containsKey(tag + time)) time++
        val key = tag + time
        store[key] = data
        return key
    }

}
