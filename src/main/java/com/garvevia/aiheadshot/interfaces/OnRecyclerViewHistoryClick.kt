/*
 * History row callbacks: the click passes a String, the delete passes an Int.
 */
package com.garvevia.aiheadshot.interfaces

interface OnRecyclerViewHistoryClick {
    fun onHistoryClick(position: String)
    fun onDeleteHistory(pos: Int)
}
