// Stand-in for the AWS mobile configuration type (com.amazonaws.mobile.config.AWSConfiguration),
// which is not served here: only the type the app passes from AWSMobileClient to TransferUtility.
package com.amazonaws.mobile.config

class AWSConfiguration
