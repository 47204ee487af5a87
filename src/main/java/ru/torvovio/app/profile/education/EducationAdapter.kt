/*
 * Shows education records in a RecyclerView, with each row inflated from EducationItemBinding and
 * bound by data binding to its record and to the shared listener. setItems replaces the whole
 * list. Single rows are removed by primary key, and the listener is then told how many rows remain
 * so the screen can react when the list becomes empty.
 */
package ru.torvovio.app.profile.education

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.torvovio.app.database.Education
import ru.torvovio.app.databinding.EducationItemBinding

/**
 * Адаптер для списка образовательных учреждений
 */
class EducationAdapter(private val listener: EducationAdapterListener)
    : RecyclerView.Adapter<EducationAdapter.ViewHolder>() {

    /**
     * The adapter keeps the list reference it is given, so removals here also change the caller's
     * list.
     */
    private var items: MutableList<Education> = ArrayList()

    fun setItems(items: MutableList<Education>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun notifyItemRemoved(id: Long) {
        // first throws NoSuchElementException when no row has this id; with duplicate ids only the
        // first match is removed.
        val education = items.first { it.id == id }
        val position = items.indexOf(education)
        items.removeAt(position)
        // This resolves to the framework's Int overload, not this Long method, so the row animates
        // out at its index. For example, removing the row at index 2 of three leaves two rows, and
        // the listener receives 2.
        notifyItemRemoved(position)
        listener.onEducationRemoved(items.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(listener, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * Подкласс-холдер для адаптера
     */
    class ViewHolder private constructor(val binding: EducationItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            clickListener: EducationAdapterListener,
            education: Education
        ) {
            binding.education = education
            binding.clickListener = clickListener
            binding.executePendingBindings()
        }

        companion object {

            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = EducationItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }

        }
    }

}
