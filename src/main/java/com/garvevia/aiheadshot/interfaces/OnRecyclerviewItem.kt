/*
 * Single callback carrying the clicked item's text as a String.
 */
package com.garvevia.aiheadshot.interfaces

interface OnRecyclerviewItem {
    fun onItemClick(text: String)
}
