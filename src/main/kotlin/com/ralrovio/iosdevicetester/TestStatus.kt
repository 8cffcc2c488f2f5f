/*
 * Three test states: still loading, ended in error, or succeeded.
 */
package com.ralrovio.iosdevicetester

enum class TestStatus {
    LOADING,
    ERROR,
    SUCCESS
}
