package ocr

/** Reads a payment card's number from camera frames; [tag] labels its log lines. */
open class OcrScanner(val tag: String = "OcrScanner")
