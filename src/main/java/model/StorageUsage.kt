/*
 * A total and a used amount of storage, both in bytes.
 */
package model

data class StorageUsage(val totalBytes: Long, val usedBytes: Long)
