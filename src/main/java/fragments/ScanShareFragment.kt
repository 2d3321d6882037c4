package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.LabelScan
import java.io.File

/**
 * Shares a scan: the scanned label's image is downloaded into [imageFile] (CampaignCallback task
 * 18) so it can be attached to the share intent.
 */
class ScanShareFragment : Fragment() {
    /** A finished scan: the label scan that was matched. */
    class ScanResult(val labelScan: LabelScan)

    /** The scan being shared: the matched result once known, else the bare label scan. */
    class ScanShareViewModel : ViewModel() {
        val scanResult = MutableLiveData<ScanResult?>()
        val labelScan = MutableLiveData<LabelScan?>()
    }

    val scanViewModel: ScanShareViewModel by viewModels()
    lateinit var imageFile: File
}
