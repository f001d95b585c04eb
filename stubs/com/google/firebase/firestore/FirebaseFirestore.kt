// Stand-in for Cloud Firestore (com.google.firebase.firestore), which is not served here: an
// in-process document store holding only the members the app calls. Every operation completes
// at once and returns the served play-services Task, so listeners run on the main thread.
//
// Seed: on the first getInstance() the store loads the JSON file named by the system property
// `firestore.seed` (nothing is loaded when the property is unset). Format:
//   { "<collection>": { "<documentId>": { "<field>": <value>, ...,
//                                         "__collections": { "<sub-collection>": { "<documentId>": {...} } } } } }
// Values: strings, booleans, null, arrays (lists) and objects (maps); whole numbers become Long,
// numbers written with a fraction or exponent become Double. "__collections" is not a field: it
// holds the document's sub-collections in the same shape. A document whose object holds nothing
// but "__collections" only parents those sub-collections and does not exist itself.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File
import java.lang.reflect.Modifier

class FirebaseFirestore private constructor() {

    // Each document's data keyed by its path: collection id, document id, sub-collection id, ...
    private val documents = HashMap<List<String>, Map<String, Any?>>()

    fun collection(collectionPath: String): CollectionReference {
        require(collectionPath.isNotEmpty()) { "Provided collection path must not be empty." }
        // The whole string is one collection id: slashes are not split into segments as Firestore
        // splits them.
        return CollectionReference(this, listOf(collectionPath))
    }

    internal fun read(path: List<String>): Map<String, Any?>? = synchronized(documents) {
        documents[path]?.let { copyOf(it) }
    }

    internal fun readCollection(path: List<String>): List<DocumentSnapshot> = synchronized(documents) {
        documents.keys
            .filter { it.size == path.size + 1 && it.subList(0, path.size) == path }
            .sortedBy { it.last() }
            .map { DocumentSnapshot(it.last(), copyOf(documents.getValue(it))) }
    }

    internal fun write(path: List<String>, data: Map<String, Any?>?) {
        synchronized(documents) {
            if (data == null) documents.remove(path) else documents[path] = data
        }
    }

    private fun loadSeed(seed: File) {
        val root = Gson().fromJson(seed.readText(), JsonObject::class.java)
        for ((collectionId, collection) in root.entrySet()) {
            loadCollection(listOf(collectionId), collection.asJsonObject)
        }
    }

    private fun loadCollection(path: List<String>, collection: JsonObject) {
        for ((documentId, document) in collection.entrySet()) {
            val documentPath = path + documentId
            val fields = LinkedHashMap<String, Any?>()
            for ((name, value) in document.asJsonObject.entrySet()) {
                if (name == SUB_COLLECTIONS) {
                    for ((subCollectionId, subCollection) in value.asJsonObject.entrySet()) {
                        loadCollection(documentPath + subCollectionId, subCollection.asJsonObject)
                    }
                } else {
                    fields[name] = jsonValue(value)
                }
            }
            if (fields.isNotEmpty() || !document.asJsonObject.has(SUB_COLLECTIONS)) {
                documents[documentPath] = fields
            }
        }
    }

    private fun jsonValue(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonObject -> element.asJsonObject.entrySet()
            .associateTo(LinkedHashMap<String, Any?>()) { (name, value) -> name to jsonValue(value) }
        element.isJsonArray -> element.asJsonArray.mapTo(ArrayList()) { jsonValue(it) }
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        element.asJsonPrimitive.isString -> element.asString
        element.asString.any { it == '.' || it == 'e' || it == 'E' } -> element.asDouble
        else -> element.asLong
    }

    companion object {
        private const val SUB_COLLECTIONS = "__collections"
        private var instance: FirebaseFirestore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseFirestore = instance ?: FirebaseFirestore().also { firestore ->
            System.getProperty("firestore.seed")?.let { firestore.loadSeed(File(it)) }
            instance = firestore
        }

        @Suppress("UNCHECKED_CAST")
        private fun copyOf(data: Map<String, Any?>) = storedValue(data) as Map<String, Any?>

        /**
         * The stored form of a value, always a new copy: numbers become Long (whole) or Double,
         * maps and lists are copied member by member, and any other object becomes the map of
         * its properties (public fields and getters), as set() stores a data class.
         */
        internal fun storedValue(value: Any?): Any? = when (value) {
            null, is String, is Boolean -> value
            is Double, is Float -> (value as Number).toDouble()
            is Number -> value.toLong()
            is Enum<*> -> value.name
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (key, member) ->
                require(key is String) { "Map keys must be strings: $key" }
                key to storedValue(member)
            }
            is Collection<*> -> value.mapTo(ArrayList()) { storedValue(it) }
            is Array<*> -> value.mapTo(ArrayList()) { storedValue(it) }
            else -> propertiesOf(value)
        }

        /**
         * Every type not matched above, Date included, becomes its property map; Firestore stores
         * a Date as a timestamp.
         */
        private fun propertiesOf(value: Any): Map<String, Any?> {
            val properties = LinkedHashMap<String, Any?>()
            for (field in value.javaClass.fields) {
                if (!Modifier.isStatic(field.modifiers)) properties[field.name] = storedValue(field.get(value))
            }
            for (method in value.javaClass.methods) {
                if (Modifier.isStatic(method.modifiers) || method.parameterTypes.isNotEmpty() ||
                    method.declaringClass == Any::class.java
                ) continue
                val name = method.name
                val property = when {
                    name.length > 3 && name.startsWith("get") -> name.substring(3)
                    name.length > 2 && name.startsWith("is") &&
                        method.returnType == Boolean::class.javaPrimitiveType -> name.substring(2)
                    else -> continue
                }
                properties[property.replaceFirstChar { it.lowercaseChar() }] = storedValue(method.invoke(value))
            }
            return properties
        }
    }
}

class CollectionReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: List<String>
) {
    fun document(documentPath: String): DocumentReference {
        require(documentPath.isNotEmpty()) { "Provided document path must not be empty." }
        // Likewise one id; Firestore splits a slash-separated path.
        return DocumentReference(firestore, path + documentPath)
    }

    fun get(): Task<QuerySnapshot> = Tasks.forResult(QuerySnapshot(firestore.readCollection(path)))
}

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: List<String>
) {
    fun collection(collectionPath: String): CollectionReference {
        require(collectionPath.isNotEmpty()) { "Provided collection path must not be empty." }
        return CollectionReference(firestore, path + collectionPath)
    }

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(path.last(), firestore.read(path)))

    /** Replaces the whole document with the object's properties (or the map's entries). */
    fun set(data: Any): Task<Void> {
        @Suppress("UNCHECKED_CAST")
        val fields = FirebaseFirestore.storedValue(data) as? Map<String, Any?>
        requireNotNull(fields) { "Invalid document data: ${data.javaClass.name}" }
        firestore.write(path, fields)
        return Tasks.forResult<Void>(null)
    }

    /** Removes the document; its sub-collections stay, as in Firestore. */
    fun delete(): Task<Void> {
        firestore.write(path, null)
        return Tasks.forResult<Void>(null)
    }
}

class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any?>?) {
    /**
     * Plain key lookup; Firestore reads a dotted name as a path into nested maps.
     */
    operator fun get(field: String): Any? = data?.get(field)
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)
