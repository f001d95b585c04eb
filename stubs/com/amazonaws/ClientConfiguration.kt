// Stand-in for the AWS SDK's client settings (com.amazonaws.ClientConfiguration and Protocol),
// which are not served here: the settings the app gives its S3 client. No network is used by the
// S3 stand-in, so they are only held.
package com.amazonaws

class ClientConfiguration {
    /**
     * These start at zero here, while the SDK's own defaults are nonzero.
     */
    var maxErrorRetry = 0
    var connectionTimeout = 0
    var socketTimeout = 0
    var protocol = Protocol.HTTPS
}

enum class Protocol { HTTPS }
