/*
 * Marks whether a Java class was read from source or from a binary.
 */
package structure

enum class SourceType { SOURCE, BINARY }
