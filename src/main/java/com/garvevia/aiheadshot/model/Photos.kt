package com.garvevia.aiheadshot.model

/**
 * One generated image of the catalog, by its url.
 */
public class Photos(val imageUrl:String) {
}
