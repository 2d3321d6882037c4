/*
 * Lets the user record a purchase price for a wine and saves it to the local database, tied to a
 * vintage, a label scan or a user vintage named in the launching intent. onCreate binds the
 * layout, calls init to load those records and the starting currency, then fills the form from the
 * user vintage's current price if there is one. Place and currency come back from other activities
 * through onActivityResult under request codes 1 and 2. Volume and quantity come from a dialog
 * fragment through onVolumeQuantityChosen. Each pick enables the action item, which either saves
 * or, for one caller, skips.
 */
package com.soltator.activities

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.i_2
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBindings
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.databasemanager.vivinomodels.Price
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.Volume
import com.soltator.databasemanager.vivinomodels.VolumeDao
import com.soltator.dialogfragments.AddPriceQuantityDialogFragment
import com.soltator.helpers.Common
import com.soltator.views.ViewUtils
import com.soltator.workers.AddPriceWorker
import reporting.ErrorReporter
import database.DatabaseHelper
import org.greenrobot.eventbus.EventBus
import app.events.WineIdHolder
import app.helpers.AppUtils
import app.jobs.LabelScanSyncTask
import app.callbacks2.AddPriceTextWatcher
import app.callbacks2.FilterCheckedListener
import app.network.NetworkUtils
import app.helpers2.RequestStatus
import queries.OrderedQuery
import viewbindings.AddPriceBinding
import soltator.web.app.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale

class AddPriceActivity : BaseFragmentActivity(), View.OnClickListener, AddPriceQuantityDialogFragment.VolumeQuantityListener {

    /**
     * Set once in onCreate, before init runs. Every handler and lifecycle method after that reads
     * views through it.
     */
    lateinit var binding: AddPriceBinding

    /**
     * Loaded by id from the intent. When it is the only record given, a user vintage is built for
     * it at save time.
     */
    @JvmField var vintage: Vintage? = null
    /**
     * Either loaded by id or found through the label scan. Its current price pre-fills the form
     * and is updated in place, unless provideData is set.
     */
    @JvmField var userVintage: UserVintage? = null
    @JvmField var labelScan: LabelScan? = null
    /**
     * Name of the calling screen. It chooses the analytics event, and the value ScannedAtActivity
     * hides the place rows and turns the action into Skip.
     */
    @JvmField var from: String? = ""

    /**
     * Kept so onResume can refill the place field after the place picker returns.
     */
    @JvmField var locationName: String? = null
    /**
     * Local id of the chosen place. It is written to the price and used to load the Place at save
     * time.
     */
    @JvmField var locationId: Long? = null
    /**
     * Only stored on the price while the time-limited switch is checked.
     */
    @JvmField var expiresAt: Date? = null
    @JvmField var currencyCode: String? = null
    /**
     * Amount of the pre-filled price. A nonzero value means an existing price is being edited, and
     * onPrepareOptionsMenu then titles the action Save.
     */
    @JvmField var amount: Double = 0.toDouble()
    @JvmField var priceLoaded: Boolean = false
    /**
     * Holds the last parsed price input. If a later parse fails, the previous value stays, and the
     * initial 0 fails validation.
     */
    @JvmField var price: Float = 0.toFloat()

    @JvmField var actionAddItem: MenuItem? = null
    /**
     * When true, the activity only creates a new Price and returns its id as "price_id", without
     * touching any user vintage.
     */
    @JvmField var provideData: Boolean = false
    /**
     * Mirrors the enabled state of the action item so onPrepareOptionsMenu can apply it again.
     */
    @JvmField var saveEnabled: Boolean = false

