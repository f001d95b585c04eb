/*
 * Groups two Long ids, a text and a list of string maps.
 */
package com.garvevia.aiheadshot.model

class InspirationMain(val inspirationId :Long,val inspirationOrderId:Long,val inspirationText:String,val data:ArrayList<HashMap<String,String>>) {
}
