package com.garvevia.aiheadshot.interfaces

interface OnRecyclerViewItemClick {
    fun onItemClick(name: String)
    fun onSubItemClick(data: HashMap<String, String>, text: String)
}
