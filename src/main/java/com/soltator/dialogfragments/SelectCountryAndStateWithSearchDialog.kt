package com.soltator.dialogfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs.CountryListLoadedHandler
import app.dialogs.CountryStateQueryListener
import app.dialogs.StateListLoadedHandler
import app.feed2.CountryListAdapter
import app.viewmodels2.SelectCountryViewModel
import app.viewmodels2.getCountries
import com.soltator.models.ListItem
import com.soltator.retrofit.ApiClient
import com.soltator.views.R
import com.soltator.views.databinding.SelectCountryStateWithSearchDialogFragmentBinding
import java.util.concurrent.Executors

/**
 * Full-screen picker of a country, or of a US state when "STATES_KEY" is set, with a search field
 * that filters the list as the user types. A country passed as "COUNTRY_KEY" is offered first as
 * the current location. The choice goes back as the fragment result REQUEST_KEY with the row's
 * name and code.
 */
class SelectCountryAndStateWithSearchDialogFragment : DialogFragment(), CountryListAdapter.CountrySelectionListener {

    companion object {
        const val REQUEST_KEY = "SelectCountryAndStateWithSearchDialogFragment"
        const val RESULT_NAME = "name"
        const val RESULT_CODE = "code"
        const val RESULT_IS_STATE = "is_state"

        @JvmStatic
        fun newInstance(countryCode: String?, states: Boolean): SelectCountryAndStateWithSearchDialogFragment {
            val fragment = SelectCountryAndStateWithSearchDialogFragment()
            fragment.arguments = bundleOf("COUNTRY_KEY" to countryCode, "STATES_KEY" to states)
            return fragment
        }
    }

    lateinit var binding: SelectCountryStateWithSearchDialogFragmentBinding
    lateinit var viewModel: SelectCountryViewModel

    /**
     * Every row that can be shown, headers included. The adapter shows it, or a filtered copy
     * while a search is typed.
     */
    val filteredList = ArrayList<ListItem>()
    lateinit var countryOrStateAdapter: CountryListAdapter

    private val showStates: Boolean
        get() = arguments?.getBoolean("STATES_KEY") == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SelectCountryViewModel(ApiClient.getService()) as T
        })[SelectCountryViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectCountryStateWithSearchDialogFragmentBinding.inflate(inflater, container, false)
        countryOrStateAdapter = CountryListAdapter(filteredList)
        countryOrStateAdapter.onClickListener = this
        binding.rvCountriesOrStates.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCountriesOrStates.adapter = countryOrStateAdapter
        binding.ivToolbarButton.setOnClickListener { dismiss() }
        binding.search.setOnQueryTextListener(CountryStateQueryListener(this))
        if (showStates) {
            StateListLoadedHandler(this).invoke(true)
        } else {
            binding.tvToolbarTitle.text = getString(R.string.choose_country)
            binding.search.queryHint = getString(R.string.search_country)
            viewModel.countries.observe(viewLifecycleOwner, `SelectCountryAndStateWithSearchDialogFragment$FunctionObserver`(
                { countries -> CountryListLoadedHandler(this).invoke(countries as List<com.soltator.databasemanager.vivinomodels.Country>) }
            ))
            if (viewModel.countries.value == null) {
                viewModel.loading.value = true
                // The countries come from the backend into the local database, off the main thread.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    viewModel.getCountries()
                    viewModel.loading.postValue(false)
                }
                executor.shutdown()
            }
        }
        return binding.root
    }

    override fun onCountrySelected(name: String, countryCode: String) {
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESULT_NAME to name, RESULT_CODE to countryCode, RESULT_IS_STATE to showStates)
        )
        dismiss()
    }
}
