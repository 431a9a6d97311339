package model

/**
 * A playlist, handed to the players as JSON in the "avlist" extra. The players find the current
 * entry by its path.
 */
data class ItemList(val items: List<ItemRecord>) {

    /**
     * One entry: display name, file path or address, and duration in ms.
     */
    data class ItemRecord(val name: String, val path: String, val duration: Long)
}
