/*
 * Classifies the host operating system once, when Environment is first used, from the os.name
 * property.
 */
package com.ralrovio.environment

enum class OS {
    WINDOWS,
    DARWIN,
    LINUX,
    OTHER
}

/**
 * Facts about the system this process runs on.
 */
object Environment {

    /**
     * Lowercasing first lets "Mac OS X" match "mac". A missing property becomes empty and falls to
     * OTHER.
     */
    val os: OS = System.getProperty("os.name").orEmpty().lowercase().let { name ->
        when {
            name.startsWith("windows") -> OS.WINDOWS
            name.startsWith("mac") || name.startsWith("darwin") -> OS.DARWIN
            name.startsWith("linux") -> OS.LINUX
            else -> OS.OTHER
        }
    }
}
