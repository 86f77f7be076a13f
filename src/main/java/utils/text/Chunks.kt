package utils.text

/** Longest piece of a mail body kept in one row, well inside a cursor window. */
const val CHUNK_SIZE = 500_000

fun splitIntoChunks(text: String): List<String> = text.chunked(CHUNK_SIZE)
