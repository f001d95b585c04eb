/*
 * Item click callbacks: one takes a String, the other a string map plus text.
 */
package com.garvevia.aiheadshot.interfaces

interface OnRecyclerViewItemClick {
    fun onItemClick(position: String)
    fun onSubItemClick(data: HashMap<String, String>, text: String)
}
