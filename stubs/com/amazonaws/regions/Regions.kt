// Stand-in for the AWS SDK's regions (com.amazonaws.regions.Region and Regions), which are not
// served here: the region the app sets on its S3 client.
package com.amazonaws.regions

/**
 * Only this one region, unlike the SDK's full list.
 */
enum class Regions { AP_SOUTHEAST_1 }

class Region private constructor(private val regions: Regions) {
    companion object {
        @JvmStatic
        fun getRegion(regions: Regions) = Region(regions)
    }
}
