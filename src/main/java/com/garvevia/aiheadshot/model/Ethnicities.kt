package com.garvevia.aiheadshot.model

/**
 * One ethnicity of the details form; selected marks the chosen one.
 */
class Ethnicities(val name: String) {
    /**
     * Starts false for every new item.
     */
    var selected: Boolean = false
}
