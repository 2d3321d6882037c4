package scanning

/** What a card scan ended with; the scan screen hands it to its parent. */
interface ScanOutcome
