/*
 * Pairs an inspiration image string with a mutable status string.
 */
package com.garvevia.aiheadshot.model

public class QueueData(var inspirationImage: String, var inspirationStatus: String) {
}
