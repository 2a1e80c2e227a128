/*
 * Receives a clicked row's position and item, as forwarded by BaseRecyclerAdapter.onClick.
 */
package f.d.a.f.d.adapter

interface ItemClickListener<T> {
    fun onItemClick(position: Int, data: T)
}
