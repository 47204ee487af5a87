/*
 * Hosts the subscription payment step. It hands the navigation arguments to a view model, lists
 * the payment types that view model publishes, and turns its loading events into empty-view
 * states, progress and error dialogs, or the next screen. The view model factory is injected in
 * onCreate, before onCreateView needs it. The adapter is built in onViewCreated, and row taps
 * reach this fragment through PaymentTypeClickListener, which reports the chosen type back to the
 * view model.
 */
package ru.torvovio.app.orders.subscriptions.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ru.torvovio.app.R
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.billing.BillingActivity
import ru.torvovio.app.databinding.SubscriptionsPaymentFragmentBinding
import ru.torvovio.app.dialogs.ProgressDialogFragment
import ru.torvovio.app.orders.list.OrdersActivity
import ru.torvovio.app.orders.subscriptions.payment.SubscriptionsPaymentViewModel.LoadingEvent
import ru.torvovio.app.utils.KeyboardUtils
import ru.torvovio.app.utils.PhoneUtils
import ru.torvovio.app.utils.event.EventObserver
import ru.torvovio.app.view.base.fragment.BaseFragment

/**
 * Shared tag, so a progress dialog shown for one event can be found and dismissed by a later one.
 */
private const val FTAG_PROGRESS = "FTAG_PROGRESS"

class SubscriptionsPaymentFragment : BaseFragment(), PaymentTypeClickListener {

    private lateinit var binding: SubscriptionsPaymentFragmentBinding
    private lateinit var viewModel: SubscriptionsPaymentViewModel

    private val args: SubscriptionsPaymentFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var adapter: PaymentTypesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here, before onCreateView reads viewModelFactory.
        TorvovioApplication.component().inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = SubscriptionsPaymentFragmentBinding.inflate(inflater)
        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated while the fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SubscriptionsPaymentViewModel::class.java)

        // Lets LiveData-backed expressions in the layout follow the view's lifecycle rather than
        // the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Sent again on every onCreateView, with the categories array converted to a list.
        viewModel.setSubscriptionOption(
                args.categories.toList(),
                args.option,
                args.days,
                args.baseTax,
                args.baseSum,
                args.profileSum,
                args.availableBalanceAmount,
                args.discountedWithBalanceSum
        )
        // The adapter is only assigned in onViewCreated. LiveData delivers values only once the
        // owner is started, which comes after that, so the lateinit is set by the time this runs.
        viewModel.paymentTypes.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                adapter.submitList(list)
                // Every non-null list resets the choice to its first entry.
                adapter.pickFirst()
            }
        }

        viewModel.loadingEvent.observe(viewLifecycleOwner, EventObserver {
            if (it == LoadingEvent.Success) {
                binding.emptyView.showContent()
            } else if (it == LoadingEvent.ShowLoading) {
                binding.emptyView.showProgress()
            } else if (it == LoadingEvent.Fail) {
                binding.emptyView.showError()
            } else if (it == LoadingEvent.ShowProgressDialog) {
                // Shown under FTAG_PROGRESS so the HideProgressDialog and ShowErrorDialog branches
                // can dismiss it by the same tag.
                ProgressDialogFragment.newInstance(getString(R.string.progress_dialog_text))
                    .show(requireFragmentManager(), FTAG_PROGRESS)
            } else if (it == LoadingEvent.HideProgressDialog) {
                dismissDialog(FTAG_PROGRESS)
            } else if (it == LoadingEvent.ShowErrorDialog) {
                // Closes any open progress dialog first, so it does not stay on screen with the
                // error.
                dismissDialog(FTAG_PROGRESS)
                val dialog = AlertDialog.Builder(requireContext())
                    .setTitle("Ошибка")
                    .setMessage("Не удалось выполнить операцию. Попробуйте позднее.")
                    .setPositiveButton("OK", null)
                    .create()
                dialog.show()
            } else if (it is LoadingEvent.SubscriptionStartResult) {
                val targetUrl = it.result.targetUrl
                // A success target URL means the purchase is already complete
                if (targetUrl.contains("billing/deposit/success")) {
                    val dialog = AlertDialog.Builder(requireContext())
                        .setMessage(R.string.subscriptions_successfully_purchased)
                        .setPositiveButton(R.string.subscriptions_successfully_purchased_proceed) { _, _ ->
                            requireActivity().finish()
                            // This runs after finish(), which only schedules the activity's
                            // teardown, so the fragment is still attached when requireContext() is
                            // called.
                            OrdersActivity.start(requireContext())
                        }
                        .create()
                    dialog.show()
                } else {
                    // For any other target URL, the whole result, in its string form, goes to
                    // BillingActivity.
                    BillingActivity.start(requireContext(), it.result.toString())
                }
            }
        })

        return binding.root
    }

    override fun onPaymentTypeClick(paymentTypeHolder: PaymentTypeHolder) {
        viewModel.onPaymentTypeChanged(paymentTypeHolder.paymentType)
        // The keyboard is hidden for every payment type except the one with slug "qiwi", which
        // leaves it open on the contact phone field.
        if ("qiwi" != paymentTypeHolder.paymentType.slug) {
            KeyboardUtils.hideKeyboard(binding.contactPhone)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PhoneUtils.addPhoneMask(binding.contactPhone)
        // Passes this fragment as the listener, so each row tap ends in onPaymentTypeClick above.
        adapter = PaymentTypesAdapter(this)
        binding.recyclerView.adapter = adapter
    }
}
