/*
 * Pairs a history image string with its integer id.
 */
package com.garvevia.aiheadshot.model

class HistoryData(val historyImg:String,val hId:Int) {
}
