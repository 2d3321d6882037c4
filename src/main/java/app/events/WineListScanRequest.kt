/*
 * Request pairing a MenuScanFull with the File holding its scan.
 */
package app.events

import com.soltator.restmanager.jsonModels.MenuScanFull
import java.io.File

class WineListScanRequest(val menuScanFull: MenuScanFull, val wineListScanFile: File)
