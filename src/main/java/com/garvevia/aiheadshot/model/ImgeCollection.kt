/*
 * Wraps one Int image id; instances compare by reference.
 */
package com.garvevia.aiheadshot.model

class ImgeCollection(val imageResId: Int){
}
