/*
 * Presents a list kept as JSON in shared preferences as a MutableList. Its contents load lazily
 * through ListProvider on first access; every mutating call sets dirty and posts to the owner's
 * saveSignal; writeTo then serializes the whole list under key only when dirty and clears the
 * flag. Read calls go straight to the backing list.
 */
package app.tasks

import android.content.SharedPreferences
import com.squareup.moshi.Types as AppUtils
import com.squareup.moshi.JsonAdapter

class PersistedList<T : Any>(
    val owner: PreferenceStore,
    val key: String,
    val elementType: Class<*>) : EditorWriter, MutableList<T> {

  /**
   * Built on first use for List of elementType; ListProvider also parses through this adapter, so
   * reading and writing share one element type.
   */
  val adapter: Lazy<JsonAdapter<List<T>>> = lazy {
    owner.moshiHolder.moshi.adapter<List<T>>(
        AppUtils.newParameterizedType(MutableList::class.java, elementType))
  }

  var dirty = false
  /**
   * Writes nothing unless a change was marked, so a save pass over many stores rewrites only the
   * changed ones.
   */
  override fun writeTo(editor: SharedPreferences.Editor) {
    if (dirty) {
      val typedAdapter = adapter.value
      // toList serializes a copy, and the flag is cleared only after the string has been put into
      // the editor.
      editor.putString(key, typedAdapter.toJson(list.toList()))
      dirty = false
    }
  }

  /**
   * The flag is set before the signal is posted, so a save triggered by the signal sees this
   * change.
   */
  fun markDirty() {
    dirty = true
    owner.saveSignal.post(true)
  }

  /**
   * The stored list is first read from preferences when any member touches list, not when the
   * object is built.
   */
  private val list: MutableList<T> by lazy {
    ListProvider<T>(owner, this).invoke()
  }

  override val size: Int
    get() = list.size

  override fun contains(element: T): Boolean {
    return list.contains(element)
  }

  override fun containsAll(elements: Collection<T>): Boolean {
    return list.containsAll(elements)
  }

  override fun get(index: Int): T {
    return list[index]
  }

  override fun indexOf(element: T): Int {
    return list.indexOf(element)
  }

  override fun isEmpty(): Boolean {
    return list.isEmpty()
  }

  override fun iterator(): MutableIterator<T> {
    val iterator = list.iterator()
    // Wraps the iterator so removing through it also marks the list dirty.
    return object : MutableIterator<T> by iterator {
      override fun remove() {
        iterator.remove()
        markDirty()
      }
    }
  }

  override fun lastIndexOf(element: T): Int {
    return list.lastIndexOf(element)
  }

  override fun listIterator(): MutableListIterator<T> {
    return list.listIterator()
  }

  override fun listIterator(index: Int): MutableListIterator<T> {
    return list.listIterator(index)
  }

  override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
    return list.subList(fromIndex, toIndex)
  }

  override fun add(index: Int, element: T) {
    list.add(index, element)
    markDirty()
  }

  override fun add(element: T): Boolean {
    // Marks the list dirty whatever add returns.
    val modified = list.add(element)
    markDirty()
    return modified
  }

  override fun addAll(index: Int, elements: Collection<T>): Boolean {
    val modified = list.addAll(index, elements)
    markDirty()
    return modified
  }

  override fun addAll(elements: Collection<T>): Boolean {
    val modified = list.addAll(elements)
    markDirty()
    return modified
  }

  override fun clear() {
    list.clear()
    markDirty()
  }

  override fun remove(element: T): Boolean {
    // Marks the list dirty even when nothing was removed, so the unchanged list is written again
    // on the next save.
    val modified = list.remove(element)
    markDirty()
    return modified
  }

  override fun removeAll(elements: Collection<T>): Boolean {
    val modified = list.removeAll(elements)
    markDirty()
    return modified
  }

  override fun removeAt(index: Int): T {
    val modified = list.removeAt(index)
    markDirty()
    return modified
  }

  override fun retainAll(elements: Collection<T>): Boolean {
    val modified = list.retainAll(elements)
    markDirty()
    return modified
  }

  override operator fun set(index: Int, element: T): T {
    val result = list.set(index, element)
    markDirty()
    return result
  }

  override fun toString(): String {
    return list.toString()
  }
}
