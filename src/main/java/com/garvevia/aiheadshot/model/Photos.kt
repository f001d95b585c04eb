package com.garvevia.aiheadshot.model

/**
 * Despite the name, imageResId here is a string, not a resource int.
 */
public class Photos(val imageResId:String) {
}
