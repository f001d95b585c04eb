/*
 * Single sub-item click callback that receives a String named position.
 */
package com.garvevia.aiheadshot.interfaces

interface OnRecyclerviewSubItemClick {
    fun onSubItemClick(position: String)
}