    /**
     * Receives the date from the picker built in onCreateDialog. It stores that date as the expiry
     * and shows it in txtExpiration.
     */
    inner class DateSetListener : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // Starts from now and replaces only the date, so the time of day stays the current
            // one. The monthOfYear value is zero-based, like Calendar.MONTH, so picking 5 March
            // passes 2.
            val cal = Calendar.getInstance()
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.YEAR, year)

            expiresAt = cal.time
            setSaveEnabled(true)
            binding.txtExpiration.setText(Common.dateFormat.format(cal.time))
        }
    }

    @JvmField val dateSetListener = DateSetListener()

    /**
     * Reads the intent extras into vintage, userVintage, labelScan, from and provideData, then
     * chooses the starting currency. It must run after the binding is set and before the form is
     * pre-filled, because onCreate reads these fields right after.
     */
    fun init() {
        if (intent != null && intent.extras != null) {
            from = intent.extras!!.getString("from")
            if (from != null && "AnalyzingActivity".equals(from!!, ignoreCase = true)) {
                remoteConfig.logEvent("Android - Wine Page - Add Price", Bundle())
            } else if (from != null && "DecimalReviewActivity".equals(from!!, ignoreCase = true)) {
                remoteConfig.logEvent("Android - Wine Page - My Rating - Add price", Bundle())
            }
            if (intent.hasExtra("VINTAGE_ID")) {
                // When the id is missing, the default 0 is what gets passed to load.
                vintage = DatabaseHelper.getVintageDao2().load(intent.getLongExtra("VINTAGE_ID", 0))
            }
            if (intent.hasExtra("LOCAL_USER_VINTAGE_ID")) {
                val vintageId = intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0)
                userVintage = DatabaseHelper.getUserVintageDao2().load(vintageId)
            }
            if (intent.hasExtra("local_label_id")) {
                val labelId = intent.getLongExtra("local_label_id", 0)
                labelScan = DatabaseHelper.getLabelScanDao2().load(labelId)
                if (labelScan != null) {
                    // Finds the current user's user vintage for this label. The user condition
                    // comes from RequestStatus.openDatabaseConnection, and unique expects at most
                    // one match.
                    val qb = DatabaseHelper.getUserVintageDao2().queryBuilder()
                    val userCondition = RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id)
                    qb.where(userCondition, UserVintageDao.Properties.Local_label_id.eq(labelScan!!.getLocal_id()))
                    userVintage = qb.unique() as UserVintage?

                }
            }
            // Throws if none of the three records could be loaded, so at least one is always set
            // once init returns.
            if (labelScan == null && userVintage == null && vintage == null) {
                throw IllegalArgumentException("we need either a label, a vintage or a user vintage")
            }

            if (intent.hasExtra("provide_data")) {
                provideData = intent.getBooleanExtra("provide_data", false)
            }

        }

        // The currency saved by the last successful save wins. Otherwise the one
        // AppUtils.getCurrency returns is used, and "USD" if that is null.
        var cc = keyValueStore.getString("last saved currency", null)
        val currency = AppUtils.getCurrency()
        if (cc == null) {
            cc = if (currency != null) currency.currencyCode else "USD"
        }
        currencyCode = cc
    }

    /**
     * Does nothing while the menu item does not exist yet, and in that case saveEnabled is not
     * updated either.
     */
    fun setSaveEnabled(enabled: Boolean) {
        if (actionAddItem != null) {
            actionAddItem!!.isEnabled = enabled
            saveEnabled = enabled
        }
    }

    /**
     * Handles results from the place picker (1) and the currency picker (2). Both force data to be
     * non-null on RESULT_OK and enable saving.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                setSaveEnabled(true)
                if (data!!.hasExtra("localLocationId")) {
                    val locationId = data.getLongExtra("localLocationId", 0)
                    // Loads the Place by the returned local id. Its local_id and name then become
                    // the current selection.
                    val place = DatabaseHelper.getPlaceDao2().load(locationId)
                    this.locationId = place.local_id
                    locationName = place.name
                    binding.txtSelectPlace.setText(locationName)
                }

            } else if (requestCode == 2) {
                setSaveEnabled(true)
                val bundle = data!!.getStringExtra("CurrencyCode")
                // Currency.getInstance throws if the returned code is null or not an ISO 4217
                // code.
                val currency = Currency.getInstance(bundle)

                if (currency != null) {
                    currencyCode = currency.currencyCode
                    // Clears pref_key_currency when the chosen currency is the one for the
                    // preferred country (default "us"), and stores it otherwise. Any exception
                    // here, such as an unknown country, is ignored.
                    val preferredCountry = keyValueStore.getString("pref_key_country", "us")
                    try {
                        if (currency == Currency.getInstance(Locale("", preferredCountry))) {
                            keyValueStore.remove("pref_key_currency")
                        } else {
                            keyValueStore.putObject(currency.currencyCode, "pref_key_currency")
                        }
                    } catch (e: Exception) {
                    }

                }
                binding.txtCurrency.setText(if (!TextUtils.isEmpty(currencyCode)) currencyCode else "USD")
            }
        }

    }

    override fun onClick(v: View) {
        // Hides the keyboard before any of the actions below, some of which open other screens or
        // dialogs.
        Common.hideKeyboard(this@AddPriceActivity)
        when (v.id) {
            // Both place pickers answer with request code 1. The offline one is used when no
            // network is available.
            R.id.llFor_boughtAt -> if (NetworkUtils.isNetworkAvailable()) {
                val i = Intent(this, ScannedAtActivity::class.java)
                i.putExtra("from", "AddPriceActivity")
                startActivityForResult(i, 1)
            } else {
                val i = Intent(this, ScannedAtOfflineActivity::class.java)
                i.putExtra("from", "AddPriceActivity")
                startActivityForResult(i, 1)
            }
            // Opens the DatePickerDialog that onCreateDialog builds for id 0.
            R.id.rlForExpiration -> showDialog(0)
            // Reads the switch's current state: the expiry row is hidden while it is checked and
            // shown while it is not.
            R.id.txtTimeLimitedOffer -> if (binding.tgbtnTimeLimitedOffer.isChecked) {
                binding.rlForExpiration.visibility = View.GONE
                binding.divider5.visibility = View.GONE
            } else {
                binding.rlForExpiration.visibility = View.VISIBLE
                binding.divider5.visibility = View.VISIBLE
            }
            R.id.txtCurrency -> {
                val i = Intent(this@AddPriceActivity, SelectCurrencyActivity::class.java)
                i.putExtra("CurrencyCode", currencyCode)
                // The current code is sent along. The picked one comes back under request code 2.
                startActivityForResult(i, 2)
            }
            R.id.llFor_quantity -> {
                val supportFragmentManager2 = supportFragmentManager
                val ft = supportFragmentManager2.beginTransaction()
                // Removes any earlier quantity dialog so only one is shown. Adding to the back
                // stack lets Back close it, and the choice arrives through onVolumeQuantityChosen.
                val prev = supportFragmentManager.findFragmentByTag("DialogForQuantity")
                if (prev != null) {
                    ft.remove(prev)
                }
                ft.addToBackStack(null)

                val newFragment = AddPriceQuantityDialogFragment()
                newFragment.show(ft, "DialogForQuantity")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates the layout without a parent. The root must be a ScrollView, because the cast
        // further down throws otherwise.
        val root = layoutInflater.inflate(R.layout.add_price, null, false)

        // Each required view of the layout is looked up in turn; the first missing one is reported by its id.
        var missingId = R.id.boughtat_icon_layout
        val addPriceBinding = run bind@{
            // Some views are only checked for presence and are not kept in the binding.
            if (ViewBindings.findChildViewById<View>(root, R.id.boughtat_icon_layout) as LinearLayout? == null) return@bind null
            missingId = R.id.delete
            val delete = ViewBindings.findChildViewById<View>(root, R.id.delete) as Button? ?: return@bind null
            missingId = R.id.divider1
            val divider1 = ViewBindings.findChildViewById<View>(root, R.id.divider1) ?: return@bind null
            missingId = R.id.divider2
            val divider2 = ViewBindings.findChildViewById<View>(root, R.id.divider2) ?: return@bind null
            missingId = R.id.divider3
            val divider3 = ViewBindings.findChildViewById<View>(root, R.id.divider3) ?: return@bind null
            missingId = R.id.divider4
            val divider4 = ViewBindings.findChildViewById<View>(root, R.id.divider4) ?: return@bind null
            missingId = R.id.divider5
            val divider5 = ViewBindings.findChildViewById<View>(root, R.id.divider5) ?: return@bind null
            missingId = R.id.divider6
            val divider6 = ViewBindings.findChildViewById<View>(root, R.id.divider6) ?: return@bind null
            missingId = R.id.divider7
            val divider7 = ViewBindings.findChildViewById<View>(root, R.id.divider7) ?: return@bind null
            missingId = R.id.divider8
            val divider8 = ViewBindings.findChildViewById<View>(root, R.id.divider8) ?: return@bind null
            missingId = R.id.edtPrice
            val edtPrice = ViewBindings.findChildViewById<View>(root, R.id.edtPrice) as EditText? ?: return@bind null
            missingId = R.id.llFor_boughtAt
            val llForBoughtAt = ViewBindings.findChildViewById<View>(root, R.id.llFor_boughtAt) as RelativeLayout? ?: return@bind null
            missingId = R.id.llFor_quantity
            val llForQuantity = ViewBindings.findChildViewById<View>(root, R.id.llFor_quantity) as RelativeLayout? ?: return@bind null
            missingId = R.id.old_stuff
            if (ViewBindings.findChildViewById<View>(root, R.id.old_stuff) as LinearLayout? == null) return@bind null
            missingId = R.id.price_icon_layout
            if (ViewBindings.findChildViewById<View>(root, R.id.price_icon_layout) as LinearLayout? == null) return@bind null
            missingId = R.id.quantity_icon_layout
            if (ViewBindings.findChildViewById<View>(root, R.id.quantity_icon_layout) as LinearLayout? == null) return@bind null
            missingId = R.id.rlForExpiration
            val rlForExpiration = ViewBindings.findChildViewById<View>(root, R.id.rlForExpiration) as RelativeLayout? ?: return@bind null
            val scrollView = root as ScrollView
            missingId = R.id.tgbtnTimeLimitedOffer
            val tgbtnTimeLimitedOffer = ViewBindings.findChildViewById<View>(root, R.id.tgbtnTimeLimitedOffer) as SwitchCompat? ?: return@bind null
            missingId = R.id.txtBottles
            val txtBottles = ViewBindings.findChildViewById<View>(root, R.id.txtBottles) as TextView? ?: return@bind null
            missingId = R.id.txtBoughtAt
            val txtBoughtAt = ViewBindings.findChildViewById<View>(root, R.id.txtBoughtAt) as TextView? ?: return@bind null
            missingId = R.id.txtCurrency
            val txtCurrency = ViewBindings.findChildViewById<View>(root, R.id.txtCurrency) as TextView? ?: return@bind null
            missingId = R.id.txtExpiration
            val txtExpiration = ViewBindings.findChildViewById<View>(root, R.id.txtExpiration) as TextView? ?: return@bind null
            missingId = R.id.txtExpirationTemp
            if (ViewBindings.findChildViewById<View>(root, R.id.txtExpirationTemp) as TextView? == null) return@bind null
            missingId = R.id.txtPrice
            if (ViewBindings.findChildViewById<View>(root, R.id.txtPrice) as TextView? == null) return@bind null
            missingId = R.id.txtQuantity
            val txtQuantity = ViewBindings.findChildViewById<View>(root, R.id.txtQuantity) as TextView? ?: return@bind null
            missingId = R.id.txtQuantityTemp
            if (ViewBindings.findChildViewById<View>(root, R.id.txtQuantityTemp) as TextView? == null) return@bind null
            missingId = R.id.txtSelectPlace
            val txtSelectPlace = ViewBindings.findChildViewById<View>(root, R.id.txtSelectPlace) as TextView? ?: return@bind null
            missingId = R.id.txtTimeLimitedOffer
            if (ViewBindings.findChildViewById<View>(root, R.id.txtTimeLimitedOffer) as TextView? == null) return@bind null
            AddPriceBinding(scrollView, delete, divider1, divider2, divider3, divider4, divider5, divider6,
                    divider7, divider8, edtPrice, llForBoughtAt, llForQuantity, rlForExpiration,
                    tgbtnTimeLimitedOffer, txtBottles, txtBoughtAt, txtCurrency, txtExpiration, txtQuantity,
                    txtSelectPlace)
        }
        // Throws naming the id of the first missing view, taken from missingId.
        if (addPriceBinding == null) {
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = addPriceBinding

        setContentView(root)
        // Keeps the soft keyboard visible, so the price can be typed at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        // Fills from, the records and currencyCode, which the steps below read.
        init()

        // This caller has already chosen the place, so the place rows are hidden.
        if (!TextUtils.isEmpty(from) && "ScannedAtActivity".equals(from!!, ignoreCase = true)) {
            binding.divider2.visibility = View.GONE
            binding.llForBoughtAt.visibility = View.GONE
            binding.txtBoughtAt.visibility = View.GONE
            binding.txtSelectPlace.visibility = View.GONE

        }
        binding.rlForExpiration.setOnClickListener(this);
        // Switch changes go to FilterCheckedListener with this activity and 0, and price edits go
        // to AddPriceTextWatcher.
        binding.tgbtnTimeLimitedOffer.setOnCheckedChangeListener(FilterCheckedListener(this, 0))
        binding.txtCurrency.setOnClickListener(this)
        binding.rlForExpiration.setOnClickListener(this)
        binding.llForQuantity.setOnClickListener(this)
        binding.llForBoughtAt.setOnClickListener(this)

        binding.edtPrice.addTextChangedListener(AddPriceTextWatcher(this))

        // Clears the price, sets the quantity back to 1 and hides this button. Place, currency and
        // expiry are left as they are.
        binding.delete.setOnClickListener(View.OnClickListener {
            binding.edtPrice.setText("")
            binding.txtQuantity.setText("1")
            binding.delete.visibility = View.GONE
        })

        binding.txtCurrency.text = if (!TextUtils.isEmpty(currencyCode)) currencyCode else "USD"
        // Only an existing user vintage can supply a previous price to pre-fill.
        val lastPrice = if (userVintage != null) userVintage!!.getLocal_price() else null
        if (lastPrice != null) {
            if (lastPrice.getLocal_location() != null) {
                binding.txtSelectPlace.text = lastPrice.getLocal_location().getName()
                locationName = lastPrice.getLocal_location().getName()
            }
            // A stored expiry turns on the time-limited switch and shows the date.
            if (lastPrice.getExpires_at() != null) {

                expiresAt = lastPrice.getExpires_at()
                binding.tgbtnTimeLimitedOffer.setChecked(true)
                binding.txtExpiration.visibility = View.VISIBLE
                binding.txtExpiration.text = Common.dateFormat.format(lastPrice.getExpires_at())
            }

            amount = lastPrice.getAmount().toDouble()

            // Currency, place id, quantity and volume are only taken from the old price when its
            // amount is nonzero.
            if (amount != 0.0) {
                currencyCode = lastPrice.getCurrency().getCurrencyCode()
                locationId = lastPrice.getLocationId()
                binding.txtCurrency.setText(lastPrice.getCurrency().getCurrencyCode())
                binding.txtQuantity.text = "" + lastPrice.getBottle_quantity()
                binding.txtBottles.text = lastPrice.getVolume().getName()
                // The tag holds the volume id, which the save path casts to Long to load the
                // Volume.
                binding.txtBottles.tag = lastPrice.getBottle_type_id()

                try {
                    // English symbols give a dot separator whatever the device locale, so
                    // Float.parseFloat can read the text back. For example, 7.129 shows as "7.13"
                    // and 20.0 as "20".
                    val format = DecimalFormat("##.##")
                    val otherSymbols = DecimalFormatSymbols(Locale.ENGLISH)
                    format.decimalFormatSymbols = otherSymbols
                    binding.edtPrice.setText(if (amount > 0) format.format(amount) else "")
                } catch (e: Exception) {
                    Log.e("AddPriceActivity", "Format exception: " + e)
                }

                priceLoaded = true
                binding.delete.visibility = View.VISIBLE
            }
        } else {
            // With no previous price, the form starts at 1 bottle of the volume with the lowest
            // id.
            binding.txtQuantity.text = "" + 1
            val volume = OrderedQuery.firstOrdered(DatabaseHelper.getVolumeDao2().queryBuilder(), " ASC",
                    arrayOf(VolumeDao.Properties.Id), 1) as Volume?

            if (volume != null) {
                binding.txtBottles.text = volume.name
                binding.txtBottles.tag = volume.id
            }
        }

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        ViewUtils.setActionBarTypeface(this)

    }

    /**
     * Builds the dialog for showDialog(0). The picker opens on today's date and reports to
     * dateSetListener.
     */
    override fun onCreateDialog(id: Int): Dialog? {
        when (id) {
            0 -> {
                val cal = Calendar.getInstance()
                return DatePickerDialog(this, R.style.DatePickerDialogStyle,
                        dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
            }
        }
        return null
    }

    /**
     * Keeps the action item for setSaveEnabled and the title checks in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_price, menu)
        actionAddItem = menu.findItem(R.id.action_add)
        // For this caller the action becomes Skip and is enabled straight away, so the user can
        // move on without a price.
        if (!TextUtils.isEmpty(from) && "ScannedAtActivity".equals(from!!, ignoreCase = true)) {
            setSaveEnabled(true)
            actionAddItem!!.title = getString(R.string.skip)
        }
        return true
    }

    /**
     * Back is consumed on key down and handled on key up. finish is called there without
     * setResult, so the caller gets RESULT_CANCELED.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Home cancels. The action item's behaviour is chosen by its current title: Add or Save stores
     * the price, and Skip returns price_skipped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            setResult(RESULT_CANCELED)
            finish()
            return true
        }

        if (id == R.id.action_add) {
            val addTitle = item.title.toString()
            if (getString(R.string.add).equals(addTitle, ignoreCase = true) || getString(R.string.save).equals(addTitle, ignoreCase = true)) {

                var quantity = 0
                try {
                    // A quantity that cannot be parsed is logged and saved as 0.
                    quantity = Integer.parseInt("" + binding.txtQuantity.text)
                } catch (e: NumberFormatException) {
                    Log.e("AddPriceActivity", "quantity badly formated", e)
                }

                var currency: String? = binding.txtCurrency.text.toString()
                binding.txtCurrency.error = null
                val strPrice = binding.edtPrice.text.toString()
                binding.edtPrice.error = null
                val strCurrency = binding.txtCurrency.text.toString()

                var volume: Volume? = null
                // Uses the volume id in the txtBottles tag. Without a tag it falls back to the
                // volume with the lowest id.
                if (binding.txtBottles.tag != null) {
                    volume = DatabaseHelper.getVolumeDao2().load(binding.txtBottles.tag as Long)
                } else {
                    volume = OrderedQuery.firstOrdered(DatabaseHelper.getVolumeDao2().queryBuilder(), " ASC",
                            arrayOf(VolumeDao.Properties.Id), 1) as Volume?
                }

                if (volume == null) {
                    CoreApplication.showToast(R.string.error)
                } else {
                    // Reuses the user vintage's current price so an edit updates that row. In
                    // provideData mode a new Price is always made.
                    var price = if (userVintage != null && !provideData) userVintage!!.getLocal_price() else null
                    if (price == null) {
                        price = Price()
                    }

                    price.setBottle_quantity(quantity)
                    price.setVolume(volume)
                    price.setCreated_at(Date())
                    price.setCurrency(Currency.getInstance(currency))

                    var location: Place? = null

                    if (locationId != null) {
                        location = DatabaseHelper.getPlaceDao2().load(locationId!!)
                    }

                    if (location != null) {
                        price.setLocal_location(location)
                    }

                    try {
                        this@AddPriceActivity.price = java.lang.Float.parseFloat(strPrice)
                    } catch (e: Exception) {
                        Log.e("AddPriceActivity", "Exception: ", e)
                    }

                    val enteredPrice = this@AddPriceActivity.price
                    // Validation order: the price must be above 0 and not above this bound, and
                    // then a currency must be set. On failure the error is shown on the field and
                    // the activity stays open.
                    if (!(enteredPrice > 0) || enteredPrice.toDouble() > 1.2365479E39) {
                        binding.edtPrice.error = getString(R.string.please_enter_valid_price)
                        return true
                    }
                    price.setAmount(enteredPrice.toFloat())

                    if (TextUtils.isEmpty(strCurrency) || "Required".equals(strCurrency, ignoreCase = true)) {
                        binding.txtCurrency.error = getString(R.string.please_select_currency)
                        return true
                    }

                    price.setCurrency(Currency.getInstance(strCurrency))

                    // The expiry is saved only while the switch is on. Turning the switch off
                    // clears any expiry already stored.
                    if (binding.tgbtnTimeLimitedOffer.isChecked()) {
                        price.setExpires_at(expiresAt)
                    } else {
                        price.setExpires_at(null)
                    }

                    price.setLocationId(locationId)

                    // Taken before the user vintage is created below, so it is true exactly when
                    // this save creates one.
                    var isNewVintage = userVintage == null

                    // Creates the user vintage for the current user. Its label id comes from
                    // labelScan, or else from the LabelScan that createLabelScanForVintage returns
                    // for the vintage. The init check guarantees vintage is set on that path.
                    if (userVintage == null && !provideData) {
                        userVintage = UserVintage()
                        userVintage!!.setUser_id(CoreApplication.getCurrentUserId())

                        if (labelScan != null) {
                            userVintage!!.setLocal_label_id(labelScan!!.getLocal_id())
                        } else {
                            val vintageLabelScan = kotlin.jvm.internal.c_2.createLabelScanForVintage(vintage!!)
                            userVintage!!.setLocal_label_id(vintageLabelScan.getLocal_id())
                        }
                        if (vintage != null) {
                            userVintage!!.setVintage_id(vintage!!.getId())
                            userVintage!!.setLocal_vintage(vintage)
                            // Copies the wishlist date from any of this user's user vintages for
                            // the same vintage that have one.
                            val qb = DatabaseHelper.getUserVintageDao2().queryBuilder()
                            val userTagConditionBuilder = RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id)

                            qb.where(userTagConditionBuilder, i_2.f(vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull())
                            if (qb.count() > 0) {
                                qb.limit(1)
                                userVintage!!.setWishlisted_at((qb.unique() as UserVintage).getWishlisted_at())
                            }
                            // Copies the highest cellar count among this user's user vintages for
                            // the same vintage.
                            val qbCellar = DatabaseHelper.getUserVintageDao2().queryBuilder()
                            val userTagQbBuilder = RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id)
                            qbCellar.where(userTagQbBuilder, i_2.f(vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Cellar_count.gt(0))
                            val userVintage = OrderedQuery.firstOrdered(qbCellar, " DESC",
                                    arrayOf(UserVintageDao.Properties.Cellar_count), 1) as UserVintage?
                            if (userVintage != null) {
                                this@AddPriceActivity.userVintage!!.setCellar_count(userVintage.getCellar_count())
                            }
                        }
                        userVintage!!.setCreated_at(Date())

                        DatabaseHelper.getUserVintageDao2().insertOrReplace(userVintage!!)
                    }

                    // A price with an id already exists and is updated in place. A new one is
                    // inserted first so it gets the id used below.
                    if (price.getId() != null) {
                        price.update()
                    } else {
                        DatabaseHelper.getDaoSession().getPriceDao().insert(price)
                        // provideData mode returns the new price id and ends here, so no user
                        // vintage is linked, synced or queued.
                        if (provideData) {
                            val i = Intent()
                            i.putExtra("price_id", price.getId())
                            setResult(RESULT_OK, i)
                            finish()
                            return true
                        }

                        userVintage!!.setPrice_id(price.getId())

                    }
                    try {
                        // Update failures are logged and reported but do not stop the save from
                        // finishing.
                        userVintage!!.update()
                    } catch (e: Exception) {

                        Log.e("AddPriceActivity", "Exception: " + e)
                        ErrorReporter.getInstance().report(e)
                    }

                    // Tells EventBus subscribers which local user vintage changed.
                    EventBus.getDefault().post(WineIdHolder(userVintage!!.getLocal_id()))

                    // The label sync job is only queued for a newly created user vintage that has
                    // no vintage id, which means one built from a label scan alone.
                    if (isNewVintage && userVintage!!.getVintage_id() == null) {
                        jobQueue.addJob(LabelScanSyncTask(userVintage!!, isNewVintage, true))
                    }
                    AddPriceWorker.PriceQueueEnqueuer.enqueue(this@AddPriceActivity, userVintage!!)

                    // init reads this back as the starting currency the next time the screen
                    // opens.
                    keyValueStore.putObject(currency, "last saved currency")

                    val i = Intent()
                    i.putExtra("LOCAL_USER_VINTAGE_ID", userVintage!!.getLocal_id())
                    i.putExtra("price_id", price.getId())
                    setResult(RESULT_OK, i)
                    finish()

                }

            } else if (getString(R.string.skip).equals(addTitle, ignoreCase = true)) {
                // The skip path returns RESULT_CANCELED with price_skipped set, so the caller can
                // tell it apart from Home or Back.
                val i = Intent()
                i.putExtra("price_skipped", true)
                setResult(RESULT_CANCELED, i)
                finish()
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        Common.hideKeyboard(this@AddPriceActivity)
        super.onPause()
    }

    /**
     * Assumes onCreateOptionsMenu has already set actionAddItem. It changes the title to Save when
     * editing an existing price and applies the stored enabled state again.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (amount != 0.0) {
            actionAddItem!!.setTitle(R.string.save)
        }
        setSaveEnabled(saveEnabled)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Refills the place name after returning from a picker, and puts the cursor at the end of any
     * price text.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(locationName)) {
            binding.txtSelectPlace.text = locationName
        } else {
            binding.txtSelectPlace.text = ""
        }

        if (!TextUtils.isEmpty(binding.edtPrice.text.toString())) {
            binding.edtPrice.setSelection(binding.edtPrice.text.toString().length)
        }

    }

    /**
     * Called by AddPriceQuantityDialogFragment. The volume id goes into the tag that the save path
     * reads.
     */
    override fun onVolumeQuantityChosen(volume: Volume, quantity: Int) {
        setSaveEnabled(true)
        binding.txtBottles.text = volume.name
        binding.txtBottles.tag = volume.id
        binding.txtQuantity.text = "" + quantity
    }

    companion object {
        const val DEFAULT_RESULT = 0
    }
}
