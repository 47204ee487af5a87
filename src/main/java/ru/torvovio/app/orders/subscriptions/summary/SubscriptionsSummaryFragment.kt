/*
 * Screen where the user picks one subscription option for the categories given in the navigation
 * arguments, then continues to payment. The view model supplies the option list, the current
 * option with its pricing, and loading events. The fragment feeds the list and the checked id into
 * SubscriptionsSummaryAdapter and reports taps back through pickOption. Values from the current
 * option and the last tap are kept in fields so that the Proceed event can build the payment
 * arguments. The other loading events switch the empty view between progress, content and error,
 * or show an error dialog.
 */
package ru.torvovio.app.orders.subscriptions.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import javax.inject.Inject
import ru.torvovio.app.R
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.api.errors.DetailedError
import ru.torvovio.app.api.subscription.SubscriptionInfo
import ru.torvovio.app.api.subscription.SubscriptionOption
import ru.torvovio.app.databinding.SubscriptionsSummaryFragmentBinding
import ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryViewModel.LoadingEvent
import ru.torvovio.app.utils.event.EventObserver
import ru.torvovio.app.view.base.fragment.BaseFragment

class SubscriptionsSummaryFragment : BaseFragment() {

    private lateinit var binding: SubscriptionsSummaryFragmentBinding
    val args: SubscriptionsSummaryFragmentArgs by navArgs()
    private lateinit var viewModel: SubscriptionsSummaryViewModel
    private var adapter: SubscriptionsSummaryAdapter? = null

    /**
     * Both fields are lateinit and are read when Proceed arrives. pickedOption is set by
     * onCurrentSubscriptionChanged and by row taps, but subscriptionInfo is set only by
     * onCurrentSubscriptionChanged, so a Proceed before the first current-subscription value would
     * throw.
     */
    private lateinit var pickedOption: Pair<SubscriptionOption, SubscriptionInfo>
    private lateinit var subscriptionInfo: SubscriptionInfo

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onCreateView, because viewModelFactory is read there.
        TorvovioApplication.component().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SubscriptionsSummaryFragmentBinding.inflate(inflater)
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(SubscriptionsSummaryViewModel::class.java)
        // Bindings observe LiveData with the view lifecycle, so updates stop when the view is
        // destroyed even while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // This must follow the viewModel assignment, because configureRecyclerView calls into the
        // view model.
        configureRecyclerView()

        viewModel.currentSubscriptionInfo.observe(viewLifecycleOwner, Observer {
            onCurrentSubscriptionChanged(it)
        })

        viewModel.optionsAndInfos.observe(viewLifecycleOwner, Observer {
            onOptionsLoaded(it)
        })

        viewModel.loadingEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                LoadingEvent.Success -> binding.emptyView.showContent()
                LoadingEvent.ShowLoading -> binding.emptyView.showProgress()
                LoadingEvent.Fail -> binding.emptyView.showError()
                // Navigates with the picked option's id and days plus the sums from the last
                // current subscription info; profileSum is passed twice, once as a Float and once
                // unchanged.
                LoadingEvent.Proceed -> {
                    findNavController().navigate(
                        SubscriptionsSummaryFragmentDirections.actionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment(
                            args.categories,
                            pickedOption.first.id,
                            pickedOption.first.days,
                            subscriptionInfo.profileTax.toFloat(),
                            subscriptionInfo.profileSum.toFloat(),
                            subscriptionInfo.profileSum,
                            subscriptionInfo.discountedWithBalanceSum,
                            subscriptionInfo.totalBalance
                        )
                    )
                }
                is LoadingEvent.Error -> {
                    var message = getString(R.string.subscriptions_error_appears)

                    val throwable = it.throwable
                    // A DetailedError's own message replaces the generic text when it is non-null;
                    // other throwables keep the generic text.
                    if (throwable is DetailedError) message = throwable.message ?: message

                    val dialog = AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.error_dialog_title))
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.dialog_button_ok), null)
                        .create()
                    dialog.show()
                }
                else -> {
                }
            }
        })

        return binding.root
    }

    /**
     * Hands the argument categories to the view model, then builds the adapter. The adapter's
     * click listener records the tapped pair locally before passing it to pickOption, so
     * pickedOption matches what the view model was told.
     */
    private fun configureRecyclerView() {
        viewModel.setPickedCategories(args.categories.toList())
        adapter = SubscriptionsSummaryAdapter(
            clickListener = SubscriptionsSummaryListener { option ->
                pickedOption = option
                viewModel.pickOption(option)
            }
        )
        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.adapter = adapter
    }

    private fun onCurrentSubscriptionChanged(subscriptionInfo: Pair<SubscriptionOption, SubscriptionInfo>) {
        pickedOption = Pair(subscriptionInfo.first, subscriptionInfo.second)
        this.subscriptionInfo = subscriptionInfo.second
        // Only the checked style changes here, and the list itself comes from onOptionsLoaded. The
        // two values may arrive in either order, because binding compares ids at draw time.
        adapter?.setCheckedOptionId(subscriptionInfo.first.id)
    }

    private fun onOptionsLoaded(optionsAndInfos: List<Pair<SubscriptionOption, SubscriptionInfo>>) {
        adapter?.submitList(optionsAndInfos)
        // Showing content here as well as on Success means a list delivery alone is enough to
        // leave the progress state.
        binding.emptyView.showContent()
    }
}
