/*
 * Shows the catalog groups a user can subscribe to and tracks which categories are checked. The
 * adapter reports checks through PickedCategoriesListener. The fragment keeps the checked ids in
 * pickedCategoryIds and forwards the picked map to SubscriptionsViewModel, whose LiveData feeds
 * the list, the picked state and loading events back to the screen. The ids survive recreation
 * through the saved instance state and are handed to the summary screen when the view model emits
 * Proceed.
 */
package ru.torvovio.app.orders.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory
import ru.torvovio.app.databinding.SubscriptionsFragmentBinding
import ru.torvovio.app.orders.subscriptions.SubscriptionsViewModel.LoadingEvent
import ru.torvovio.app.utils.event.EventObserver
import ru.torvovio.app.view.base.fragment.BaseFragment

class SubscriptionsFragment : BaseFragment() {

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	lateinit var viewModel: SubscriptionsViewModel
	private lateinit var binding: SubscriptionsFragmentBinding

	private var adapter: SubscriptionsAdapter? = null
	/**
	 * Ids of the checked categories, kept here so they can be saved and passed on navigation; the
	 * list is empty until something is checked.
	 */
	private var pickedCategoryIds = emptyList<Long>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Injection must happen before onCreateView, which reads viewModelFactory.
		TorvovioApplication.component().inject(this)
		// With no saved state, the current empty list is kept.
		pickedCategoryIds = savedInstanceState?.getLongArray(KEY_PICKED_CATEGORY_IDS)?.toList() ?: pickedCategoryIds
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putLongArray(KEY_PICKED_CATEGORY_IDS, pickedCategoryIds.toLongArray())
	}

	private companion object {
		private const val KEY_PICKED_CATEGORY_IDS = "pickedCategoryIds"
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = SubscriptionsFragmentBinding.inflate(inflater).apply {
			// The view model is scoped to this fragment, while the binding and observers below use
			// the fragment's view as lifecycle owner.
			this@SubscriptionsFragment.viewModel = ViewModelProvider(this@SubscriptionsFragment, viewModelFactory)
				.get(SubscriptionsViewModel::class.java)
			lifecycleOwner = viewLifecycleOwner
		}
		binding.viewModel = viewModel
		// This must run after binding is assigned, because it attaches the adapter to
		// binding.recyclerView.
		configureRecyclerView()

		viewModel.loadingEvent.observe(viewLifecycleOwner, EventObserver {
			when (it) {
				LoadingEvent.Success -> {
					binding.emptyView.showContent()
				}
				LoadingEvent.ShowLoading -> {
					binding.emptyView.showProgress()
				}
				LoadingEvent.Fail -> {
					binding.emptyView.showError()
				}
				LoadingEvent.Proceed -> {
					// Passes the ids most recently set by the listener callbacks.
					findNavController().navigate(
						SubscriptionsFragmentDirections.actionSubscriptionsFragmentToSubscriptionsSummaryFragment(
							pickedCategoryIds.toLongArray()
						)
					)
				}
				else -> {
				}
			}
		})
		// The pair's first element is the category tree and its second is handed to the adapter
		// with it. For example, a group whose subcategories have a baseSum of null, 0.0 and 300.0
		// is kept, while a group with a null subcategory list is dropped.
		viewModel.categoriesAndSubscriptions.observe(viewLifecycleOwner, Observer { categoriesAndSubscriptions ->
			// Only groups that contain at least one paid subcategory are shown
			val categories = categoriesAndSubscriptions.first.filter { category ->
				category.categories?.any { (it.subscriptionCost?.baseSum ?: 0.0) > 0 } == true
			}
			adapter?.submitList(categories, categoriesAndSubscriptions.second)
		})
		viewModel.pickedCategories.observe(viewLifecycleOwner, Observer { pickedCategories ->
			adapter?.setPickedCategories(pickedCategories)
		})
		return binding.root
	}

	private fun configureRecyclerView() {
		// Group and item checks both replace the stored ids with those of the picked map's values
		// and push the whole map to the view model; a parent uncheck goes straight back to the
		// adapter.
		adapter = SubscriptionsAdapter(object : PickedCategoriesListener {
			override fun onGroupCheck(
				parent: CatalogCategory,
				picked: Map<Int, CatalogCategory>
			) {
				pickedCategoryIds = picked.values.map { it.id }
				viewModel.setPickedCategories(picked)
			}

			override fun onItemCheck(picked: Map<Int, CatalogCategory>) {
				pickedCategoryIds = picked.values.map { it.id }
				viewModel.setPickedCategories(picked)
			}

			override fun onUncheckParent(parent: CatalogCategory) {
				adapter?.uncheckParent(parent)
			}
		})
		binding.recyclerView.adapter = adapter
		binding.recyclerView.isNestedScrollingEnabled = false

		// A tap on the empty view in any of its states calls loadCategories.
		binding.emptyView.setOnClickListener {
			viewModel.loadCategories()
		}
	}
}
